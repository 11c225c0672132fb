/*
 * Callback given the previous and the new restore token when a token task ends.
 */
package com.galnemex.hunda.listener;

public interface RestoreTokenTaskListener {
    void onTaskOVer(String oldRestoreToken, String newRestoreToken);
}
