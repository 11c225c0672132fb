/*
 * Base flow layout adapter that keeps the registered data-set observers and forwards change
 * notices to them. Subclasses still supply the count, view creation and binding.
 */
package com.galnemex.hunda.adapter;

import com.galnemex.hunda.widget.flowLayout.FlowLayoutDataSetObservable;
import com.galnemex.hunda.widget.flowLayout.FlowLayoutDataSetSubscribeImpl;

public abstract class FlowLayoutBaseAdapter implements FlowLayoutAdapter {

    private final FlowLayoutDataSetSubscribeImpl mDataSetObservable = new
            FlowLayoutDataSetSubscribeImpl();

    public void registerDataSetObserver(FlowLayoutDataSetObservable observer) {
        mDataSetObservable.register(observer);
    }

    public void unregisterDataSetObserver(FlowLayoutDataSetObservable observer) {
        mDataSetObservable.unRegister(observer);
    }

    public void notifyDataSetChanged() {
        mDataSetObservable.ontifydata();
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
