/* Stand-in for the Facebook SDK's share dialog (it needs an app id and Facebook's servers, which this project lacks). */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
