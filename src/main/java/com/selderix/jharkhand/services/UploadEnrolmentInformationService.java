/*
 * Background IntentService that uploads locally saved enrolment survey records, loaded through
 * getEnrolmentInformationList, to the children survey API. For each record it posts the record's
 * identifiers, the configured survey year, the school UDISE code from preferences, and the survey
 * answers packed as a JSON string. When the server answers with a success status, the record's
 * updated-on-server flag is set to "1" and the record is saved again. Network failures are only
 * logged, and non-success responses change nothing.
 */
package com.selderix.jharkhand.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.EnrolmentInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper service to transfer all the enrolment information data to remote server
 */

public class UploadEnrolmentInformationService extends IntentService {

    Context mContext;
    List<EnrolmentInformation> enrolmentInformationList;

    public UploadEnrolmentInformationService() {
        super("UploadEnrolmentInformationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getApplicationContext();
        // The list is reloaded on every intent, so records saved since the last run are included.
        enrolmentInformationList = CommonMethods.getEnrolmentInformationList(mContext, "0");

        for (EnrolmentInformation enrolmentInformation : enrolmentInformationList) {
            // make request to server to update the enrolment information details
            uploadEnrolmentData(enrolmentInformation);
        }
    }

    /**
     * Builds one POST per record; the user id comes from the record itself, not from the current
     * preferences.
     */
    private void uploadEnrolmentData(EnrolmentInformation enrolmentInformation) {
        HashMap<String, String> params = new HashMap<>();

        params.put("user_id", enrolmentInformation.getUserId());
        params.put("survey_id", enrolmentInformation.getSurveyId());
        // This is a fixed value sent with every enrolment upload.
        params.put("type", "4");
        params.put("child_id", enrolmentInformation.getChildId());
        params.put("habitation_id", enrolmentInformation.getHabitationId());
        // set the survey year
        params.put("year", CommonMethods.getConfiguration(mContext).getSurveyYear());
        // send the details of the enrolment information survey in json encoded form
        params.put("survey", getEnrolmentJsonDataString(enrolmentInformation));
        // set school UDISE code
        params.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));
        // A service has no activity, so null is passed and the application context is used for the
        // request.
        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_POST_CHILDREN_SURVEY)
                .setMessage("Post children survey: " + enrolmentInformation.getUserId() + " - " + enrolmentInformation.getHabitationId())
                .setHeaderParams(null)
                .setParams(params)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        // The record is captured per request, so each response updates only the
                        // record that was sent.
                        Log.d("TAG", response);
                        // parse server response
                        parseJSONResult(response, enrolmentInformation);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError error) {
                        // A network failure is only logged, so the record keeps its current flag.
                        Log.d("TAG", error.toString());
                    }
                });
        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    private void parseJSONResult(String response, EnrolmentInformation enrolmentInformation) {
        try {
            JSONObject response_main_object = new JSONObject(response);
            JSONObject object = response_main_object.getJSONObject("response");
            String status = object.getString("status");
            if (status.equalsIgnoreCase("success")) {
                // update the details of the enrolment information if post request succeeds
                enrolmentInformation.setUpdatedOnServer("1");
                // The flag is set before saving so the stored copy carries the "1".
                enrolmentInformation.saveEnrolmentInformation(mContext);
            } else {
                // If "message" is absent, getString throws and the catch block reports the
                // response.
                String message = object.getString("message");
            }
        } catch (JSONException e) {
            // Reports the API constant, the raw response and the exception text, then prints the
            // stack trace.
            CommonMethods.reportError(mContext, Constants.API_POST_CHILDREN_SURVEY, response, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Packs six survey answers into one JSON string, for example
     * {"where_enrol":...,"enrolment_class":...,"admission_date":...}. With Android's JSONObject,
     * putting a null value removes that key, so answers that are null are left out of the string.
     */
    private String getEnrolmentJsonDataString(EnrolmentInformation enrolmentInformation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("where_enrol", enrolmentInformation.getWhereEnrol());
            jsonObject.put("enrolment_school_code", enrolmentInformation.getSchoolCode());
            jsonObject.put("enrolment_school_name", enrolmentInformation.getNameOfInstitute());
            jsonObject.put("enrolment_class", enrolmentInformation.getEnrolingClass());
            jsonObject.put("admission_date", enrolmentInformation.getAdmissionDate());
            jsonObject.put("no_admission_reason", enrolmentInformation.getNoAdmissionReason());
        } catch (JSONException e) {
            // If one put throws, the later keys are skipped, but whatever was added so far is
            // still returned and sent.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
