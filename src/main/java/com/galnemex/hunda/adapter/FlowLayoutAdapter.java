/*
 * Contract a flow layout uses to count, create and bind its item views by type.
 */
package com.galnemex.hunda.adapter;

import android.view.View;

public interface FlowLayoutAdapter {

    int getCount();

    void bindView(View view, int position);

    View createItemView(int viewType);

    int getItemViewType(int position);


}
