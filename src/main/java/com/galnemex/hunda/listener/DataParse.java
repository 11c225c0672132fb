/*
 * Callback given a request tag and its response text through OKHttpCallback.
 */
package com.galnemex.hunda.listener;

public interface DataParse {

    void onParse(String tag, String data);
}
