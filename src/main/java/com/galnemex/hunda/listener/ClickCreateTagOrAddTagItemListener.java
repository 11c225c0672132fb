/*
 * Callback with no arguments, stored and handed out by AppListenerManager.
 */
package com.galnemex.hunda.listener;

public interface ClickCreateTagOrAddTagItemListener {

    void onClickCreateTagOrAddTag();
}
