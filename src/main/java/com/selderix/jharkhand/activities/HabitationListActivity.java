/*
 * Lists the habitations of the village named by the "villageId" intent extra, loading them from
 * local storage through CommonMethods with a query chosen by the logged-in user type, and shows
 * either a RecyclerView or a no-data panel. Tapping a row stores the habitation ID in
 * LocalPreferences and opens the survey or the monitoring screen, again by user type. A dialog
 * collects a habitation code plus one name per configured language, validates them, posts them to
 * the server and, on success, saves one local Habitation per language. A second dialog shows
 * habitationListForTag and gathers the rows marked as tagged into a JSON form.
 */
package com.selderix.jharkhand.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.HabitationListAdapter;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.interfaces.HabitationListItemClickListener;
import com.selderix.jharkhand.model.Habitation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.UserAreasMapping;
import com.selderix.jharkhand.utilities.NetworkManagement;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row taps from HabitationListAdapter through HabitationListItemClickListener;
 * replaceContentView, textViewTopActionTitle, languagesCodeName and currentUser are used here
 * without being declared, so they come from MainActivity.
 */
public class HabitationListActivity extends MainActivity implements HabitationListItemClickListener {

    private RecyclerView habitationRecyclerView;
    private HabitationListAdapter habitationListAdapter;

    /**
     * Replaced as a whole by fillHabitationItemListFromDatabase and handed to the main adapter, so
     * its size decides between list and no-data view.
     */
    private List<Habitation> habitationList = new ArrayList<>();

    private FloatingActionButton addHabitationFab;
    private FloatingActionButton addTagFab;
    private Context context;
    /**
     * Backs the tagging dialog's adapter; callApiToTagHabitations reads each item's tagged flag
     * from this same list.
     */
    private List<Habitation> habitationListForTag = new ArrayList<>();
    /**
     * Starts empty and is overwritten in onCreate from the intent extra; sent as village_id in
     * both server forms.
     */
    private String villageId = "";
    /**
     * Stays empty unless villageId is non-empty; prefilled into the add-habitation dialog.
     */
    private String villageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language before replaceContentView inflates the layout and before any
        // translated text is set.
        AdaptLocale.adaptLocale(this,LocalPreferences.getLanguageCode(this));
        replaceContentView(R.layout.activity_habitation_list);
        context = this;
        textViewTopActionTitle.setText(CommonMethods.getLanguageText(getApplicationContext(),R.string.habitation_label));
        villageId = getIntent().getStringExtra("villageId");
        // The caller must put a "villageId" extra in the intent; an empty value skips the name
        // lookup and leaves villageName empty.
        if (!villageId.isEmpty()) {
            villageName = CommonMethods.getVillageNameById(this,villageId);
        }
        habitationRecyclerView = findViewById(R.id.habitation_list_recycler_view);
        addHabitationFab = findViewById(R.id.add_habitation_fab);
        addTagFab = findViewById(R.id.add_tag_fab);

        habitationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        habitationRecyclerView.setHasFixedSize(true);
        fillHabitationItemListFromDatabase();
    }

    /**
     * Runs synchronously on the calling thread, so the loading dialog is shown and dismissed
     * within this one call; the extra is read again into a local that hides the field.
     */
    private void fillHabitationItemListFromDatabase() {
        CommonMethods.showLoadingDialog(this);
        String villageId = getIntent().getStringExtra("villageId");

        // Monitors get the two-argument query; every other user type gets the overload with the
        // extra "1" argument.
        if (LocalPreferences.getLoggedInUserType(context).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)) {
            habitationList = CommonMethods.getHabitationListAll(this, villageId);
        } else {
            habitationList = CommonMethods.getHabitationListAll(this, villageId, "1");
        }

        setAdapterForRecyclerView();
        CommonMethods.dismissLoadingDialog();
    }

    /**
     * Builds the adapter only for a non-empty list; the same adapter class is built with true for
     * the tagging dialog.
     */
    private void setAdapterForRecyclerView() {
        if (habitationList.size() > 0) {
            habitationListAdapter = new HabitationListAdapter(this, this, habitationList, false);
            habitationRecyclerView.setAdapter(habitationListAdapter);
        } else {
            showNoDataScreen();
        }
    }

    /**
     * Swaps views: the no-data frame becomes visible and the RecyclerView is removed from layout
     * with GONE.
     */
    private void showNoDataScreen() {
        TextView noDataTextView = findViewById(R.id.tolas_list_no_data_tv);
        noDataTextView.setText(CommonMethods.getLanguageText(this, R.string.no_habitation_data_text));
        findViewById(R.id.no_habitation_data_frame_layout).setVisibility(View.VISIBLE);
        habitationRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Both branches store the habitation ID in preferences before starting the next activity,
     * which is how that screen learns the selection; here the user type comes from
     * getCurrentUserTypeID rather than getLoggedInUserType used when loading.
     */
    @Override
    public void onHabitationItemClick(String habitationId) {
        Intent intent;
        if (!LocalPreferences.getCurrentUserTypeID(getApplicationContext()).equalsIgnoreCase(Constants.USER_TYPE_MONITOR)) {
            intent = new Intent(this, SurveyMainActivity.class);
            LocalPreferences.setCurrentHabitationID(this, habitationId);
            startActivity(intent);
        } else {
            intent = new Intent(this, MonitioringSelectionActivity.class);
            LocalPreferences.setCurrentHabitationID(this, habitationId);
            startActivity(intent);
        }

    }

    /**
     * Inflates the form, adds one name row per language, prefills the village name and builds a
     * non-cancelable AlertDialog, so only the Cancel button dismisses it.
     */
    private void showAlertDialogForNewHabitation(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_habitation, null, false);
        TextView villageNameTextView = view.findViewById(R.id.textViewVillageName);
        TextView habitationCodeTextView = view.findViewById(R.id.textViewHabitationCode);
        EditText villageNameEditText = view.findViewById(R.id.editTextVillageName);
        EditText habitationCodeEditText = view.findViewById(R.id.editTextHabitationCode);
        LinearLayout namesLinearLayout = view.findViewById(R.id.linearLayouHabitationsName);
        Button cancelBtn = view.findViewById(R.id.btnCancel);
        Button saveBtn = view.findViewById(R.id.btnSave);

        // languagesCodeName is read as parallel rows: row 0 holds language codes and bounds the
        // loop, row 1 holds the display names shown in labels, so row 1 needs at least as many
        // entries.
        for (int i = 0; i < languagesCodeName[0].length; i++) {
            View nameView = LayoutInflater.from(context).inflate(R.layout.layout_habitation_name_entry, null, false);
            TextView habitationNameTextView = nameView.findViewById(R.id.textViewHabitationName);
            habitationNameTextView.setText(CommonMethods.getLanguageText(context, R.string.habitation_name_label) + " (" + languagesCodeName[1][i] + ")");
            // The tag carries the language code to getNamesJSONArray, which writes it out as
            // language_code.
            nameView.setTag(languagesCodeName[0][i]);
            namesLinearLayout.addView(nameView);
        }

        villageNameTextView.setText(CommonMethods.getLanguageText(context,R.string.village_name_label));
        habitationCodeTextView.setText(CommonMethods.getLanguageText(context,R.string.habitation_code_label));
        villageNameEditText.setText(villageName);

        AlertDialog.Builder alBuilder = new AlertDialog.Builder(context);
        alBuilder.setView(view);
        alBuilder.setCancelable(false);
        final AlertDialog alertDialog = alBuilder.create();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && short-circuits: the code field is checked only after every name passes,
                // and validateHabitationNames stops at the first empty name, leaving focus there.
                if (validateHabitationNames(namesLinearLayout) && validateEmptyEditText(habitationCodeEditText)) {
                    callApiToSaveNewHabitation(habitationCodeEditText.getText().toString().trim(), getNamesJSONArray(namesLinearLayout));
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Trims before checking, so a field of only spaces counts as empty; a passing field has its
     * earlier error cleared.
     */
    private boolean validateEmptyEditText(EditText editText) {
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(CommonMethods.getLanguageText(getApplicationContext(), R.string.required_label));
            editText.requestFocus();
            return false;
        } else {
            editText.setError(null);
            return true;
        }
    }

    private boolean validateHabitationNames(LinearLayout linearLayout) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            EditText editTextHabitationName = child.findViewById(R.id.editTextHabitationName);
            if (!validateEmptyEditText(editTextHabitationName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the name rows in display order; with rows tagged "en" and "hi" holding "A" and "B" it
     * returns
     * [{"habitation_name":"A","language_code":"en"},{"habitation_name":"B","language_code":"hi"}].
     */
    private JSONArray getNamesJSONArray(LinearLayout linearLayout) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            EditText editTextHabitationName = child.findViewById(R.id.editTextHabitationName);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("habitation_name", editTextHabitationName.getText().toString().trim());
                jsonObject.put("language_code", child.getTag().toString().trim());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * form_data is HashMap.toString() of the form fields, giving text like {habitation_code=...,
     * village_id=...} in hash order, with the names array embedded as JSON text; user_id travels
     * as a separate parameter.
     */
    private void callApiToSaveNewHabitation(final String habitationCode, final JSONArray habitationNamesArray) {
        CommonMethods.showLoadingDialog(context);
        HashMap<String, String> formHashMap = new HashMap<>();
        formHashMap.put("habitation_code", habitationCode);
        formHashMap.put("habitation_name_by_language", habitationNamesArray.toString());
        formHashMap.put("village_id", villageId);
        formHashMap.put("udise_code", LocalPreferences.getSchoolUDISECode(getApplicationContext()));
        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("user_id", LocalPreferences.getCurrentUserID(context));
        paramsHashMap.put("form_data", formHashMap.toString());
        // Both callbacks dismiss the loading dialog opened above; only the success path goes on to
        // parseAddNewHabitation.
        NetworkModel networkModel = new NetworkModel(context)
                .setActivity((Activity) context)
                .setContext(context)
                .setURL(Constants.API_POST_NEW_HABITATION)
                .setMessage("createNewHabitation")
                .setHeaderParams(null)
                .setParams(paramsHashMap)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        CommonMethods.dismissLoadingDialog();
                        parseAddNewHabitation(context, response, habitationNamesArray, villageId, habitationCode);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        CommonMethods.dismissLoadingDialog();
                        Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
                    }
                });
        NetworkManagement.getInstance(context).sendStringRequest(networkModel);

    }

    /**
     * Expects a body shaped like {"response":{"status":"success","area":{...},"message":"..."}};
     * for a success it writes one Habitation per language entry, all sharing habitationCode and
     * passed "0" as the fourth argument, and builds a UserAreasMapping from the district, block
     * and cluster codes plus the village.
     */
    private void parseAddNewHabitation(Context context, String response, JSONArray habitationNamesArray, String villageId, String habitationCode) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Without a "response" key nothing is shown; any JSON error is caught and likewise
            // shows nothing.
            if (jsonObject.has("response")) {
                JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
                if (jsonObjectResponse.has("status") && jsonObjectResponse.getString("status").equalsIgnoreCase("success")) {
                    JSONObject areaObject = jsonObjectResponse.getJSONObject("area");
                    for (int i = 0; i < habitationNamesArray.length(); i++) {
                        String languageCode = habitationNamesArray.getJSONObject(i).getString("language_code");
                        String habitationName = habitationNamesArray.getJSONObject(i).getString("habitation_name");
                        new Habitation(habitationCode, languageCode, habitationName, "0").saveHabitation(context);
                        new UserAreasMapping(areaObject.getString("district_code"), areaObject.getString("block_code"),
                                areaObject.getString("cluster_code"), villageId, habitationCode);
                    }
                    // The server's message is toasted on success and on any other status alike.
                    Toast.makeText(context, jsonObjectResponse.getString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, jsonObjectResponse.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows habitationListForTag through the adapter in its true mode inside a centered,
     * non-cancelable DialogPlus; Save calls callApiToTagHabitations without closing the dialog.
     */
    private void showAlertDialogForHabitationTagging(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tag_habitation, null, false);
        RecyclerView recyclerViewHabitations = view.findViewById(R.id.habitation_list_recycler_view);
        Button cancelBtn = view.findViewById(R.id.btnCancel);
        Button saveBtn = view.findViewById(R.id.btnSave);
        recyclerViewHabitations.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHabitations.setHasFixedSize(true);

        HabitationListAdapter adapter = new HabitationListAdapter(this, this, habitationListForTag, true);
        recyclerViewHabitations.setAdapter(adapter);

        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .create();

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callApiToTagHabitations();
            }
        });
        dialog.show();
    }

    /**
     * Collects the codes of items whose tagged flag equals "1", ignoring case; for ids H1, H2, H3
     * flagged "1", "0", "1" the array becomes [{"habitation_code":"H1"},{"habitation_code":"H3"}].
     */
    private void callApiToTagHabitations() {
        try {
            JSONArray taggedHabitations = new JSONArray();
            JSONObject habitation;
            for (Habitation item : habitationListForTag) {
                if (item.getIsTagged().equalsIgnoreCase("1")) {
                    habitation = new JSONObject();
                    habitation.put("habitation_code", item.getId());
                    taggedHabitations.put(habitation);
                }
            }

            // Typed as Object values so the JSONArray is stored as an object instead of being
            // turned into a String like the fields in callApiToSaveNewHabitation.
            HashMap<String, Object> formHashMap = new HashMap<>();
            formHashMap.put("user_id", currentUser.getUserId());
            formHashMap.put("habitations_tagged", taggedHabitations);
            formHashMap.put("village_id", villageId);
            formHashMap.put("udise_code", LocalPreferences.getSchoolUDISECode(getApplicationContext()));

        } catch (Exception e) {

        }
    }


}
