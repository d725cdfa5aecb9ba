/* Stand-in for the Adjust SDK (attribution through Adjust's servers, with an app token this project lacks). */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Tracks events, logged under the tag "Adjust", once onCreate has given it an app token. The
 * device's advertising id is made once as a random UUID and answered later on the main looper.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig sConfig;
    private static String sGoogleAdId;

    public static void onCreate(AdjustConfig config) {
        sConfig = config;
        Log.i(TAG, "started with app token " + config.appToken + " in " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        if (sConfig == null) {
            Log.w(TAG, "event " + event.eventToken + " dropped: Adjust has not started");
            return;
        }
        Log.i(TAG, "event " + event.eventToken + " tracked with app token " + sConfig.appToken);
    }

    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sGoogleAdId == null) {
                    sGoogleAdId = UUID.randomUUID().toString();
                }
                onDeviceIdsRead.onGoogleAdIdRead(sGoogleAdId);
            }
        });
    }
}
