/*
 * Reserves a strip under each list item except the last, then paints those strips in one color.
 * getItemOffsets and onDraw share hasDivider, so the painted strips match the reserved space.
 * Instances come only from the Builder, which resolves the color resource and carries the size.
 */
package com.norronor.pocketsuperman.utils.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 水平分割线：在每一项下面留 size 像素并涂上颜色，最后一项下面不留。
 * 用法：new HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.x).size(px).build()
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    /**
     * Fill-style paint in the resolved color; it is reused for every strip drawn.
     */
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        this.size = builder.size;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items without a divider keep the rect as RecyclerView passes it in, which is zeroed
        // before this call.
        if (hasDivider(view, parent)) {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so strips are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts at the child's bottom margin edge. Adding the translation makes
            // strips follow items during move animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter must already be set. The last position, and views not yet bound to a
        // position, get no divider.
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0, a fully transparent color, unless colorResId is called.
         */
        private int color;
        private int size;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder colorResId(int colorResId) {
            // The resource is resolved immediately with the builder's context. Later changes to
            // the resource are not picked up by this builder.
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        /**
         * @param size 分割线高度，px
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * If size was never set it stays 0, so no space is reserved and nothing visible is drawn.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
