/*
 * Subject side, which holds observers and notifies them through ontifydata.
 */
package com.galnemex.hunda.widget.flowLayout;

public interface FlowLayoutDataSetSubscribe {

    void register(FlowLayoutDataSetObservable observable);

    void unRegister(FlowLayoutDataSetObservable observable);

    void ontifydata();
}
