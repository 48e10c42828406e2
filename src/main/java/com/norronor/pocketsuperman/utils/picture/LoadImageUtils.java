/*
 * Loads images into ImageViews through Glide, either plain, cropped to a circle or center-cropped
 * with rounded corners. The two private BitmapTransformation classes draw the source into a bitmap
 * from Glide's pool, or a new one when the pool has none, through a BitmapShader. Their getId
 * strings separate their cached results from those of other transformations.
 */
package com.norronor.pocketsuperman.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide 加载图片。placeholder 既是加载中的占位图，也是加载失败时显示的图。
 */
public class LoadImageUtils {

    /**
     * 圆角图的圆角半径，px
     */
    private static final int CORNER_RADIUS = 10;

    /**
     * 加载网络图片
     */
    public static void glideLoadImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 加载本地资源图片，带占位图
     */
    public static void glideLoadImage(Context context, int resId, int placeholder, ImageView imageView) {
        Glide.with(context).load(resId).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void glideLoadImage(Context context, int resId, ImageView imageView) {
        // No placeholder or error image, so the view keeps whatever it showed until the resource
        // loads.
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载网络图片并裁成圆形（头像）
     */
    public static void glideCircleImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CircleTransformation(context)).into(imageView);
    }

    /**
     * 加载网络图片，居中裁剪后四个角都切圆角
     */
    public static void glideLoadCornerAllImage(Context context, String url, int placeholder, ImageView imageView) {
        // CenterCrop runs first, so the rounded corners fall on the cropped edges that are
        // actually displayed.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .bitmapTransform(new CenterCrop(context), new CornerAllTransformation(context, CORNER_RADIUS))
                .into(imageView);
    }

    /**
     * 取中间的正方形，画成圆
     */
    private static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // For a 300x200 source, size is 200, x is 50 and y is 0, so the middle 200x200 square
            // is used.
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shader is shifted by the crop offset, so the circle drawn at the origin samples
            // the centered square.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            float r = size / 2f;
            // Pixels outside the circle are never drawn. The pooled bitmap is not cleared first,
            // so the shape relies on a transparent bitmap.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // A fixed id is enough because this transformation has no parameters.
            return "LoadImageUtils.Circle";
        }
    }

    /**
     * 四角圆角
     */
    private static class CornerAllTransformation extends BitmapTransformation {

        private final int radius;

        CornerAllTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output is the same size as the input. Only the corners are cut away.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so results with different radii are cached separately.
            return "LoadImageUtils.CornerAll" + radius;
        }
    }
}
