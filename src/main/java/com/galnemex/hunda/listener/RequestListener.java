/*
 * Lifecycle callbacks for one tagged request: start, end, error details and response object.
 */
package com.galnemex.hunda.listener;

public interface RequestListener {
    void onStart(String tag);

    void onEnd(String tag);

    void onError(String tag, String code, String message, String error);

    void onResponse(String tag, Object response);
}
