/*
 * Shows the configured survey year and leads on to the village list. At creation it also asks the
 * server whether the habitations of stored household surveys are still tagged. Distinct habitation
 * ids from the household records are sent comma-joined, with the user id and UDISE code, to the
 * habitation-status API. parseJSONResultForHabitationCheck collects the codes and names whose
 * "is_tagged" is "0". showAlertDialogForHabitationsDiscard then lists them and offers to delete
 * their offline surveys. The reply arrives asynchronously, so the dialog appears later than the
 * screen.
 */
package com.selderix.jharkhand.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.AdaptLocale;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.Configuration;
import com.selderix.jharkhand.model.HouseholdInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyYearActivity extends MainActivity {

    private TextView surveyYearTv;
    private Button nextBtn;
    /**
     * Loaded once in onCreate; fillValuesInViews reads the survey year from it.
     */
    private Configuration configuration;
    Context mContext;
    List<HouseholdInformation> householdInformationList;
    /**
     * Distinct habitation ids in the order first seen among household records.
     */
    ArrayList<String> habitationsCodeList = new ArrayList<>();
    /**
     * Rebuilt at the start of each parse; holds codes the server reports as untagged.
     */
    ArrayList<String> untaggedHabitationsCodeList = new ArrayList<>();
    ArrayList<String> untaggedHabitationsNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdaptLocale.adaptLocale(this, LocalPreferences.getLanguageCode(this));
        super.replaceContentView(R.layout.activity_survey_year);
        // The habitation check below runs only once, at creation, when a connection exists at
        // that moment.
        mContext = this;
        // Must be loaded before fillValuesInViews, which reads from it.
        configuration = CommonMethods.getConfiguration(this);
        initializeViews();
        fillValuesInViews();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SurveyYearActivity.this, VillagesListActivity.class);
                startActivity(intent);
            }
        });

        if (CommonMethods.checkInternetConnection(getApplicationContext())) {
            householdInformationList = CommonMethods.getHouseholdInformationList(mContext, "0");
            // Duplicates are skipped; e.g. households in habitations A, A and B give the list [A,
            // B].
            for (HouseholdInformation householdInformation : householdInformationList) {
                if (!habitationsCodeList.contains(householdInformation.getHabitationID()))
                    habitationsCodeList.add(householdInformation.getHabitationID());
            }
            // With no household records no request is sent and no dialog can appear.
            if (habitationsCodeList.size() > 0)
                checkWhetherHabitationsValid();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the connectivity receiver kept in MainActivity, which onPause unregisters.
        super.registerInternetConnectionBroadcastReceiver();
    }

    private void fillValuesInViews() {
        surveyYearTv.setText(configuration.getSurveyYear());
        nextBtn.setText(CommonMethods.getLanguageText(this, R.string.next_label));
    }

    private void initializeViews() {
        surveyYearTv = (TextView) findViewById(R.id.survey_year_tv);
        nextBtn = (Button) findViewById(R.id.survey_year_next_btn);
    }

    private void checkWhetherHabitationsValid() {
        // The loading dialog is dismissed in both the success and failure callbacks.
        CommonMethods.showLoadingDialog(mContext);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", LocalPreferences.getCurrentUserID(mContext));
        params.put("habitations_to_check", createCommaSeperatedStringFromArrayList(habitationsCodeList));
        params.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));

        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_GET_HABITATION_CURRENT_STATUS)
                .setMessage("Check Habitations")
                .setHeaderParams(null)
                .setParams(params)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        parseJSONResultForHabitationCheck(response);
                        // Dismissal follows parsing, so any discard dialog is created while the
                        // loading dialog is still showing.
                        CommonMethods.dismissLoadingDialog();
                    }

                    @Override
                    public void onFailureCallBack(VolleyError error) {
                        CommonMethods.dismissLoadingDialog();
                        // A failed request leaves the lists as they are and shows the user
                        // nothing.
                        Log.d("TAG", error.toString());
                    }
                });
        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);

    }

    /**
     * Joins ids with commas and no spaces; e.g. [A, B, C] gives "A,B,C" and an empty list gives
     * "".
     */
    private String createCommaSeperatedStringFromArrayList(ArrayList<String> ids) {
        String commaSeperatedString = "";
        for (String id : ids) {
            if (commaSeperatedString.isEmpty())
                commaSeperatedString = id;
            else
                commaSeperatedString = commaSeperatedString + "," + id;
        }
        return commaSeperatedString;

    }

    private void parseJSONResultForHabitationCheck(String result) {
        try {
            untaggedHabitationsCodeList = new ArrayList<>();
            // Expects a top-level object holding a "response" object; a missing key or bad text
            // throws JSONException, which the catch below handles.
            JSONObject mainJSONObject = new JSONObject(result).getJSONObject("response");
            // Any other status ends here with no dialog.
            if (mainJSONObject.getString("status").equalsIgnoreCase("success")) {
                JSONArray habitationsData = mainJSONObject.getJSONArray("habitations_detail");
                for (int i = 0; i < habitationsData.length(); i++) {
                    JSONObject singleHabitationData = habitationsData.getJSONObject(i);
                    // Entries lacking "is_tagged" count as tagged; only the value "0", compared
                    // ignoring case, marks a habitation as untagged.
                    if (singleHabitationData.has("is_tagged") && singleHabitationData.getString("is_tagged").equalsIgnoreCase("0")) {
                        // Code and name are appended together so both lists stay index-aligned:
                        // names are shown, codes drive deletion.
                        untaggedHabitationsCodeList.add(singleHabitationData.getString("habitation_code"));
                        untaggedHabitationsNameList.add(singleHabitationData.getString("habitation_name"));
                    }
                }
                // The dialog appears only when at least one habitation is untagged.
                if (untaggedHabitationsCodeList.size() > 0)
                    showAlertDialogForHabitationsDiscard(untaggedHabitationsNameList, untaggedHabitationsCodeList);
            }
        } catch (JSONException e) {
            // A malformed reply is reported with the API name, the raw text and the error, and no
            // dialog is shown.
            CommonMethods.reportError(mContext, Constants.API_GET_HABITATION_CURRENT_STATUS, result, e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Builds the dialog body in code: an intro line, the numbered habitation names, then a hint
     * about deleting. setCancelable(false) means the user must press OK or Delete to close it.
     */
    private void showAlertDialogForHabitationsDiscard(ArrayList<String> habitationNames, ArrayList<String> untaggedHabitationsCodeList) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView displayMessage = new TextView(mContext);
        displayMessage.setText(CommonMethods.getLanguageText(mContext, R.string.data_submission_for_following_habitation_is_not_allowed_message));
        displayMessage.setPadding(60, 60, 60, 10);
        linearLayout.addView(displayMessage);

        for (int i = 0; i < habitationNames.size(); i++) {
            TextView habitationNameTextView = new TextView(mContext);
            // Numbering starts at 1; e.g. the name at index 0 is shown as "1. name".
            habitationNameTextView.setText((i + 1) + ". " + habitationNames.get(i));
            habitationNameTextView.setTextColor(Color.BLACK);
            habitationNameTextView.setPadding(60, 10, 60, 10);
            linearLayout.addView(habitationNameTextView);
        }
        TextView displayMessage2 = new TextView(mContext);
        displayMessage2.setText(CommonMethods.getLanguageText(mContext, R.string.click_delete_to_remove_offline_survey));
        displayMessage2.setPadding(60, 10, 60, 60);
        linearLayout.addView(displayMessage2);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext).setCancelable(false)
                .setView(linearLayout)
                .setPositiveButton(CommonMethods.getLanguageText(mContext, R.string.ok_label), new DialogInterface.OnClickListener() {
                    // OK only closes the dialog and keeps the offline surveys.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(CommonMethods.getLanguageText(mContext, R.string.delete_label), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Delete removes the offline surveys through one call per untagged
                        // habitation code.
                        for (String habitationCode : untaggedHabitationsCodeList) {
                            CommonMethods.deleteSurveyForLostHabitations(mContext, habitationCode);
                        }
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }


}
