/* Stand-in for the Facebook SDK's share dialog (it needs an app id and Facebook's servers, which this project lacks). */
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
