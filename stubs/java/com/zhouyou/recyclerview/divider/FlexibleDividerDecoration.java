// Stand-in for the zhouyou XRecyclerView library (com.zhouyou.recyclerview): only the members this app calls, written from its callers.
package com.zhouyou.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目间的分隔线: 横线画在条目下面 (最后一项没有), 竖线画在条目右边 (网格的最后一列、列表的最后一项没有)。
 * 用颜色或 drawable 画, 粗细为 size 像素。
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private final boolean horizontal;
    private final int size;
    private final Drawable drawable;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder, boolean horizontal) {
        this.horizontal = horizontal;
        this.size = builder.size;
        this.drawable = builder.drawableRes != 0 ? ContextCompat.getDrawable(builder.context, builder.drawableRes) : null;
        paint.setColor(builder.color);
    }

    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position < 0 || adapter == null) return false;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (!horizontal && lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            return lookup.getSpanIndex(position, grid.getSpanCount()) + lookup.getSpanSize(position) < grid.getSpanCount();
        }
        return position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent, parent.getChildAdapterPosition(view))) return;
        if (horizontal) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue;
            int left, top, right, bottom;
            if (horizontal) {
                left = child.getLeft();
                right = child.getRight();
                top = child.getBottom() + Math.round(child.getTranslationY());
                bottom = top + size;
            } else {
                left = child.getRight() + Math.round(child.getTranslationX());
                right = left + size;
                top = child.getTop();
                bottom = child.getBottom();
            }
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            } else {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        final Context context;
        /**
         * With neither color() nor drawable() called, this stub paints a light gray bar, while the
         * library falls back to the theme's list divider drawable.
         */
        int color = Color.LTGRAY;
        int drawableRes;
        int size = 2;

        public Builder(Context context) {
            this.context = context;
        }

        public B color(int color) {
            this.color = color;
            return (B) this;
        }

        public B colorResId(int colorRes) {
            return color(ContextCompat.getColor(context, colorRes));
        }

        public B drawable(int drawableRes) {
            this.drawableRes = drawableRes;
            return (B) this;
        }

        /** 像素 */
        public B size(int size) {
            this.size = size;
            return (B) this;
        }
    }
}
