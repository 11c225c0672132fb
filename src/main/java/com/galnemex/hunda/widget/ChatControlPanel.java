/*
 * A panel whose one wired action, the select-image button, starts SelectImageActivity for a result
 * from the host activity and then asks the owning ChatInputFrameLayout to hide this panel.
 * ButterKnife binds that click in the constructor. setActivity and setChatInputFrameLayout supply
 * the two references the click handler needs. onDestory releases this panel's binding and then the
 * parent's.
 */
package com.galnemex.hunda.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.SelectImageActivity;

/**
 * 聊天控制面版
 */

public class ChatControlPanel extends FrameLayout {


    private static final int MAX_SELECT_IMAGE_NUM = 9;
    /**
     * Request code for startActivityForResult. The result arrives in the host activity's
     * onActivityResult, not in this view, so the host has to match on 100.
     */
    private static final int REQUEST_SELECT_IMAGE = 100;

    private Activity mActivity = null;

    /**
     * 根布局
     */
    private View rootView;

    private Unbinder mUnbinder;

    private ChatInputFrameLayout mChatInputFrameLayout = null;

    /**
     * 构造函数
     *
     * @param context      上下文对象
     * @param attrs        属性集合
     * @param defStyleAttr 当属性无法找到时，则从此style中查找默认值
     */
    public ChatControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(context, R.layout.chat_control_panel_layout, this);
        // Because inflate with this as root returns this, the binding is attached to the panel
        // itself. ButterKnife resolves ChatControlPanel_ViewBinding and throws if mSelectImage is
        // missing from the layout.
        mUnbinder = ButterKnife.bind(rootView, this);

    }


    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ChatControlPanel(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs   属性集合
     */
    public ChatControlPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @OnClick({R.id.mSelectImage})
    public void onButtonClick(View _v) {
        switch (_v.getId()) {
            case R.id.mSelectImage: {
                // setActivity must have been called first. mActivity starts null, and both the
                // intent and startActivityForResult use it.
                Intent intent = new Intent(mActivity, SelectImageActivity.class);
                intent.putExtra("canSelectImageNum", MAX_SELECT_IMAGE_NUM);
                intent.putExtra("imgType", new String[]{"image/jpeg"});
                mActivity.startActivityForResult(intent, REQUEST_SELECT_IMAGE);
                // Relies on setChatInputFrameLayout, which ChatInputFrameLayout calls from its own
                // constructor.
                mChatInputFrameLayout.hidChatControlPanel();
            }
            break;
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    public void setChatInputFrameLayout(ChatInputFrameLayout chatInputFrameLayout) {
        mChatInputFrameLayout = chatInputFrameLayout;
    }

    public void onDestory() {
        // A second unbind throws IllegalStateException, so this may run only once.
        mUnbinder.unbind();
        mChatInputFrameLayout.onDestory();
    }
}
