/*
 * Stand-in for the Tapjoy SDK (an ad SDK that no registry here serves): it logs what it
 * receives under the tag "Tapjoy".
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Tapjoy {
    private static final String TAG = "Tapjoy";

    public static void setDeviceToken(String deviceToken) {
        Log.d(TAG, "setDeviceToken " + deviceToken);
    }

    public static void setReceiveRemoteNotification(Context context, Map<String, String> remoteMessage) {
        Log.d(TAG, "setReceiveRemoteNotification " + remoteMessage);
    }
}
