/*
 * Caches the child views of one inflated ListView or GridView item. get either reuses the holder
 * stored as the convertView's tag, or inflates layoutId into a new view that carries a new holder
 * as its tag. getView finds a child by id once and serves later requests from the SparseArray.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 适配器辅助类（ListView/GridView），与 RecyclerViewHoler 相同的用法。
 */
public class ViewHolder {
    /**
     * Maps view id to found view; a null result is stored too, so get() returns null again and the
     * id is searched once more.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView = null;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the view back to this holder so get can reuse it.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 ViewHolder，没有时新建。
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A convertView whose tag is not a ViewHolder is not reused; a fresh view is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The return type is inferred from the caller, so a wrong type shows up as a
     * ClassCastException at the call site.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置文本
     */
    public ViewHolder setText(int viewId, String text) throws Exception {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
