/*
 * Uploads locally stored monitoring records to the children-survey endpoint with type "3", one
 * request per record. Each request carries the follow-up status, received materials and learning
 * progress as a JSON string. onHandleIntent loads the records with the filter value "0" and starts
 * the uploads, and each reply is handled by parseJSONResult for its own record. On success the
 * record's updated-on-server value becomes "1" and it is saved locally; failed requests and
 * non-success replies change nothing.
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
import com.selderix.jharkhand.model.MonitoringInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMonitoringInformationService extends IntentService {

    Context mContext;
    /**
     * Filled at the start of each run; every element is handed to its own request and callback.
     */
    List<MonitoringInformation> monitoringInformationList;


    public UploadMonitoringInformationService() {
        super("UploadMonitoringInformationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getApplicationContext();
        monitoringInformationList = CommonMethods.getMonitoringInformationList(mContext,  "0");
        for(MonitoringInformation obj : monitoringInformationList) {
            // Records are uploaded independently; one failing reply does not affect the rest.
            uploadMonitoringData(obj);
        }
    }

    /**
     * Sends the record's user, survey, child and habitation IDs with the configured survey year
     * and the school UDISE code from preferences. The final parameter lets the callback update the
     * same record object once the reply arrives.
     */
    private void uploadMonitoringData(final MonitoringInformation monitoringInformation) {
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("user_id", monitoringInformation.getUserId());
        postParam.put("survey_id", monitoringInformation.getSurveyId());
        postParam.put("type", "3");
        postParam.put("child_id", monitoringInformation.getChildId());
        postParam.put("habitation_id", monitoringInformation.getHabitationId());
        postParam.put("year", CommonMethods.getConfiguration(mContext).getSurveyYear());
        postParam.put("survey", getMonitoringJsonDataString(monitoringInformation));
        postParam.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));

        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_POST_CHILDREN_SURVEY)
                .setMessage("Post children survey: " + monitoringInformation.getUserId() + " - "
                        + monitoringInformation.getHabitationId())
                .setHeaderParams(null)
                .setParams(postParam)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        Log.d("TAG", response);
                        parseJSONResult(response, monitoringInformation);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        // The failure is only logged, so the record is left as stored.
                        Log.d("TAG", volleyError.toString());
                    }
                });

        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }


    /**
     * A success status, matched ignoring case, is the only path that changes the record. A
     * non-success reply that lacks a message key throws, and the error goes to the report together
     * with the raw reply.
     */
    private void parseJSONResult(String serverResponse, MonitoringInformation monitoringInformation) {
        try {
            JSONObject responseJSON = (new JSONObject(serverResponse)).getJSONObject("response");

            if (responseJSON.getString("status").equalsIgnoreCase("success")) {
                monitoringInformation.setUpdatedOnServer("1");
                monitoringInformation.saveMonitoringInformation(mContext);
            } else {
                String failureMessage = responseJSON.getString("message");
            }
        } catch (JSONException e) {
            CommonMethods.reportError(mContext, Constants.API_POST_CHILDREN_SURVEY, serverResponse, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds a three-key JSON object. If a put throws, the exception is printed and the object is
     * returned with whatever keys were added before it.
     */
    private String getMonitoringJsonDataString(MonitoringInformation monitoringInformation) {
        JSONObject jsonMonitoring = new JSONObject();

        try {
            jsonMonitoring.put("followup_status", monitoringInformation.getLastFollowupStatus());
            jsonMonitoring.put("child_received_materials", monitoringInformation.getChildReceivedMaterials());
            jsonMonitoring.put("learning_progress", monitoringInformation.getLearningProgress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMonitoring.toString();
    }
}
