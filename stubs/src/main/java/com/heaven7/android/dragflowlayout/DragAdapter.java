// Replacement for heaven7's DragAdapter (not served): tells DragFlowLayout which layout each item
// uses, binds an item to its view, and gives back the item of a view. Not the original library.
package com.heaven7.android.dragflowlayout;

import android.view.View;

public abstract class DragAdapter<T> {

    /** Layout resource inflated for each item. */
    public abstract int getItemLayoutId();

    /** Binds item to its freshly inflated view; index is the item's position when added. */
    public abstract void onBindData(View view, int index, T item);

    /** The item shown by a view that onBindData has bound. */
    public abstract T getData(View view);
}
