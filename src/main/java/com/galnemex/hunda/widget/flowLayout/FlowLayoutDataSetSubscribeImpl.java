package com.galnemex.hunda.widget.flowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutDataSetSubscribeImpl implements FlowLayoutDataSetSubscribe {

    /**
     * Duplicates are allowed, so registering twice means two calls per notify.
     */
    private List<FlowLayoutDataSetObservable> mData=new ArrayList<>();

    @Override
    public void register(FlowLayoutDataSetObservable observable) {
        mData.add(observable);
    }

    @Override
    public void unRegister(FlowLayoutDataSetObservable observable) {
        // Removes only the first match of a duplicated observer.
        mData.remove(observable);
    }

    @Override
    public void ontifydata() {
        if(mData.isEmpty()) return;
        // The size is read once before the loop. If an observer unregisters during the callback,
        // indexes shift and get() can go out of range.
        int size=mData.size();
        for(int i=0;i<size;i++){
            mData.get(i).onDataSet();
        }

    }
}
