/*
 * Uploads locally stored planning records to the children-survey endpoint with type "2", sending
 * one request per record with the enrolment plan as a JSON string. onHandleIntent loads the
 * records with the filter value "0" and calls uploadPlanningData for each one, and each reply
 * reaches parseJSONResult with its own record. A success reply sets the record's updated-on-server
 * value to "1" and saves it locally; anything else leaves the record as it was.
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
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.PlanningInformation;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlanningInformationService extends IntentService {

    Context mContext;
    /**
     * Loaded at the start of each run; each element is captured by the callback of its own
     * request.
     */
    List<PlanningInformation> planningInformationList;

    public UploadPlanningInformationService() {
        super("UploadPlanningInformationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getApplicationContext();
        planningInformationList = CommonMethods.getPlanningInformationList(mContext,  "0");
        for(PlanningInformation obj : planningInformationList) {
            // Each record gets an independent request, so one failure does not stop the loop.
            uploadPlanningData(obj);
        }
    }

    /**
     * Sends the record's IDs with the configured survey year and the school UDISE code from
     * preferences. The record is final so the callback can update that same object when the reply
     * arrives.
     */
    private void uploadPlanningData(final PlanningInformation planningInformation) {
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("user_id", planningInformation.getUserId());
        postParam.put("survey_id", planningInformation.getSurveyId());
        postParam.put("type", "2");
        postParam.put("child_id", planningInformation.getChildId());
        postParam.put("habitation_id", planningInformation.getHabitationId());
        postParam.put("year", CommonMethods.getConfiguration(mContext).getSurveyYear());
        postParam.put("survey", getPlanningJsonDataString(planningInformation));
        postParam.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));

        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_POST_CHILDREN_SURVEY)
                .setMessage("Post children survey: " + planningInformation.getUserId() + " - "
                        + planningInformation.getHabitationId())
                .setHeaderParams(null)
                .setParams(postParam)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        Log.d("TAG", response);
                        parseJSONResult(response, planningInformation);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        // Network errors are only logged; the record remains unchanged.
                        Log.d("TAG", volleyError.toString());
                    }
                });

        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    /**
     * Only response.status equal to "success", ignoring case, marks and saves the record. A
     * missing message key on a failure reply throws and is reported along with the raw reply.
     */
    private void parseJSONResult(String serverResponse, PlanningInformation planningInformation) {
        try {
            JSONObject responseJSON = (new JSONObject(serverResponse)).getJSONObject("response");

            if (responseJSON.getString("status").equalsIgnoreCase("success")) {
                planningInformation.setUpdatedOnServer("1");
                planningInformation.savePlanningInformation(mContext);
            } else {
                String failureMessage = responseJSON.getString("message");
            }
        } catch (JSONException e) {
            CommonMethods.reportError(mContext, Constants.API_POST_CHILDREN_SURVEY, serverResponse, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Wraps the enrolment plan in a one-key JSON object. If the put throws, the exception is
     * printed and an empty object string is returned.
     */
    private String getPlanningJsonDataString(PlanningInformation planningInformation) {
        JSONObject jsonPlanning = new JSONObject();

        try {
            jsonPlanning.put("enroll_plan", planningInformation.getEnrolPlan());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonPlanning.toString();
    }
}
