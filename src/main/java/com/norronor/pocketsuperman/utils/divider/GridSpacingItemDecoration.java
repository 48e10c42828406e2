/*
 * Gives every cell of a grid equal total horizontal insets, so that all columns come out the same
 * width. Cells in the first row (edge mode) or after it (non-edge mode) also get vertical spacing.
 */
package com.norronor.pocketsuperman.utils.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等宽间距：每列左右留白之和相同，所以各列的格子一样宽。
 * includeEdge 为 true 时四周也留 spacing，否则只在格子之间留。spacing 单位是 px。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes each item occupies exactly one span, so the column is simply position modulo
        // spanCount.
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10, 20/20
            // and 10/30. Every column's total is 40, and each gap between columns is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0. Every total
            // is 20, each inner gap is 30, and the outer edges get nothing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
