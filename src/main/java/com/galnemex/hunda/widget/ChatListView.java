/*
 * A RecyclerView for the chat list that reports two things to optional listeners. It reports every
 * touch-down on the list before normal touch handling. It also reports every size change, sorted
 * into shrink or grow by comparing the old and new height. Both listeners start null and are set
 * through the setters. With none set, the list behaves as a plain RecyclerView.
 */
package com.galnemex.hunda.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 聊天框列表
 */

public class ChatListView extends RecyclerView {
    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public ChatListView(@NonNull Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param attrs   属性集合
     */
    public ChatListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文对象
     * @param attrs        属性集合
     * @param defStyleAttr 当属性未找到时 设置用此值
     */
    public ChatListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 触摸事件接口
     */
    public interface OnTouchListener {
        public void onActionDown(MotionEvent event);
    }

    private ChatListView.OnTouchListener onTouchListener = null;

    /**
     * 响应触摸事件
     *
     * @param event 事件
     * @return 是否已处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is reported. Every event still goes to RecyclerView and its result is
        // returned unchanged, so reporting never blocks scrolling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (onTouchListener != null) {
                onTouchListener.onActionDown(event);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 接口尺寸
     */
    public interface OnSizeChangedListener {
        public void onSizeChange(); // 尺寸改变

        public void onSizeShrink(); // 尺寸缩小

        public void onSizeSpread(); // 尺寸伸展
    }

    private OnSizeChangedListener onSizeChangedListener = null; // 改变监听器

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (onSizeChangedListener != null) {
            // oldh is 0 on the first layout, which reports only onSizeChange. Otherwise a smaller
            // height counts as a shrink and an equal or larger one as a spread. For example, 1200
            // to 800 is a shrink, while 800 to 1200 or a width-only change is a spread.
            if (oldh != 0) {
                if (oldh > h) { // 缩小
                    onSizeChangedListener.onSizeShrink();
                } else {
                    onSizeChangedListener.onSizeSpread();
                }
            }
            // Fires on every size change, after shrink or spread.
            onSizeChangedListener.onSizeChange();
        }
    }


    /**
     * 设置触摸事件
     * @param _onTouchListener 触摸事件
     */
    public void setOnTouchListener(OnTouchListener _onTouchListener) {
        // This overloads View.setOnTouchListener, because its parameter is the nested
        // ChatListView.OnTouchListener. A View.OnTouchListener passed in still goes to the
        // framework method.
        onTouchListener = _onTouchListener;
    }

    /**
     * 设置界面大小改变事件
     * @param _onSizeChangedListener 改变事件
     */
    public void setOnSizeChangedListener(OnSizeChangedListener _onSizeChangedListener) {
        // May be set to null to stop all size reports.
        onSizeChangedListener = _onSizeChangedListener;
    }
}
