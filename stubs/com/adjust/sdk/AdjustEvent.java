/* Stand-in for the Adjust SDK (attribution through Adjust's servers, with an app token this project lacks). */
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
