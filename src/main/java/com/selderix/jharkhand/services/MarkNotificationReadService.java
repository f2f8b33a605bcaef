/*
 * Background IntentService that sends, for each notification entity returned by
 * getNotUpdatedOnServerList, a mark-as-read request for that single notification. onHandleIntent
 * only queues one request per entity and returns; the outcomes are handled later in Volley
 * callbacks. On a success status the local record is updated through updateNotificationOnServer.
 * Network failures are only logged, and parse errors are reported, so in both cases the local
 * record is left unchanged.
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
import com.selderix.jharkhand.model.NotificationEntity;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MarkNotificationReadService extends IntentService {

    /**
     * Both fields are reassigned on every intent, so each run works on a freshly loaded list.
     */
    List<NotificationEntity> notificationEntityList;
    Context mContext;

    public MarkNotificationReadService() {
        super("MarkNotificationReadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getApplicationContext();
        // The same "0" argument is passed by the enrolment upload service when it loads its own
        // pending records.
        notificationEntityList = CommonMethods.getNotUpdatedOnServerList(mContext, "0");
        for (NotificationEntity notificationEntity : notificationEntityList) {
            updateNotificationDetailsOnServer(notificationEntity);
        }
    }

    /**
     * Makes post request to mark the notification as read on the server
     */
    private void updateNotificationDetailsOnServer(NotificationEntity notificationEntity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", LocalPreferences.getCurrentUserID(mContext));
        // "One" is sent with a single notification_id, and one request is made per entity.
        params.put("mark_type", "One");
        params.put("notification_id", notificationEntity.getId());

        // A service has no activity, so null is passed; the application context is used for the
        // request instead.
        NetworkModel networkModel = new NetworkModel(getApplicationContext())
                .setActivity(null)
                .setContext(mContext)
                .setURL(Constants.API_MARK_NOTIFICATION_READ)
                .setMessage("Mark Notification Read: " + notificationEntity.getId())
                .setHeaderParams(null)
                .setParams(params)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        Log.d("TAG", response);
                        // The entity is captured per request, so each response updates only the
                        // notification it was sent for.
                        parseJSONResult(response, notificationEntity);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError error) {
                        // The failure is only logged, with no retry and no error report.
                        Log.d("TAG", error.toString());
                    }
                });
        NetworkManagement.getInstance(mContext).sendStringRequest(networkModel);
    }

    /**
     * Parses JSON response and marks the notification as updated on server
     *
     * @param response server response
     */
    private void parseJSONResult(String response, NotificationEntity notificationEntity) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject object1 = object.getJSONObject("response");

            // A response without "status", or with any value other than "success" (any case),
            // leaves the local record unchanged and reports nothing.
            if (object1.has("status") && object1.getString("status").equalsIgnoreCase("success")) {
                CommonMethods.updateNotificationOnServer(mContext, notificationEntity.getId());
            }
        } catch (Exception e) {
            // Catches every Exception, so a missing "response" object or a non-JSON body is
            // reported here and not thrown.
            CommonMethods.reportError(mContext, Constants.API_MARK_NOTIFICATION_READ, response, e.toString());
        }
    }

}
