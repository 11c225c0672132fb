/*
 * Helpers for closing the soft keyboard. One tests whether a touch falls outside an EditText; the
 * others ask InputMethodManager to hide the keyboard for a window token or for the activity's
 * focused view.
 */
package com.galnemex.hunda.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

//点击输入框外关闭键盘

public class HidenSoftKeyBoard {
    /**
     * 点击edittext之外的地方 输入法隐藏
     */
    public static boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && ev != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // Edges count as outside. For example, an EditText at (100, 200) sized 300x50 spans
            // 100..400 by 200..250, so a touch at (150, 220) returns false and one at (150, 300)
            // returns true.
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    public static void hideSoftInput(IBinder token, Context context) {
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(token, 0);
    }
    public static void hideKeyBoard(Activity context) {
        // Skipped only when softInputMode equals STATE_HIDDEN exactly; if adjust flags are set,
        // the value differs and hiding still runs.
        if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = context.getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
