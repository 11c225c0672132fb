/*
 * Backs ListView-style lists with a typed item list: getView asks ViewHolder for a row built from
 * layoutId (reusing convertView when one is given), hands it with the item at that position to the
 * subclass's getViews, and returns the holder's root view. Items are added, cleared and read
 * through mData, and the list widget sees those changes only after the caller notifies it. An
 * exception while binding is printed and sent to the analytics error report instead of reaching
 * the list.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class APPBaseAdapter<T> extends BaseAdapter {
    protected List<T> mData = new ArrayList<T>();
    protected Context mContext = null;
    private int layoutId;

    public APPBaseAdapter(Context context, int layoutId) {
        super();
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
            getViews(holder, getItem(position), position);
            return holder.getConvertView();
        } catch (Exception e) {
            exception(e);
        }
        // On failure the recycled view is returned unchanged, or an empty row when no view was
        // recycled, since the list takes no null row.
        return convertView != null ? convertView : new View(mContext);
    }

    public void exception(Exception e) {
        e.printStackTrace();
        MobclickAgent.reportError(mContext, e);
    }

    /**
     * 上传错误
     * @param e
     */
    protected void uploadException(Exception e) {

    }

    /**
     * 获取View并触发数据
     *
     * @param item
     * @param position
     * @throws Exception
     */
    public abstract void getViews(ViewHolder holder, T item, int position) throws Exception;

    public void add(int index, T object) {
        mData.add(index, object);
    }

    public void add(T object) {
        mData.add(object);
    }

    public void addAll(List<T> data) {
        mData.addAll(data);
    }

    public T getLastItem() {
        return mData.isEmpty() ? null : mData.get(getCount() - 1);
    }

    public void clear() {
        mData.clear();
    }
}
