/*
 * Each start intent makes the service load the training-centre forms flagged "0" and send one POST
 * per form. Each POST carries the user id, the stored UDISE code and the form serialized as a JSON
 * string. NetworkManagement sends the requests and answers them asynchronously, so the loop only
 * queues them; each reply is matched to its form through the form object captured in the callback.
 * A "success" status sets the form's flag to "1" and saves it, which takes it out of the next "0"
 * query.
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
import com.selderix.jharkhand.model.TrainingCenterForm;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads every training-centre monitoring form with the "0" flag, one request for each form,
 * under the keys that the monitoring download reads back.
 */
public class UploadTrainingAndMonitoringService extends IntentService {

    /**
     * Set on each intent to the application context, which the asynchronous callbacks keep using
     * after onHandleIntent returns.
     */
    Context mContext;
    List<TrainingCenterForm> trainingCenterFormList;

    public UploadTrainingAndMonitoringService() {
        super("UploadTrainingAndMonitoringService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getApplicationContext();
        // Only forms flagged "0" are loaded; an empty list sends nothing.
        trainingCenterFormList = CommonMethods.getTrainingCenterFormInformationList(mContext, "0");
        for (TrainingCenterForm obj : trainingCenterFormList) {
            uploadTrainingCenterForm(obj);
        }
    }

    private void uploadTrainingCenterForm(final TrainingCenterForm trainingCenterForm) {
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("user_id", trainingCenterForm.getUserID());
        // The UDISE code is read from preferences at send time, not from the form, so all forms in
        // one run share it.
        postParam.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));
        postParam.put("form_data", getFormJsonDataString(trainingCenterForm));

        // No activity is set because a service has none; the message names the user and school
        // code.
        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_POST_MONITORING_DETAILS)
                .setMessage("Post monitoring details: " + trainingCenterForm.getUserID() + " - "
                        + trainingCenterForm.getSchoolCode())
                .setHeaderParams(null)
                .setParams(postParam)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        parseJSONResult(response, trainingCenterForm);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        // A failure is only logged; the form keeps "0" and goes again on the next
                        // start.
                        Log.d("TAG", volleyError.toString());
                    }
                });

        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    private void parseJSONResult(String serverResponse, TrainingCenterForm trainingCenterForm) {
        try {
            // The reply must be shaped like {"response":{"status":...}}; a missing key or a
            // non-JSON reply throws JSONException, which is reported and leaves the flag
            // unchanged.
            JSONObject responseJSON = (new JSONObject(serverResponse)).getJSONObject("response");
            // A form that is not accepted keeps its "0" flag and goes again on the next run.
            if (responseJSON.getString("status").equalsIgnoreCase("success")) {
                // The save after setting "1" is what keeps this form out of later uploads.
                trainingCenterForm.setUpdatedOnServer("1");
                trainingCenterForm.saveTrainingCenterFormInformation(mContext);
            }
        } catch (JSONException e) {
            CommonMethods.reportError(mContext, Constants.API_POST_MONITORING_DETAILS, serverResponse, e.toString());
        }
    }

    private String getFormJsonDataString(TrainingCenterForm trainingCenterForm) {
        JSONObject jsonForm = new JSONObject();
        try {
            jsonForm.put("form_id", trainingCenterForm.getFormID());
            jsonForm.put("school_code", trainingCenterForm.getSchoolCode());
            jsonForm.put("center_start_date", trainingCenterForm.getCenterStartDate());
            jsonForm.put("teacher_support", trainingCenterForm.getTeacherSupport());
            jsonForm.put("training_status", trainingCenterForm.getTrainingStatus());
            jsonForm.put("training_duration", trainingCenterForm.getTrainingDuration());
            jsonForm.put("additional_support_required", trainingCenterForm.getAdditionalSupportRequired());
            jsonForm.put("teaching_modules_availability", trainingCenterForm.getTeachingModulesAvailability());
            jsonForm.put("monitoring_date", trainingCenterForm.getMonitoringDate());
        } catch (JSONException e) {
            // A failed put is only printed, and the fields written so far are still sent.
            e.printStackTrace();
        }
        return jsonForm.toString();
    }
}
