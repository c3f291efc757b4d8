/*
 * Helpers that make a TextView draw its text in synthetic bold.
 */
package com.veltabex.crocktube.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class ViewUtils {
    public static void setBold(TextView textView) {
        // The OR keeps the view's other paint flags intact.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    public static void setBoldText(TextView textView, String strValue) {
        textView.setText(strValue);
        setBold(textView);
    }
}
