/*
 * Keeps observers in an ArrayList, and ontifydata calls onDataSet on each one in registration
 * order.
 */
package com.galnemex.hunda.widget.flowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutDataSetSubscribeImpl implements FlowLayoutDataSetSubscribe {

    private List<FlowLayoutDataSetObservable> mData=new ArrayList<>();

    @Override
    public void register(FlowLayoutDataSetObservable observable) {
        // Duplicates are not checked, so registering twice gives two callbacks per notification.
        mData.add(observable);
    }

    @Override
    public void unRegister(FlowLayoutDataSetObservable observable) {
        // remove drops only the first matching entry.
        mData.remove(observable);
    }

    @Override
    public void ontifydata() {
        if(mData.isEmpty()) return;
        // A copy is walked, so an observer may unregister itself during its callback.
        for(FlowLayoutDataSetObservable observable : new ArrayList<>(mData)){
            observable.onDataSet();
        }

    }
}
