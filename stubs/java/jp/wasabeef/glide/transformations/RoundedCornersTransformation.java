// Stand-in for the glide-transformations library (jp.wasabeef.glide.transformations): only the members this app calls, written from its callers.
// A Glide 3 BitmapTransformation that really rounds the corners on a Canvas.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角：radius 为圆角半径（像素），margin 为四周留白，cornerType 为哪几个角变圆。
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Only TOP is defined here, while the library's CornerType also has ALL, single corners, sides
     * and diagonal values; transform rounds the top two corners whatever type is passed.
     */
    public enum CornerType {
        /** 上边两个角 */
        TOP
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.eraseColor(0);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float left = mMargin;
        float top = mMargin;
        float right = width - mMargin;
        float bottom = height - mMargin;
        // 上边：圆角矩形；下边：从半径处往下画直角矩形，盖住下面两个圆角
        canvas.drawRoundRect(new RectF(left, top, right, Math.min(bottom, top + 2 * mRadius)), mRadius, mRadius, paint);
        if (top + mRadius < bottom) {
            canvas.drawRect(new RectF(left, top + mRadius, right, bottom), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType.name() + ")";
    }
}
