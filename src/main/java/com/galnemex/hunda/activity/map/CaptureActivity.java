/*
 * Scans a QR code from the live camera preview and returns its text to the caller. onResume opens
 * the default camera, shows its preview on the mPreviewView surface and registers this activity
 * for preview frames. onPreviewFrame decodes each frame with one shared QRCodeReader, and on the
 * first hit it sets RESULT_OK with a barCode extra and finishes. onPause detaches the callback,
 * stops the preview and releases the camera, so each resume opens it again.
 */
package com.galnemex.hunda.activity.map;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 识别二维码，识别到就返回 barCode
 */
public class CaptureActivity extends AppBaseActivity implements Camera.PreviewCallback {
    /**
     * Set in onResume and cleared in onPause, whose null check skips the release when nothing was
     * opened.
     */
    private Camera camera = null;
    /**
     * Reused for every frame and reset after each attempt, whether or not it decoded.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initViewFromXML() {
        setTextById(R.id.titleTextView, "扫一扫");
    }

    @Override
    public void settingUpListener() {
        findViewById(R.id.leftImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(((SurfaceView) findViewById(R.id.mPreviewView)).getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure here, such as a missing camera permission, shows a toast and closes the
            // screen without calling setResult, so the caller gets no barCode.
            exception(e);
            showToast("无法打开相机，请检查相机权限。");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // Removing the callback before release stops frames arriving for a camera that is
            // being freed.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 预览帧(NV21)的亮度部分就是灰度图，识别不到就等下一帧
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can still arrive after an earlier frame called finish(); skipping them keeps the
        // result from being set twice.
        if (isFinishing()) {
            return;
        }
        // The luminance source reads the full width×height from (0,0); for example, a 640×480
        // preview reads the first 307200 bytes of the NV21 buffer, which are its Y plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            Intent intent = new Intent();
            intent.putExtra("barCode", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧没有可识别的二维码
        } finally {
            // Clears the reader's state before the next frame, in both the success and the no-code
            // case.
            reader.reset();
        }
    }
}
