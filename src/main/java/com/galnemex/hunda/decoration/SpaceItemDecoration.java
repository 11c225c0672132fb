/*
 * Sets grid cell offsets so that every column gap and both outer edges equal horizontalSpace, and
 * every row boundary equals verticalSpace.
 */
package com.galnemex.hunda.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：列与列、行与行之间以及四周都留出相同的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;          //列数
    private int horizontalSpace;    //水平间距
    private int verticalSpace;      //垂直间距

    public SpaceItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and horizontalSpace 30, the columns get left/right offsets of 30/10,
        // 20/20 and 10/30, so each inner gap adds up to 30 and every cell gives up 40.
        outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
        outRect.right = (column + 1) * horizontalSpace / spanCount;
        // Only the first row gets a top inset; the rows below rely on the previous row's bottom
        // inset.
        if (position < spanCount) {
            outRect.top = verticalSpace;
        }
        outRect.bottom = verticalSpace;
    }
}
