/*
 * Reads and writes plain text on the primary clipboard through ClipboardManager.
 */
package com.norronor.pocketsuperman.utils.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板读写。
 */
public class ClipDataUtils {

    /** 读剪贴板第一条的文字；剪贴板为空时返回 ""（不会返回 null）。 */
    public static String getTextFromClip(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText turns a non-text item, such as a URI or an intent, into text, so reading
        // works for any kind of clip.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void putTextIntoClip(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was there. The label only describes the clip and is not part of
        // the copied text.
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
