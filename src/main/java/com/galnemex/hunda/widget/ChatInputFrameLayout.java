/*
 * A chat input bar that switches between typing text and holding a button to record voice, with
 * the emoji panel or ChatControlPanel shown below it. Click handlers set which views are visible
 * and keep voiceAndTxtMode in step. Text is sent from the send button and voice when a recording
 * stops, both through OnClickSendButtonLisntener. A press starts recording, and a Handler counts
 * curTime down once a second from 60. stopRecoder ends the recording on release, cancel or
 * reaching zero, then sets curTime to -100 so later calls do nothing.
 */
package com.galnemex.hunda.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.galnemex.hunda.AppApplication;
import com.galnemex.hunda.R;
import com.galnemex.hunda.util.DensityUtils;
import com.galnemex.hunda.util.MediaPlayerManager;
import com.galnemex.hunda.util.MediaRecorderManager;

/**
 * 聊天输入面版
 */

public class ChatInputFrameLayout extends FrameLayout {

    /**
     * The what code for Handler messages; only the recording tick uses it.
     */
    private static final int RECODER_TIME = 0x00000001;//语音录制的标记
    /**
     * Countdown start value in seconds; the handler steps curTime down by one every second.
     */
    private static final int MAX_TIME = 60;//最长录制时间

    /**
     * 根布局
     */
    private View rootView = null;

    /**
     * One callback covers both kinds of outgoing message. When none is set, the text field is
     * still cleared and a recording is still stopped, but nothing is sent.
     */
    public interface OnClickSendButtonLisntener {
        /**
         * 发送文本信息
         *
         * @param txtMsg 文本信息
         */
        public void sendTxtMsg(String txtMsg);

        /**
         * 发送语音信息
         *
         * @param voicePath     语音路径
         * @param voiceDuration 语音时长
         */
        public void sendVoiceMsg(String voicePath, int voiceDuration);
    }

    private OnClickSendButtonLisntener onClickSendButtonLisntener = null;

    //-------------------------顶部聊天区域---------------------------------
    /**
     * 输入框
     */
    @BindView(R.id.mInputComment)
    EditText mInputComment = null;

    /**
     * 发布按钮
     */
    @BindView(R.id.mSendButton)
    View mSendButton = null;

    /**
     * 语音与文本切换按钮
     */
    @BindView(R.id.switchVoiceTextButton)
    ImageView switchVoiceTextButton = null;

    /**
     * 打开菜单面版按钮
     */
    @BindView(R.id.openPanelButton)
    ImageView openPanelButton = null;

    /**
     * 录音按钮
     */
    @BindView(R.id.mVoiceButton)
    TextView mVoiceButton = null;
    //--------------------------顶部聊天区域------------------------------------


    /**
     * 表情面版
     */
    @BindView(R.id.mEmojiPanel)
    EmojiPanel mEmojiPanel = null;

    /**
     * The constructor gives this panel the layout as its back reference.
     */
    @BindView(R.id.mChatControlPanel)
    ChatControlPanel mChatControlPanel = null;

    private Unbinder mUnbinder;

    /**
     * Replaced on each press and set to null when recording stops or fails to start. stopRecoder
     * only acts while it is non-null.
     */
    private MediaRecorderManager mediaRecorderManager = null;

    /**
     * Created on the first press and reused after that. Its status value decides in stopRecoder
     * whether the recording is sent: 1 is set on press and outside the cancel zone, 0 inside it.
     */
    private SpeakPopupWindow speakPopupWindow = null;

    /**
     * Seconds left while recording, from 60 down to 0. After a stop it is -100, which makes
     * stopRecoder, the move handling and the tick chain do nothing further.
     */
    private int curTime = 0;


    /**
     * Created with the constructing thread's looper, which for a view is the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RECODER_TIME) {
                // The first tick runs right after the press and turns 60 into 59, so at k seconds
                // curTime is 59-k. The tick at 60 seconds finds 0 and stops, and a 60-second voice
                // is sent. A tick still pending after a release finds -100 and ends the chain
                // without re-posting.
                if (curTime <= 0) {
                    stopRecoder();
                } else {
                    // The last 8 seconds are counted down in the popup.
                    if (curTime <= 8) {
                        speakPopupWindow.countdown(curTime);
                    }
                    curTime--;
                    // One tick a second; the chain ends once curTime drops to zero or below.
                    mHandler.sendEmptyMessageDelayed(RECODER_TIME, 1000);
                }
            }
        }
    };

    /**
     * 保存状态： 0  文本模式   1语音模式
     */
    private int voiceAndTxtMode = 0;

