/*
 * Builds QR code bitmaps with zxing, then composes them. A logo can be drawn in the center, a
 * caption strip can be added below, or the code can be placed onto a poster background. Each step
 * returns a new bitmap, so calls can be chained, for example createQRCodeBitmap, then addLogo,
 * then addIniteBg.
 */
package com.norronor.pocketsuperman.utils.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码（zxing core 生成）以及邀请海报的拼图。
 */
public class QRCodeUtil {

    /** 把 content 编成 width x height 的黑白二维码；内容为空或编码失败时返回 null。 */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 中间要盖 Logo，用高容错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone one module wide, narrower than zxing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // QRCodeWriter scales the modules to fill the requested width and height, so the
            // matrix dimensions match the arguments.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixel array is row-major, so pixel (x, y) sits at index y * width + x with
                // stride width.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 在二维码正中盖上 logo，logo 宽为二维码宽的 ratio 倍（如 0.2f）。 */
    public static Bitmap addLogo(Bitmap qr, Bitmap logo, float ratio) {
        if (qr == null || logo == null) {
            // With either bitmap missing, the code is returned unchanged, which may be null.
            return qr;
        }
        int w = qr.getWidth();
        int h = qr.getHeight();
        int logoW = (int) (w * ratio);
        // The logo's aspect ratio is kept. For a 500-pixel code, ratio 0.2 and a 200x100 logo,
        // logoW is 100 and logoH is 50.
        int logoH = logoW * logo.getHeight() / logo.getWidth();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qr, 0, 0, null);
        int left = (w - logoW) / 2;
        // Continuing that example, the logo is drawn at left 200 and top 225, centered on the
        // code.
        int top = (h - logoH) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        return result;
    }

    /** 在图片下方加一条白底，居中写上 text。 */
    public static Bitmap addTextToBitmap(Bitmap src, String text) {
        int w = src.getWidth();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // Text size scales with the image. A 320-pixel-wide image gets 20-pixel text.
        paint.setTextSize(w / 16f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textH = (int) (fm.bottom - fm.top);
        // The strip is twice the line height, leaving half a line of white above and below the
        // text.
        int stripH = textH * 2;
        Bitmap result = Bitmap.createBitmap(w, src.getHeight() + stripH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        // The top of the text box sits at src height plus (stripH − textH) / 2. Subtracting
        // fm.top, which is negative, moves down to the baseline, so the line is centered
        // vertically in the strip.
        float baseline = src.getHeight() + (stripH - (fm.bottom - fm.top)) / 2f - fm.top;
        canvas.drawText(text, w / 2f, baseline, paint);
        return result;
    }

    /**
     * 邀请海报：把 qr 画到背景图 bg 上。qr 等比缩放到背景宽的 (1 - 2 * margin) 倍、水平居中，
     * 底边离背景底边 margin 倍背景宽（如 0.2f：二维码占 60% 宽，左右、下方各留 20% 宽）。
     */
    public static Bitmap addIniteBg(Bitmap bg, Bitmap qr, float margin) {
        int bgW = bg.getWidth();
        int bgH = bg.getHeight();
        // Background 1000x1600 with margin 0.2 and a square code gives qrW and qrH of 600 and left
        // 200.
        int qrW = (int) (bgW * (1 - 2 * margin));
        int qrH = qrW * qr.getHeight() / qr.getWidth();
        Bitmap result = Bitmap.createBitmap(bgW, bgH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bg, 0, 0, null);
        int left = (bgW - qrW) / 2;
        int bottom = bgH - (int) (bgW * margin);
        // In that example bottom is 1400 and top is 800. A code taller than bottom is pinned to
        // the top edge instead.
        int top = Math.max(0, bottom - qrH);
        canvas.drawBitmap(qr, null, new Rect(left, top, left + qrW, top + qrH), null);
        return result;
    }
}
