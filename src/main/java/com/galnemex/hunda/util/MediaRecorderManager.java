/*
 * Records microphone audio into a new AMR narrow-band file on each startRecord call. While
 * recording, it polls the input level every AMP_INTERVAL milliseconds and passes it to the popup
 * given through setSpeakPopupWindow. startRecord and stopRecord work as a pair: stopRecord cancels
 * the polling and releases the recorder, and the recording's path stays readable through
 * getFilePath afterwards.
 */
package com.galnemex.hunda.util;

import android.media.MediaRecorder;
import android.os.Handler;

import com.galnemex.hunda.Constant;
import com.galnemex.hunda.widget.SpeakPopupWindow;

import java.io.File;

/**
 * 录音：录到语音缓存目录下的 amr 文件，录音时把音量显示到 SpeakPopupWindow
 */
public class MediaRecorderManager {
    public static final String VOICE_CACHE_ROOT_PATH = Constant.APP_CACHE_ROOT_PATH + "voice/";
    private static final int AMP_INTERVAL = 100;

    private MediaRecorder mediaRecorder = null;
    private String filePath = null;
    private SpeakPopupWindow speakPopupWindow = null;
    /**
     * Created with the Looper of the constructing thread, so instances must be built on a thread
     * that has one; updateAmp runs on that thread.
     */
    private Handler mHandler = new Handler();

    private Runnable updateAmp = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            if (speakPopupWindow != null) {
                // getMaxAmplitude returns the peak since its previous call, up to 32767, and it is
                // scaled here to a level from 0 to 13; a peak of 16384 gives 7.
                speakPopupWindow.setAmpDrable(mediaRecorder.getMaxAmplitude() * 14 / 32768);
            }
            // Reschedules itself until the recorder is released and set to null.
            mHandler.postDelayed(this, AMP_INTERVAL);
        }
    };

    public void startRecord() throws Exception {
        FileUtils.createDir(VOICE_CACHE_ROOT_PATH);
        filePath = new File(VOICE_CACHE_ROOT_PATH, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, output format, encoder, output file, then
        // prepare and start. Any failure is thrown to the caller.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(filePath);
        mediaRecorder.prepare();
        mediaRecorder.start();
        mHandler.post(updateAmp);
    }

    public void stopRecord() {
        mHandler.removeCallbacks(updateAmp);
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws when no valid audio was captured, for instance after a very short press;
            // the recorder is released either way.
            mediaRecorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public void setSpeakPopupWindow(SpeakPopupWindow speakPopupWindow) {
        this.speakPopupWindow = speakPopupWindow;
    }

    public String getFilePath() {
        return filePath;
    }
}
