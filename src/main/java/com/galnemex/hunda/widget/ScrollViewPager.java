/*
 * Makes a ViewPager whose page swiping can be turned off with setScrollable. While it is off,
 * neither touch method acts.
 */
package com.galnemex.hunda.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动的ViewPager，关闭后地图页可以自由拖动
 */
public class ScrollViewPager extends ViewPager {
    private boolean scrollable = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, the pager never takes over a gesture, so its children receive all touch
        // events.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when off also means the pager does not consume touches that reach it
        // directly.
        return scrollable && super.onTouchEvent(ev);
    }
}
