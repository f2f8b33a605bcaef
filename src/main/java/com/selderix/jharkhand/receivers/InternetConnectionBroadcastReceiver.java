package com.selderix.jharkhand.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selderix.jharkhand.classes.CommonMethods;

/**
 * Broadcast Receiver to receive message if internet connection is available
 */
public class InternetConnectionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uploads start only when a connection check passes, so broadcasts that arrive while
        // offline are ignored.
        if(CommonMethods.checkInternetConnection(context)) {
            // update the saved offline data to the online server
            CommonMethods.startUploadServices(context);
        }
    }
}
