/*
 * Holds one shared slot for each of two callbacks, so one screen can set a listener and another
 * can fetch and call it. Each setter replaces the earlier listener. Each getter returns null until
 * its setter has run.
 */
package com.galnemex.hunda.listener;

public class AppListenerManager {

    private static AppListenerManager instance = null;
    private OnSelectTagsListener onSelectTagsListener = null;
    private ClickCreateTagOrAddTagItemListener onClickCreateTagOrAddTagItemListener = null;

    private AppListenerManager() {
    }

    public static AppListenerManager getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AppListenerManager.class) {
                if (instance == null) {
                    instance = new AppListenerManager();
                }
            }
        }
        return instance;
    }

    public OnSelectTagsListener getOnSelectTagsListener() {
        return onSelectTagsListener;
    }

    public void setOnSelectTagsListener(OnSelectTagsListener onSelectTagsListener) {
        this.onSelectTagsListener = onSelectTagsListener;
    }

    public ClickCreateTagOrAddTagItemListener getOnClickCreateTagOrAddTagItemListener() {
        return onClickCreateTagOrAddTagItemListener;
    }

    public void setOnClickCreateTagOrAddTagItemListener(ClickCreateTagOrAddTagItemListener onClickCreateTagOrAddTagItemListener) {
        this.onClickCreateTagOrAddTagItemListener = onClickCreateTagOrAddTagItemListener;
    }

}
