/* Stand-in for the Adjust SDK (attribution through Adjust's servers, with an app token this project lacks). */
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
