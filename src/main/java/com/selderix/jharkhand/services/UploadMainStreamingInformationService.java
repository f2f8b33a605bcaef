/*
 * Uploads locally stored mainstreaming records one at a time to the children-survey endpoint with
 * type "5". Each request carries a small JSON payload with the mainstream UDISE code and the
 * institute name. onHandleIntent loads the records with the filter value "0" and sends one request
 * per record, and each reply is parsed on its own. A success reply sets the record's
 * updated-on-server value to "1" and saves it locally; any other outcome leaves the record
 * unchanged.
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
import com.selderix.jharkhand.model.MainStreamingInformation;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMainStreamingInformationService extends IntentService {

    Context mContext;
    /**
     * Loaded at the start of each run; each element is captured by its own request callback.
     */
    List<MainStreamingInformation> mainStreamingInformationList;

    public UploadMainStreamingInformationService() {
        super("UploadMainStreamingInformationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getApplicationContext();
        mainStreamingInformationList = CommonMethods.getMainStreamingInformationList(mContext,  "0");
        for(MainStreamingInformation obj : mainStreamingInformationList) {
            // Each record is sent on its own, so a failed reply for one record does not stop the
            // others.
            uploadMainStreamData(obj);
        }
    }

    /**
     * The record is final because the anonymous callback captures it and updates that same object
     * after the reply. The top-level udise_code comes from local preferences, separately from the
     * mainstream UDISE code inside the survey JSON.
     */
    private void uploadMainStreamData(final MainStreamingInformation mainStreamingInformation) {
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("user_id", mainStreamingInformation.getUserId());
        postParam.put("survey_id", mainStreamingInformation.getSurveyId());
        postParam.put("type", "5");
        postParam.put("child_id", mainStreamingInformation.getChildId());
        postParam.put("habitation_id", mainStreamingInformation.getHabitationId());
        postParam.put("year", CommonMethods.getConfiguration(mContext).getSurveyYear());
        postParam.put("survey", getMainStreamingJsonDataString(mainStreamingInformation));
        postParam.put("udise_code", LocalPreferences.getSchoolUDISECode(mContext));

        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_POST_CHILDREN_SURVEY)
                .setMessage("Post children survey: " + mainStreamingInformation.getUserId() + " - "
                        + mainStreamingInformation.getHabitationId())
                .setHeaderParams(null)
                .setParams(postParam)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        Log.d("TAG", response);
                        parseJSONResult(response, mainStreamingInformation);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError volleyError) {
                        // Network failures are only logged; the record keeps its stored state.
                        Log.d("TAG", volleyError.toString());
                    }
                });

        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    /**
     * Only a response.status equal to "success", ignoring case, marks and saves the record. In the
     * other branch, a reply without a message key throws and is reported like any malformed reply.
     */
    private void parseJSONResult(String serverResponse, MainStreamingInformation mainStreamingInformation) {
        try {
            JSONObject responseJSON = (new JSONObject(serverResponse)).getJSONObject("response");

            if (responseJSON.getString("status").equalsIgnoreCase("success")) {
                mainStreamingInformation.setUpdatedOnServer("1");
                mainStreamingInformation.saveMainStreamInformation(mContext);
            } else {
                String failureMessage = responseJSON.getString("message");
            }
        } catch (JSONException e) {
            CommonMethods.reportError(mContext, Constants.API_POST_CHILDREN_SURVEY, serverResponse, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds the survey JSON string. If a put throws, the exception is printed and whatever was
     * already added is still returned.
     */
    private String getMainStreamingJsonDataString(MainStreamingInformation mainStreamingInformation) {
        JSONObject jsonMainStreaming = new JSONObject();

        try {
            jsonMainStreaming.put("mainstream_udise_code", mainStreamingInformation.getUdiseCode());
            jsonMainStreaming.put("mainstream_institute_name", mainStreamingInformation.getInstituteName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMainStreaming.toString();
    }
}
