/*
 * Static helpers that read the system clipboard's text or empty the clipboard through
 * ClipboardManager, for any Context.
 */
package com.beldaza.h5;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipBoardUtil {
    /**
     * 获取剪贴板内容
     */
    public static String paste(Context context) {
        // Returns the first clip item's text, or an empty string when there is no clipboard
        // service, no clip, no items, or an item without text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() <= 0) {
            return "";
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text.toString();
        }
    }

    /**
     * 清除剪贴板内容
     */
    public static void clear(Context context) {
        // Writes the current clip back, then replaces it with a plain-text clip holding no text;
        // any exception from the clipboard is printed and swallowed.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                ClipData data = clipboard.getPrimaryClip();
                if (data != null) {
                    clipboard.setPrimaryClip(data);
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
