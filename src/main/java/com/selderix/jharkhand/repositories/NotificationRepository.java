/*
 * Supplies pages of notifications to a NotificationActivity through a Callbacks object, with the
 * source picked by the current DataMode. In ONLINE mode it posts the user id, page number and page
 * size to the notifications API, saves each returned entity locally, then reuses the OFFLINE path.
 * Because of that, a successful result in either mode is the list and unread count read from local
 * storage. A network error, a missing key, a non-success status or a JSON parse error each end in
 * onFailure, with the server's message only when it is not blank.
 */
package com.selderix.jharkhand.repositories;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selderix.jharkhand.activities.NotificationActivity;
import com.selderix.jharkhand.classes.Callbacks;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.classes.LocalPreferences;
import com.selderix.jharkhand.model.NetworkModel;
import com.selderix.jharkhand.model.NotificationEntity;
import com.selderix.jharkhand.utilities.NetworkManagement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRepository {

    private NotificationActivity mActivity;
    /**
     * Must be non-null whenever fetchNotifications runs, because a switch on a null enum throws
     * NullPointerException.
     */
    private DataMode mDataMode;

    private Callbacks mCallbacks;

    /**
     * Defines if repository fetches data from server or not
     */
    public enum DataMode {
        ONLINE, OFFLINE
    }

    /**
     * Only affects later fetchNotifications calls; a request already sent still completes and
     * reports through the callbacks.
     */
    public void updateDataMode(DataMode dataMode) {
        this.mDataMode = dataMode;
    }

    public NotificationRepository(NotificationActivity activity, DataMode dataMode, Callbacks callbacks) {
        mActivity = activity;
        mDataMode = dataMode;
        mCallbacks = callbacks;
    }

    /**
     * Fetches the notification from local database and network
     */
    public void fetchNotifications(String pageNumber, String itemCount) {
        // Both enum constants are handled here, so the default branch never does any work.
        switch (mDataMode) {
            case ONLINE:
                fetchNotificationsOnline(pageNumber, itemCount);
                break;
            case OFFLINE:
                fetchNotificationsOffline(pageNumber, itemCount);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the notifications from local database and posts the action to activity via callbacks
     */
    private void fetchNotificationsOffline(String pageNumber, String itemCount) {
        // Both values come from local storage, and the page arguments are passed on unchanged as
        // strings.
        mCallbacks.onSuccess(CommonMethods.getNotificationsList(mActivity, pageNumber, itemCount),
                CommonMethods.getUnreadNotificationsCount(mActivity));
    }

    /**
     * Fetches the notifications from server and posts the action to activity via callbacks
     */
    private void fetchNotificationsOnline(String pageNumber, String itemCount) {
        HashMap<String, String> params = new HashMap<>();
        // The user id is read from local preferences on each call rather than stored in the
        // repository.
        params.put("user_id", LocalPreferences.getCurrentUserID(mActivity));
        params.put("page_number", pageNumber);
        params.put("notifications_per_page", itemCount);

        NetworkModel networkModel = new NetworkModel(mActivity)
                .setActivity(mActivity)
                .setContext(mActivity)
                .setURL(Constants.API_GET_NOTIFICATIONS)
                .setMessage("Getting notifications...")
                .setHeaderParams(null)
                .setParams(params)
                .setVolleyCallback(new NetworkManagement.VolleyCallback() {
                    @Override
                    public void onSuccessCallBack(String response) {
                        // The page arguments are captured so that the local re-read after saving
                        // asks for the same page that was requested.
                        parseGetNotificationsResponse(response, pageNumber, itemCount);
                    }

                    @Override
                    public void onFailureCallBack(VolleyError error) {
                        // The VolleyError is dropped, so the activity gets a failure with no
                        // message.
                        mCallbacks.onFailure();
                    }
                });
        NetworkManagement.getInstance(mActivity).sendStringRequest(networkModel);
    }

    /**
     * Parses `get_notifications` response
     */
    private void parseGetNotificationsResponse(String response, String pageNumber, String itemCount) {
        try {
            JSONObject response_main_object = new JSONObject(response);
            // Expects the shape {"response":{"status":...,"notifications":[...]}}; if "response"
            // is absent, getJSONObject throws and the catch block reports the error.
            JSONObject object = response_main_object.getJSONObject("response");
            String status = object.getString("status");
            if (status.equalsIgnoreCase("success")) {
                if (object.has("notifications")) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds NotificationEntity objects instead of plain maps.
                    Type notificationList = new TypeToken<ArrayList<NotificationEntity>>() {
                    }.getType();
                    List<NotificationEntity> notificationEntities = new Gson().fromJson(object.getString("notifications"), notificationList);
                    // save notifications in local database
                    for (NotificationEntity entity : notificationEntities) {
                        // Each entity is saved before the read-back, so the page shown also
                        // includes entries saved by earlier calls.
                        entity.saveNotifications(mActivity);
                    }
                    // For example, pageNumber "2" and itemCount "10" are passed unchanged to the
                    // local query, so the answer is that page of stored notifications.
                    fetchNotificationsOffline(pageNumber, itemCount);
                } else {
                    // A success status without a "notifications" key is still treated as a
                    // failure, with no message.
                    mCallbacks.onFailure();
                }
            } else {
                String message;
                // If "message" is absent, getString throws and control moves to the catch block,
                // which reports the error before failing.
                message = object.getString("message");
                if (!message.trim().isEmpty()) {
                    mCallbacks.onFailure(message);
                } else {
                    mCallbacks.onFailure();
                }
            }
        } catch (JSONException e) {
            // Sends the API constant, the raw response and the exception text, so the malformed
            // payload can be inspected.
            CommonMethods.reportError(mActivity, Constants.API_GET_NOTIFICATIONS, response, e.toString());
            mCallbacks.onFailure();
        }
    }
}
