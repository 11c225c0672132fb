/*
 * Popup shown while recording speech, with a status line and an image that follows the input
 * level. The caller switches it between the two SpeakStatus states with setStatusValue, passing an
 * enum ordinal. It refreshes the remaining-time text with countdown and feeds the level to
 * setAmpDrable. The methods share mStatus: countdown keeps the cancel message while the state is
 * CACEL, and getStatusValue hands the ordinal back to the caller.
 */
package com.galnemex.hunda.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnemex.hunda.R;

public class SpeakPopupWindow extends PopupWindow {

    /**
     * Fourteen frames, indexed directly by the level passed to setAmpDrable.
     */
    private static final int[] ampIcon = {
            R.drawable.record_animate_01,
            R.drawable.record_animate_02,
            R.drawable.record_animate_03,
            R.drawable.record_animate_04,
            R.drawable.record_animate_05,
            R.drawable.record_animate_06,
            R.drawable.record_animate_07,
            R.drawable.record_animate_08,
            R.drawable.record_animate_09,
            R.drawable.record_animate_10,
            R.drawable.record_animate_11,
            R.drawable.record_animate_12,
            R.drawable.record_animate_13,
            R.drawable.record_animate_14,
    };
    private Context mContext = null;
    private View mConvertView = null;
    private TextView speakStatusTV = null;
    private ImageView speakStatusIV = null;
    /**
     * Starts in the recording state, so countdown shows the remaining time until setStatusValue
     * selects the cancel state.
     */
    private SpeakStatus mStatus = SpeakStatus.RECODING;//setStatusValue会改变这值

    public SpeakPopupWindow(Context context) {
        mContext = context;

        mConvertView = LayoutInflater.from(mContext).inflate(R.layout.speak_popup_window, null);
        setContentView(mConvertView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());//设置应用此外部一次触摸窗口隐藏

        // If the layout lacks the text view, setStatusValue and countdown return without doing
        // anything.
        speakStatusTV = (TextView) mConvertView.findViewById(R.id.speakStatusTV);
        speakStatusIV = (ImageView) mConvertView.findViewById(R.id.speakStatusIV);
    }

    //设置状态文本
    public synchronized void setStatusValue(int value){
        if (speakStatusTV == null) return;

        // Only CACEL's ordinal, 0, selects the cancel state; any other int, out-of-range ones
        // included, falls back to recording. Reordering the enum would change which ints callers
        // must pass.
        if (value == SpeakStatus.CACEL.ordinal()){//在 CACEL 里面排序的位置
            mStatus = SpeakStatus.CACEL;
            speakStatusTV.setText("手指松开,取消发送");
            speakStatusTV.setBackgroundResource(R.drawable.speak_status_tv_cancel_bj);
        }else{
            mStatus = SpeakStatus.RECODING;
            speakStatusTV.setText("手指上滑,取消发送");
            speakStatusTV.setBackground(null);
        }
    }

    public void countdown(int time){
        if (speakStatusTV == null) return;

        // While cancelling, the time is not shown, so the cancel prompt survives each countdown
        // tick.
        if (mStatus.ordinal() == SpeakStatus.CACEL.ordinal()){//在 CACEL 里面排序的位置
            speakStatusTV.setText("手指松开,取消发送");
            speakStatusTV.setBackgroundResource(R.drawable.speak_status_tv_cancel_bj);
        }else{
            speakStatusTV.setBackground(null);
            // countdown(10) in the recording state shows "还可以说 10 秒".
            speakStatusTV.setText("还可以说 " + time + " 秒");
        }
    }

    public int getStatusValue(){
        return mStatus.ordinal();// 如果 mStatus 变了，这里也变了
    }

    public void setAmpDrable(int amp) {
        // Out-of-range levels are clamped to the first or last frame, so -3 shows frame 0 and 20
        // shows frame 13.
        if (amp < 0){
            amp = 0;
        }
        if (amp >= ampIcon.length){
            amp = ampIcon.length - 1;
        }
        speakStatusIV.setImageResource(ampIcon[amp]);
    }

    public enum SpeakStatus{
        CACEL,//取消
        RECODING,//录音中
    }
}
