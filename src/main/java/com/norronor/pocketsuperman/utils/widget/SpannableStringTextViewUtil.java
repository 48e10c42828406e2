/*
 * Applies one span to a TextView's text: a foreground colour on a clamped range, or a
 * strikethrough over the whole string.
 */
package com.norronor.pocketsuperman.utils.widget;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

/**
 * 给 TextView 的部分文字上色、加删除线。start/end 超出文字长度时截到文字末尾。
 */
public class SpannableStringTextViewUtil {

    /**
     * 把 TextView 现有文字的 [start, end) 染成 color（如 "#5999ff"）
     */
    public static void updateForeColorSpan(TextView textView, int start, int end, String color) {
        // The current text goes through toString, so spans already on it are dropped before the
        // new colour is applied.
        addForeColorSpan(textView, textView.getText().toString(), start, end, color);
    }

    /**
     * 设置文字 text，并把其中 [start, end) 染成 color
     */
    public static void addForeColorSpan(TextView textView, String text, int start, int end, String color) {
        SpannableString span = new SpannableString(text);
        // For text of length 5: start 3 with end 10 gives [3,5); start 7 gives [5,5); end 1 with
        // start 3 gives an empty range at 3.
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 设置文字 text，整段加删除线（原价）
     */
    public static void addDeleteLine(TextView textView, String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
