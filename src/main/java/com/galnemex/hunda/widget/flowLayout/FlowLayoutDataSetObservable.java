/*
 * Observer side of flow-layout change notification, called through onDataSet.
 */
package com.galnemex.hunda.widget.flowLayout;

public interface FlowLayoutDataSetObservable {
    /**刷新界面*/
    void onDataSet();
}
