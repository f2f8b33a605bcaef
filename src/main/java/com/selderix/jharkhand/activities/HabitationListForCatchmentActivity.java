/*
 * Shows the habitations of one village in a two-tab pager, and lets the user create a new
 * habitation or tag and untag existing ones through server calls. onCreate reads the village id
 * from the intent, resolves its name for the title, keeps tabs and pages in step, and shows the
 * add button only when the create permission allows it. The add button opens a dialog with one
 * name field per language; a valid save posts the data, and on success stores the habitation
 * locally and reloads the screen. The public tag and untag methods post a list of habitation codes
 * and, on success, set each local tag flag to "1" or "0" before reloading. All requests share the
 * activity-level villageId and context set in onCreate.
 */
package com.selderix.jharkhand.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.ViewPagerAdapter;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.Habitation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.UserAreasMapping;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on MainActivity, using its title view, language table and current user along with its
 * content-view replacement.
 */
public class HabitationListForCatchmentActivity extends MainActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Holds the activity itself so that anonymous listeners and network callbacks can reach it,
     * where `this` would mean the listener.
     */
    private Context context;
    /**
     * Both start empty; villageId is sent with every request, and villageName fills the title and
     * the dialog's village field.
     */
    private String villageId = "", villageName = "";
    private FloatingActionButton addHabitationFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.replaceContentView(R.layout.activity_habitation_list_for_catchment);

        context = this;
        // The intent must carry a non-null "villageId" extra, because isEmpty() is called on it
        // next.
        villageId = getIntent().getStringExtra("villageId");

        // An empty id skips the lookup, so the title stays blank.
        if (!villageId.isEmpty())
            villageName = CommonMethods.getVillageNameById(this, villageId);
        textViewTopActionTitle.setText(villageName);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        addHabitationFab = findViewById(R.id.add_habitation_fab);

        // The order of tab creation sets the pager positions: index 0 is the user's catchment
        // list, index 1 is the add list.
        tabLayout.addTab(tabLayout.newTab().setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.my_catchment_area_label)));
        tabLayout.addTab(tabLayout.newTab().setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.add_catchment_area_label)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter gets the tab count (2 here) and the village id, so the page count always
        // matches the tabs.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this, villageId);
        viewPager.setAdapter(viewPagerAdapter);
        // With only two pages, a limit of 2 keeps both pages alive when switching instead of
        // recreating them.
        viewPager.setOffscreenPageLimit(2);

        // This listener moves the tab indicator on swipe, and the tab listener below moves the
        // pager on tap, so both stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        addHabitationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs the server, so the dialog only opens when a connection is present;
                // otherwise a toast explains why.
                if (CommonMethods.checkInternetConnection(context))
                    showAlertDialogForNewHabitation(context);
                else
                    Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.please_check_your_internet_connection), Toast.LENGTH_LONG).show();
            }
        });

        // Only the value "0" hides the button; any other stored value shows it.
        if (LocalPreferences.getCreateHabitationPermission(getApplicationContext()).equalsIgnoreCase("0"))
            addHabitationFab.setVisibility(View.GONE);
        else
            addHabitationFab.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and shows the new-habitation form; the dialog closes only through Cancel or a
     * successful save.
     */
    private void showAlertDialogForNewHabitation(Context context) {
        AlertDialog.Builder alertDialogBuilder = null;
        Button btnCancel, btnSave;
        final LinearLayout linearLayouHabitationsName;
        final EditText editTextVillage, editTextHabitationCode;
        TextView textViewVillage, textViewHabitationCode;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_add_habitation, null, false);

        textViewVillage = view.findViewById(R.id.textViewVillageName);
        textViewHabitationCode = view.findViewById(R.id.textViewHabitationCode);
        editTextVillage = view.findViewById(R.id.editTextVillageName);
        editTextHabitationCode = view.findViewById(R.id.editTextHabitationCode);
        linearLayouHabitationsName = view.findViewById(R.id.linearLayouHabitationsName);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnSave = view.findViewById(R.id.btnSave);

        // Row 0 of languagesCodeName holds language codes and row 1 holds display labels at the
        // same index; row 0's length sets the count, so two languages give two name rows.
        for (int i = 0; i < languagesCodeName[0].length; i++) {
            View viewChild = LayoutInflater.from(context).inflate(R.layout.layout_habitation_name_entry, null, false);
            TextView textViewHabitationName = viewChild.findViewById(R.id.textViewHabitationName);
            textViewHabitationName.setText(CommonMethods.getLanguageText(context, R.string.habitation_name_label) + " (" + languagesCodeName[1][i] + ")");
            // The tag stores the language code, which getNamesJSONArray later reads back to pair
            // each name with its language.
            viewChild.setTag(languagesCodeName[0][i]);
            linearLayouHabitationsName.addView(viewChild);
        }

        textViewVillage.setText(CommonMethods.getLanguageText(context, R.string.village_name_label));
        textViewHabitationCode.setText(CommonMethods.getLanguageText(context, R.string.habitation_code_label));
        // The village field is filled in from the name resolved in onCreate.
        editTextVillage.setText(villageName);

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(view);
        // Turning off cancel stops back presses and outside taps from dropping typed data; only
        // the buttons close the dialog.
        alertDialogBuilder.setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // && short-circuits, so the code field is only checked once every name passes; on
                // failure the dialog stays open with the error shown.
                if (validateHabitationNames(linearLayouHabitationsName) && validateEmptyEditText(editTextHabitationCode)) {
                    callApiToSaveNewHabitation(editTextHabitationCode.getText().toString().trim(), getNamesJSONArray(linearLayouHabitationsName), dialog);
                }
            }
        });

        dialog.show();
    }

    /**
     * Returns false for text that is empty or only whitespace, marking the field with an error and
     * focusing it; a valid field has its old error cleared.
     */
    private boolean validateEmptyEditText(EditText fieldEditText) {
        if (fieldEditText.getText().toString().trim().length() == 0) {
            fieldEditText.setError(CommonMethods.getLanguageText(getApplicationContext(), R.string.required_label));
            fieldEditText.requestFocus();
            return false;
        } else {
            fieldEditText.setError(null);
        }
        return true;
    }

    /**
     * Stops at the first empty name, so only that field gets the error and focus; the names after
     * it are not checked in this pass.
     */
    private boolean validateHabitationNames(LinearLayout habitationNamesLayout) {
        for (int i = 0; i < habitationNamesLayout.getChildCount(); i++) {
            View viewChild = habitationNamesLayout.getChildAt(i);

            EditText fieldEditText = viewChild.findViewById(R.id.editTextHabitationName);

            if (!validateEmptyEditText(fieldEditText))
                return false;
        }
        return true;
    }

    /**
     * Builds one {"habitation_name", "language_code"} object per name row, in layout order; for
     * two languages the array holds two objects, each name paired with its row's tag.
     */
    private JSONArray getNamesJSONArray(LinearLayout habitationNamesLayout) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < habitationNamesLayout.getChildCount(); i++) {
            View viewChild = habitationNamesLayout.getChildAt(i);

            EditText editTextHabitationName = viewChild.findViewById(R.id.editTextHabitationName);

            JSONObject object = new JSONObject();
            try {
                object.put("habitation_name", editTextHabitationName.getText().toString().trim());
                object.put("language_code", viewChild.getTag().toString().trim());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    /**
     * The loading dialog appears before the request is built, and each callback below dismisses
     * it.
     */
    private void callApiToSaveNewHabitation(String habitationCode, final JSONArray habitations, final AlertDialog dialog) {
        CommonMethods.showLoadingDialog(context);

        try {
            // A final copy of the code, so the success callback can pass it on to parsing.
            final String code = habitationCode;
            JSONObject object = new JSONObject();
            object.put("habitation_code", habitationCode);
            object.put("habitation_name_by_language", habitations);
            object.put("village_id", villageId);
            // In this request udise_code travels inside form_data, while the tag and untag
            // requests send it as a separate parameter.
            object.put("udise_code", LocalPreferences.getSchoolUDISECode(getApplicationContext()));

            HashMap<String, String> params = new HashMap<>();
            // form_data is the JSON object turned into a string, so the server receives one string
            // field and not nested parameters.
            params.put("user_id", LocalPreferences.getCurrentUserID(context));
            params.put("form_data", object.toString());

            NetworkModel networkVo = new NetworkModel(context)
                    .setActivity((Activity) context)
                    .setContext(context)
                    .setURL(Constants.API_POST_NEW_HABITATION)
                    .setMessage("createNewHabitation")
                    .setHeaderParams(null)
                    .setParams(params)
                    .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                        @Override
                        public void onSuccessCallBack(String response) {
                            CommonMethods.dismissLoadingDialog();

                            // The dialog is passed along so it is dismissed only after a
                            // successful save; on failure it stays open for a retry.
                            parseAddNewHabitation(context, response, habitations, villageId, code, dialog);
                        }

                        @Override
                        public void onFailureCallBack(VolleyError volleyError) {
                            CommonMethods.dismissLoadingDialog();
                            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
                        }
                    });

            NetworkManagement.getInstance(context).sendStringRequest(networkVo);
        } catch (Exception ex) {
        }
    }

    /**
     * Expects {"response": {"status", "message", "area": {"district_code", "block_code"}}}; if
     * "response" or "status" is absent, nothing is saved and no message appears.
     */
    private void parseAddNewHabitation(Context context, String response, JSONArray habitations, String villageId, String habitationCode, final AlertDialog dialog) {
        try {
            JSONObject object = new JSONObject(response);

            if (object.has("response")) {
                JSONObject object1 = object.getJSONObject("response");
                if (object1.has("status")) {
                    if (object1.getString("status").equalsIgnoreCase("success")) {
                        // The "area" object supplies district and block codes; if it is missing,
                        // nothing is saved and the catch reports the error.
                        JSONObject jsonAreaObject = object1.getJSONObject("area");
                        // One Habitation row is saved per language entry, each with tag "0", and a
                        // UserAreasMapping with the same values is saved on every pass; two
                        // languages give two habitation rows and two mapping saves.
                        for (int i = 0; i < habitations.length(); i++) {
                            String languageCode = habitations.getJSONObject(i).getString("language_code");
                            String habitationName = habitations.getJSONObject(i).getString("habitation_name");

                            new Habitation(habitationCode, languageCode, habitationName, "0").saveHabitation(context);
                            new UserAreasMapping(jsonAreaObject.getString("district_code"), jsonAreaObject.getString("block_code"),"",  villageId, habitationCode).saveUserAreasMapping(context);
                        }
                        // The toast shows the server's own message, not a local string.
                        Toast.makeText(context, object1.getString("message"), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                        // Reloading rebuilds the tabs so the new habitation shows up in the lists.
                        CommonMethods.reloadActivity(this);
                    } else {
                        Toast.makeText(context, object1.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Any parse or save failure reports the endpoint, the raw response and the exception
            // text, then shows the generic connection error.
            CommonMethods.reportError(context, Constants.API_POST_NEW_HABITATION, response, ex.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry point that tags the given habitation codes to this village; for ids h1 and h2,
     * form_data is
     * {"habitations_tagged":[{"habitation_code":"h1"},{"habitation_code":"h2"}],"village_id":...}.
     */
    public void callApiToTagHabitations(final ArrayList<String> habitationsId) {
        try {
            CommonMethods.showLoadingDialog(context);

            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();

            // An empty list still sends a request with an empty array.
            for (String habitationId : habitationsId) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("habitation_code", habitationId);
                jsonArray.put(jsonObject);
            }
            object.put("habitations_tagged", jsonArray);
            object.put("village_id", villageId);

            HashMap<String, String> params = new HashMap<>();
            // The user id comes from the inherited currentUser here, while the create request
            // reads it from LocalPreferences.
            params.put("user_id", currentUser.getUserId());
            params.put("form_data", object.toString());
            params.put("udise_code", LocalPreferences.getSchoolUDISECode(getApplicationContext()));

            NetworkModel networkVo = new NetworkModel(context)
                    .setActivity((Activity) context)
                    .setContext(context)
                    .setURL(Constants.API_POST_ADD_TAG_HABITATION)
                    .setMessage("addTagHabitation")
                    .setHeaderParams(null)
                    .setParams(params)
                    .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                        @Override
                        public void onSuccessCallBack(String response) {
                            CommonMethods.dismissLoadingDialog();

                            // The same list is passed to parsing, so the local rows updated are
                            // exactly the ones sent.
                            parseTagHabitation(context, response, habitationsId);
                        }

                        @Override
                        public void onFailureCallBack(VolleyError volleyError) {
                            CommonMethods.dismissLoadingDialog();
                            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
                        }
                    });

            NetworkManagement.getInstance(context).sendStringRequest(networkVo);
        } catch (Exception ex) {
        }
    }

    /**
     * On success, every listed habitation's local tag is set to "1" and the screen reloads; on a
     * non-success status the server message is shown and no local rows change.
     */
    private void parseTagHabitation(Context context, String response, ArrayList<String> habitationsId) {
        try {
            JSONObject object = new JSONObject(response);

            if (object.has("response")) {
                JSONObject object1 = object.getJSONObject("response");

                if (object1.has("status")) {
                    if (object1.getString("status").equalsIgnoreCase("success")) {
                        for (String habitationId : habitationsId) {
                            CommonMethods.changeHabitationTag(context, habitationId, "1");
                        }

                        CommonMethods.reloadActivity(this);
                    } else {
                        Toast.makeText(context, object1.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            CommonMethods.reportError(context, Constants.API_POST_ADD_TAG_HABITATION, response, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors callApiToTagHabitations, but sends the codes under "habitations_untagged" to the
     * remove endpoint.
     */
    public void callApiToRemoveTagHabitations(final ArrayList<String> habitationsId) {
        CommonMethods.showLoadingDialog(context);

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();

            for (String habitationId : habitationsId) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("habitation_code", habitationId);
                jsonArray.put(jsonObject);
            }
            object.put("habitations_untagged", jsonArray);
            object.put("village_id", villageId);

            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", currentUser.getUserId());
            params.put("form_data", object.toString());
            params.put("udise_code", LocalPreferences.getSchoolUDISECode(getApplicationContext()));

            NetworkModel networkVo = new NetworkModel(context)
                    .setActivity((Activity) context)
                    .setContext(context)
                    .setURL(Constants.API_POST_REMOVE_TAG_HABITATION)
                    .setMessage("removeTagHabitation")
                    .setHeaderParams(null)
                    .setParams(params)
                    .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                        @Override
                        public void onSuccessCallBack(String response) {
                            CommonMethods.dismissLoadingDialog();

                            parseRemoveTagHabitation(context, response, habitationsId);
                        }

                        @Override
                        public void onFailureCallBack(VolleyError volleyError) {
                            CommonMethods.dismissLoadingDialog();
                            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
                        }
                    });

            NetworkManagement.getInstance(context).sendStringRequest(networkVo);
        } catch (Exception ex) {
        }
    }

    /**
     * On success, every listed habitation's local tag is set back to "0" and the screen reloads;
     * parse errors are reported against the remove endpoint.
     */
    private void parseRemoveTagHabitation(Context context, String response, ArrayList<String> habitationsId) {
        try {
            JSONObject object = new JSONObject(response);

            if (object.has("response")) {
                JSONObject object1 = object.getJSONObject("response");

                if (object1.has("status")) {
                    if (object1.getString("status").equalsIgnoreCase("success")) {
                        for (String habitationId : habitationsId) {
                            CommonMethods.changeHabitationTag(context, habitationId, "0");
                        }

                        CommonMethods.reloadActivity(this);
                    } else {
                        Toast.makeText(context, object1.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            CommonMethods.reportError(context, Constants.API_POST_REMOVE_TAG_HABITATION, response, e.toString());
            Toast.makeText(context, CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
        }
    }
}
