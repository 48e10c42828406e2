/*
 * Reserves and paints vertical gaps of a fixed width beside list items. In a GridLayoutManager,
 * leftRight splits each gap between neighbouring cells by span position. In other layouts it puts
 * the whole gap to the right of every item but the last. getItemOffsets and onDraw both call
 * leftRight, so the painted bars always fill exactly the reserved space.
 */
package com.norronor.pocketsuperman.utils.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直分割线：相邻两列（或横向列表的相邻两项）之间留 size 像素并涂上 color。
 * 网格里这 size 像素按列分摊到格子左右两边，所以每列格子一样宽；最左、最右两边不留。
 * 用法：new VerticalDividerItemDecoration.Builder(context).color(c).size(px).build()
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    private VerticalDividerItemDecoration(Builder builder) {
        this.size = builder.size;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only left and right are set; top and bottom stay 0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] lr = leftRight(view, parent);
        outRect.set(lr[0], 0, lr[1], 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each side is painted only when leftRight gave it a width, so outer grid edges and
            // last items draw nothing.
            int[] lr = leftRight(child, parent);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int dx = Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            if (lr[0] > 0) {
                // The left bar ends at the child's left margin edge and extends leftward by the
                // reserved width. Translation keeps it aligned during animations.
                int right = child.getLeft() - lp.leftMargin + dx;
                c.drawRect(right - lr[0], top, right, bottom, paint);
            }
            if (lr[1] > 0) {
                // The right bar starts at the child's right margin edge. Together with the next
                // cell's left bar it fills the whole gap.
                int left = child.getRight() + lp.rightMargin + dx;
                c.drawRect(left, top, left + lr[1], bottom, paint);
            }
        }
    }

    /**
     * 该项左、右两边各留多少
     */
    private int[] leftRight(View view, RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int first = lp.getSpanIndex();
            int end = first + lp.getSpanSize();
            // With spanCount 3 and size 30, span indexes 0, 1 and 2 get 0/20, 10/10 and 20/0. Each
            // adjacent pair sums to 30. A full-width item (index 0, span size 3) gets 0/0.
            return new int[]{first * size / spanCount, size - end * size / spanCount};
        }
        int position = parent.getChildAdapterPosition(view);
        // The adapter must be set. The last item and unbound views get no gap.
        if (position == RecyclerView.NO_POSITION || position >= parent.getAdapter().getItemCount() - 1) {
            return new int[]{0, 0};
        }
        return new int[]{0, size};
    }

    /**
     * The Context argument is not stored. Color is taken as a ready ARGB value rather than a
     * resource id.
     */
    public static class Builder {
        private int color;
        private int size;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * @param size 分割线宽度，px
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
