package com.galnemex.hunda.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.galnemex.hunda.listener.MediaPlayerCompletionListener;

import java.io.IOException;

//单例模式
public class MediaPlayerManager {
    private static MediaPlayerManager instance;

    private MediaPlayerCompletionListener mMediaPlayerCompletionListener = null;
    private MediaPlayer mediaPlayer = null;
    private String mFilePath = null;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void playVoice(String voicePath, MediaPlayerCompletionListener mediaPlayerCompletionListener) {
        try {
            // Calling again with the same path acts as a toggle: playback stops, and its own
            // listener and the new one are told it completed.
            if (!TextUtils.isEmpty(mFilePath) && mFilePath.equals(voicePath)) {//如果正在播放就判段是否是同一条语音
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {//播放的是同一条
                    mediaPlayer.stop();
                }
                if (mMediaPlayerCompletionListener != null) {
                    mMediaPlayerCompletionListener.onCompletion(mediaPlayer);
                    mMediaPlayerCompletionListener = null;
                }
                mFilePath = null;
                if (mediaPlayerCompletionListener != null) {
                    mediaPlayerCompletionListener.onCompletion(mediaPlayer);
                }
            } else {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                // The previous caller is told it completed before its listener is replaced, so
                // only one listener stays active.
                if (mMediaPlayerCompletionListener != null) {//停止上一个播放
                    mMediaPlayerCompletionListener.onCompletion(mediaPlayer);
                }
                mMediaPlayerCompletionListener = mediaPlayerCompletionListener;
                mFilePath = voicePath;
                play();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The source could not be opened: the path is dropped and its caller told it ended.
            mFilePath = null;
            if (mMediaPlayerCompletionListener != null) {
                mMediaPlayerCompletionListener.onCompletion(mediaPlayer);
                mMediaPlayerCompletionListener = null;
            }
        }

    }

    private void play() throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // reset lets one MediaPlayer be reused for the next source; setDataSource would throw if
        // the player were in another state.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(mFilePath);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                MLog.e("yygVoice", "播放结束");
                mFilePath = null;
                // When playback ends normally, mFilePath and the listener are cleared, so the next
                // call with the same path starts playing again.
                if (mMediaPlayerCompletionListener != null) {
                    mMediaPlayerCompletionListener.onCompletion(mp);
                }
                mMediaPlayerCompletionListener = null;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MLog.e("yygVoice", "播放音频出错：" + what + "  ,  " + extra);
                // Returning false makes MediaPlayer call onCompletion after the error as well,
                // which tells the listener and clears it.
                return false;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // 装载完毕开始播放音频
                mp.start();
            }
        });
        // Preparing is asynchronous; start happens only in onPrepared, so isPlaying is false until
        // then.
        mediaPlayer.prepareAsync();
    }

    /**
     * Not synchronized like playVoice; the listener and mFilePath are cleared, so the
     * next play of the same path starts playing again.
     */
    public void stop() {
        if (mMediaPlayerCompletionListener != null) {
            mMediaPlayerCompletionListener.onCompletion(mediaPlayer);
            mMediaPlayerCompletionListener = null;
        }
        mFilePath = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The player's native resources are released; play then creates a new player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
