/* Stand-in for the Facebook SDK's share dialog (it needs an app id and Facebook's servers, which this project lacks). */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
