/* Stand-in for the Adjust SDK (attribution through Adjust's servers, with an app token this project lacks). */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    /** Nothing here reads the log level: the stand-in logs every event. */
    public void setLogLevel(LogLevel logLevel) {
    }

    /** Nothing is sent anywhere, in the background or not. */
    public void setSendInBackground(boolean sendInBackground) {
    }
}
