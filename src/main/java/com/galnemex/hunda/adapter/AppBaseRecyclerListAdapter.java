/*
 * Base for the app's recycler lists. Items in mData carry top and bottom flags, which map to view
 * types -1 and 1 and inflate topLayoutId or bottomLayoutId; every other item takes its type from
 * getAppItemViewType and its holder from onCreateAppViewHolder. Binding routes each position to
 * getHeadView, getBottomView or the subclass's getView. Exceptions from binding or from item
 * clicks are printed and reported to analytics instead of escaping. The add, remove and clear
 * helpers change mData only, so callers must notify the adapter afterwards.
 */
package com.galnemex.hunda.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnemex.hunda.bean.AppListBaseBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseRecyclerListAdapter<T extends AppListBaseBean> extends RecyclerView.Adapter<RecyclerViewHoler> {
    protected Context mContext = null;
    /**
     * A zero id means the constructor was not given that layout.
     */
    private int layoutId = 0, topLayoutId = 0, bottomLayoutId = 0;
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;

    public AppBaseRecyclerListAdapter(Context context, int layoutId, int topLayoutId, int bottomLayoutId) {
        super();
        this.mContext = context;
        this.layoutId = layoutId;
        this.topLayoutId = topLayoutId;
        this.bottomLayoutId = bottomLayoutId;
    }

    public AppBaseRecyclerListAdapter(Context context, int layoutId, int topLayoutId) {
        this(context, layoutId, topLayoutId, 0);
    }

    public AppBaseRecyclerListAdapter(Context context, int layoutId) {
        this(context, layoutId, 0, 0);
    }

    public AppBaseRecyclerListAdapter(Context context) {
        this(context,0, 0, 0);
    }
    /**
     * Keeps the given list as mData itself, so changes made through this adapter also change the
     * caller's list.
     */
    public AppBaseRecyclerListAdapter(Context context, List<T> data, int topLayoutId, int buttomLayoutId) {
        super();
        this.mData = data;
        this.mContext = context;
        this.topLayoutId = topLayoutId;
        this.bottomLayoutId = buttomLayoutId;
    }
    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Top and bottom flags win over any subclass type, so a flagged item always uses the
        // header or footer layout.
        AppListBaseBean item = mData.get(position);
        if(item.isTopItem())
            return -1;
        if(item.isBottomItem())
            return 1;
        int viewType = getAppItemViewType(position);
        // Subclass types must avoid -1 and 1 so they cannot collide with the header and footer
        // types; 0, the default, and values such as 3 or 4 are accepted.
        if(viewType == -1 || viewType  == 1 )
            throw new RuntimeException("type error, not 1 or -1.");
        return viewType;
    }

    /**
     * Subclasses with several row layouts override this together with onCreateAppViewHolder.
     */
    public int getAppItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == -1) {
            View view = LayoutInflater.from(mContext).inflate(topLayoutId, parent, false);
            return new RecyclerViewHoler(mContext, view);
        } else if(viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(bottomLayoutId, parent, false);
            return new RecyclerViewHoler(mContext, view);
        } else {
            return onCreateAppViewHolder(parent, viewType);
        }
    }

    /**
     * By default every plain item uses the single layoutId row.
     */
    public RecyclerViewHoler onCreateAppViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new RecyclerViewHoler(mContext, view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHoler holder, final int position) {
        try {
            // The click handler reads the holder's current adapter position, so a row moved by a
            // range notify without a rebind still reports its own item, and a removed row none.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = holder.getAdapterPosition();
                    if (onItemClickListener != null && current != RecyclerView.NO_POSITION)
                        try {
                            onItemClickListener.onClick(view, mData.get(current), current);
                        } catch (Exception e) {
                            exception(e);
                        }
                }
            });
            // The item's flags choose the bind hook; plain items reach getView as T with the
            // position bound here.
            AppListBaseBean item = mData.get(position);
            if(item.isTopItem()) {
                getHeadView(holder, item);
            } else if (item.isBottomItem()) {
                getBottomView(holder, item);
            } else {
                getView(holder, mData.get(position), position);
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * "添加"尾部 view
     *
     * @param holer
     */
    protected void getBottomView(RecyclerViewHoler holer, Object object) {

    }
    /**
     * 获取head view 添加
     *
     * @param holer
     */
    protected void getHeadView(RecyclerViewHoler holer, Object object) {

    }

    /**
     * 获取View并触发数据
     *
     * @param bean
     * @param position
     * @throws Exception
     */
    protected abstract void getView(RecyclerViewHoler holder, T bean, int position) throws Exception;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void exception(Exception e) {
        e.printStackTrace();
        MobclickAgent.reportError(mContext, e);
    }

    public void add(int index, T object) {
        mData.add(index, object);
    }

    public void add(T object) {
        mData.add(object);
    }

    public void addAll(List<T> data) {
        mData.addAll(data);
    }

    /**
     * Adds at index size, which has the same effect as add(data); an empty list gives index 0.
     */
    public void addLast(T data) {
        mData.add(mData.isEmpty() ? 0 : mData.size(), data);
    }

    public void addAll(int index, List<T> data) {
        mData.addAll(index, data);
    }

    public T getLastItem() {
        // Returns null on an empty list, otherwise the item at count minus one, e.g. index 4 of
        // five items.
        return mData.isEmpty() ? null : getItem(getItemCount() -1);
    }

    public T getItem(int position) {
        // An empty list gives null for any position; a non-empty list throws on an out-of-range
        // one.
        return mData.isEmpty() ? null : mData.get(position);
    }

    public void remove(int index) {
        mData.remove(index);
    }

    /**
     * Removes the first equal item, if there is one; a null or empty list is left alone.
     */
    public void remove(T object) {
        if(mData == null || mData.isEmpty()) return;
        mData.remove(object);
    }

    public List<T> getData(){
        return mData;
    }

    public void clear() {
        mData.clear();
    }

    public interface OnItemClickListener<T> {
        void onClick(View view, T t, int position);
    }

    /**
     * Lets a footer layout be set after construction; it applies to holders created afterwards.
     */
    public void setBottomLayoutId(int bottomLayoutId) {
        this.bottomLayoutId = bottomLayoutId;
    }
}
