/*
 * Renders a view into a new bitmap of the view's current size.
 */
package com.norronor.pocketsuperman.utils.picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 把一个已经布局好的 View 按它当前的大小画成 Bitmap（分享图用）
     */
    public static Bitmap view2Bitmap(View view) {
        // The view must already be measured and laid out. A width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
