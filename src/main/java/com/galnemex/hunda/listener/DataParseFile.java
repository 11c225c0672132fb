/*
 * Callback given one untyped result object, used for image downloads.
 */
package com.galnemex.hunda.listener;

public interface DataParseFile {

    void onParse(Object data);
}
