/*
 * Callback taking the MediaPlayer that reported completion.
 */
package com.galnemex.hunda.listener;

import android.media.MediaPlayer;

public interface MediaPlayerCompletionListener {

    void onCompletion(MediaPlayer mp);

}