    /**
     * 构造器
     *
     * @param context      上下文
     * @param attrs        属性集合
     * @param defStyleAttr 缺省样式
     */
    public ChatInputFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(context, R.layout.chat_input_layout, this);
        // The bound fields are null until this returns, so every use of them must come after it.
        // ButterKnife fills them through ChatInputFrameLayout_ViewBinding.
        mUnbinder = ButterKnife.bind(rootView, this);

        // 设置表情的输入控件
        mEmojiPanel.setInputEditText(mInputComment);

        // Gives the control panel the reference it uses to hide itself after launching image
        // selection.
        mChatControlPanel.setChatInputFrameLayout(this);
        // 内容改变监听
        mInputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty. The watcher always shows exactly one of
                // the send button and the open-panel button.
                if (TextUtils.isEmpty(editable) || TextUtils.isEmpty(editable.toString().trim())) {
                    mSendButton.setVisibility(GONE);
                    openPanelButton.setVisibility(VISIBLE);
                } else {
                    mSendButton.setVisibility(VISIBLE);
                    openPanelButton.setVisibility(GONE);
                }
            }
        });


    }


    /**
     * 构造器
     *
     * @param context 上下文
     */
    public ChatInputFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param attrs   属性集合
     */
    public ChatInputFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 按钮点击事件
     *
     * @param _v 控件
     */
    @OnClick({
            R.id.mInputComment,
            R.id.openEmojButton,
            R.id.mSendButton,
            R.id.openPanelButton,
            R.id.switchVoiceTextButton
    })
    public void onButtonClick(View _v) {
        switch (_v.getId()) {
            case R.id.mInputComment: {
                // Tapping the field closes both panels and then raises the keyboard.
                hidPanel();
                openKeyboard();
            }
            break;
            case R.id.openPanelButton: {
                // Acts as a toggle. A second tap only hides the control panel and changes nothing
                // else.
                if (mChatControlPanel.getVisibility() == VISIBLE) {
                    hidChatControlPanel();
                } else {
                    mEmojiPanel.setVisibility(GONE);
                    // Opening the panel also forces the text-mode views and mode 0, because
                    // openPanelButton stays visible in voice mode. The send/open button pair is
                    // left as it is.
                    mChatControlPanel.setVisibility(VISIBLE);
                    switchVoiceTextButton.setImageResource(R.drawable.chat_show_voice_icon);
                    mInputComment.setVisibility(VISIBLE);
                    mVoiceButton.setVisibility(GONE);
                    voiceAndTxtMode = 0;
                    hidSoftInput();
                }
            }
            break;
            case R.id.openEmojButton: {
                // Same toggle for the emoji panel. Closing it does not reopen the keyboard.
                if (mEmojiPanel.getVisibility() == VISIBLE) {
                    mEmojiPanel.setVisibility(GONE);
                } else {
                    mEmojiPanel.setVisibility(VISIBLE);
                    mChatControlPanel.setVisibility(GONE);
                    switchVoiceTextButton.setImageResource(R.drawable.chat_show_voice_icon);
                    mInputComment.setVisibility(VISIBLE);
                    mVoiceButton.setVisibility(GONE);
                    voiceAndTxtMode = 0;
                    hidSoftInput();
                }
            }
            break;
            case R.id.switchVoiceTextButton: {
                // Each tap flips between the two modes.
                if (voiceAndTxtMode == 0) { // 当前为文本模式
                    setVoiceMode(); // 设置为语音模式
                } else {
                    setTxtMode(); // 设置为文本模式
                }
            }
            break;
            case R.id.mSendButton: {
                // Whitespace-only text is not sent. Any other text is sent untrimmed.
                if (TextUtils.isEmpty(mInputComment.getText()) || TextUtils.isEmpty(mInputComment.getText().toString().trim())) {
                    return;
                }
                if (onClickSendButtonLisntener != null) {
                    onClickSendButtonLisntener.sendTxtMsg(mInputComment.getText().toString());
                }
                // Clearing the field runs afterTextChanged, which swaps the send button back for
                // the open-panel button.
                mInputComment.setText("");
            }
            break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @OnTouch({R.id.mVoiceButton})
    public boolean onVoiceTouch(View v, MotionEvent _event) {
        switch (_event.getAction()) {
            case MotionEvent.ACTION_DOWN: { // 按下
                try {
                    MediaPlayerManager.getInstance().stop(); // 停止播放

                    // Each press gets a fresh recorder. stopRecoder drops the previous one.
                    mediaRecorderManager = new MediaRecorderManager();
                    mediaRecorderManager.startRecord();

                    mVoiceButton.setBackgroundResource(R.drawable.chat_voice_down_bg);
                    mVoiceButton.setText("松开 结束");

                    if (speakPopupWindow == null) {
                        speakPopupWindow = new SpeakPopupWindow(getContext());
                    }

                    // The popup is centred over the button's window and starts at status 1, the
                    // state in which stopRecoder sends.
                    speakPopupWindow.showAtLocation(mVoiceButton, Gravity.CENTER, 0, 0);
                    speakPopupWindow.setStatusValue(1);

                    mediaRecorderManager.setSpeakPopupWindow(speakPopupWindow);
                    // Resetting to 60 also brings stopRecoder and the move handling back from the
                    // -100 left by the last stop.
                    curTime = MAX_TIME;
                    // A tick still queued from the last recording is dropped, so only one chain runs.
                    mHandler.removeMessages(RECODER_TIME);
                    // The first tick is handled straight away and counts 60 down to 59.
                    mHandler.sendEmptyMessage(
                            RECODER_TIME);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The recorder did not start (e.g. no microphone permission): it is released
                    // and dropped, so the release of the press finds no recording.
                    if (mediaRecorderManager != null) {
                        mediaRecorderManager.stopRecord();
                        mediaRecorderManager = null;
                    }
                    Toast.makeText(getContext(), "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            // Release and cancel end the same way. Whether the voice is sent depends on the popup
            // status left by the last move.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: { // 抬起
                stopRecoder();
            }
            break;
            case MotionEvent.ACTION_MOVE: { // 移动

                // curTime >= 0 limits this to a recording that is running or has just reached
                // zero. After a stop it is -100.
                if (speakPopupWindow != null
                        && mVoiceButton != null
                        && curTime >= 0) {
                    // getY is measured from the button's top, and abs makes dragging far enough up
                    // or down count alike. The threshold is half the screen height, minus half of
                    // 224dp in pixels, minus the button height. With 1920, 672 and 150 px that
                    // gives 960 - 336 - 150 = 474 px.
                    if (Math.abs(_event.getY()) >= AppApplication.getAppApplication().getScreenHeight() / 2 - DensityUtils.dip2px(getContext(), 224.0F) / 2 - mVoiceButton.getHeight()) { // 在取消发送区域
                        mVoiceButton.setText("松开手指，取消发送");
                        // Status 0 makes the coming release stop the recording without sending it.
                        speakPopupWindow.setStatusValue(0);
                    } else { // 空闲区域
                        speakPopupWindow.setStatusValue(1);
                        mVoiceButton.setText("松开 结束");
                    }
                }

            }
            break;
            default: {
            }
            break;
        }
        // Returning true for every action keeps the whole gesture, up and cancel included, on this
        // button.
        return true;
    }

    /**
     * 停止录音
     */
    private void stopRecoder() {
        // The tick at zero, the release and a stale tick can all reach this method. Only the first
        // call that finds a live recorder does anything.
        if (curTime >= 0 && mediaRecorderManager != null) {
            mediaRecorderManager.stopRecord();
            mVoiceButton.setBackgroundResource(R.drawable.chat_input_bg);
            mVoiceButton.setText("按住 说话");
            if (speakPopupWindow != null) {
                speakPopupWindow.dismiss();
            }
            // With status 0, from a release in the cancel zone, the recording is stopped but not
            // sent.
            if (speakPopupWindow != null && speakPopupWindow.getStatusValue() == 1) {
                // Elapsed ticks, one a second, passed on as the voice duration.
                int voiceDuration = MAX_TIME - curTime;
                // Example: a release 0.5 s in finds curTime 59, so the duration is 1 and the
                // recording is dropped. A release 2.5 s in has seen ticks at 0, 1 and 2, so
                // curTime is 57 and the duration is 3.
                if (voiceDuration <= 1) {
                    curTime = -100;
                    mediaRecorderManager = null;
                    return;
                }
                String filePath = mediaRecorderManager.getFilePath();
                if (onClickSendButtonLisntener != null) {
                    onClickSendButtonLisntener.sendVoiceMsg(filePath, voiceDuration);
                }
            }
            curTime = -100;
            mediaRecorderManager = null;
        }
    }

    /**
     * 设置为文本模式
     */
    private void setTxtMode() {
        hidPanel();
        openKeyboard();

        voiceAndTxtMode = 0;
        switchVoiceTextButton.setImageResource(R.drawable.chat_show_voice_icon);
        mInputComment.setVisibility(VISIBLE);
        mInputComment.setFocusable(true);
        mInputComment.requestFocus();
        mVoiceButton.setVisibility(GONE);
        // Sets the send/open pair the same way the watcher does, because the watcher only runs
        // when the text changes. The cursor goes to the start of an empty field or to the end of
        // existing text.
        if (TextUtils.isEmpty(mInputComment.getText()) || TextUtils.isEmpty(mInputComment.getText().toString().trim())) {
            mSendButton.setVisibility(GONE);
            openPanelButton.setVisibility(VISIBLE);
            mInputComment.setSelection(0);
        } else {
            mSendButton.setVisibility(VISIBLE);
            openPanelButton.setVisibility(GONE);
            mInputComment.setSelection(mInputComment.getText().toString().length());
        }
    }

    /**
     * 设置为语音模式
     */
    private void setVoiceMode() {
        // Panels and keyboard close, and the send button is hidden even if text remains. The text
        // is kept in the hidden field for the return to text mode.
        hidPanel();
        hidSoftInput();

        voiceAndTxtMode = 1;
        switchVoiceTextButton.setImageResource(R.drawable.chat_show_txt_icon);
        mInputComment.setVisibility(GONE);
        mVoiceButton.setVisibility(VISIBLE);
        mSendButton.setVisibility(GONE);
        openPanelButton.setVisibility(VISIBLE);
    }

    /**
     * 隐藏菜单面版
     */
    public void hidChatControlPanel() {
        // Hides only the control panel and leaves the emoji panel and the mode unchanged.
        // ChatControlPanel calls this after launching image selection.
        mChatControlPanel.setVisibility(GONE);
    }


    /**
     * 得到发送监听器
     */
    public OnClickSendButtonLisntener getOnClickSendButtonLisntener() {
        return onClickSendButtonLisntener;
    }

    /**
     * 设置发送监听器
     *
     * @param _onClickSendButtonLisntener onClickSendButtonLisntener
     */
    public void setOnClickSendButtonLisntener(OnClickSendButtonLisntener _onClickSendButtonLisntener) {
        onClickSendButtonLisntener = _onClickSendButtonLisntener;
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hidSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Uses the input field's window token, which is null while the field is not attached to a
        // window.
        imm.hideSoftInputFromWindow(mInputComment.getWindowToken(), 0);
    }

    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Shows the keyboard forcibly; the toggle below is a second attempt only when showSoftInput
        // is not taken, so it cannot hide the keyboard just shown.
        if (!imm.showSoftInput(mInputComment, InputMethodManager.SHOW_FORCED)) {
            // HIDE_IMPLICIT_ONLY means this toggle does not close a keyboard that was shown
            // explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 设置界面
     * @param _activity 当前界面
     */
    public void setActivity(Activity _activity) {
        // Must be called before the image button is used, since the control panel needs the
        // activity for startActivityForResult.
        mChatControlPanel.setActivity(_activity);
    }


    /**
     * 隐藏所有面版
     */
    public void hidPanel() {
        mEmojiPanel.setVisibility(GONE);
        mChatControlPanel.setVisibility(GONE);
    }

    public void onDestory() {
        // The null check makes repeat calls harmless. After unbinding, the bound fields are null,
        // so no handler that touches them should run afterwards.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
