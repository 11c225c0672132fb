/*
 * Wraps one RecyclerView item view and caches its child views by id, so repeated binds of a
 * recycled row search the view tree only once per id. Each setter fetches its child through
 * getView, changes it and returns the holder, so calls can be chained.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <pre>
 *     desc   : 适配器辅助类
 * </pre>
 */
public class RecyclerViewHoler extends RecyclerView.ViewHolder {
    /**
     * Cache from view id to child view, filled lazily by getView.
     */
    private SparseArray<View> mViews = null;
    private Context mContext = null;
    private View mConvertView = null;

    public RecyclerViewHoler(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Checks the cache first and searches the item view only on a miss. An id that is not found
     * caches null, so every later call searches again. The cast to T is unchecked: asking for the
     * wrong view type fails with ClassCastException where the result is assigned.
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
    public RecyclerViewHoler setText(int viewId, String text) throws Exception {
        // If the id is not in this item view, getView returns null and this line throws
        // NullPointerException; the other setters behave the same way.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * Java picks the most specific overload: a String argument goes to the String version, a
     * Spannable to the Spannable one, and any other CharSequence comes here.
     */
    public RecyclerViewHoler setText(int viewId, CharSequence text) throws Exception {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHoler setText(int viewId, Spannable spannable) throws Exception {
        TextView view = getView(viewId);
        view.setText(spannable);
        return this;
    }

    /**
     * 设置ImageView的资源
     */
    public RecyclerViewHoler setImage(int viewId, int resId) throws Exception {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置该View不显示
     */
    public RecyclerViewHoler setGone(int viewId) throws Exception {
        // GONE also removes the view from layout, unlike INVISIBLE below, which keeps its space.
        View view = getView(viewId);
        view.setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置该View占位但是不显示
     */
    public RecyclerViewHoler setInvisible(int viewId) throws Exception {
        View view = getView(viewId);
        view.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * 设置该View显示出来
     */
    public RecyclerViewHoler setVisible(int viewId) throws Exception {
        View view = getView(viewId);
        view.setVisibility(View.VISIBLE);
        return this;
    }
}
