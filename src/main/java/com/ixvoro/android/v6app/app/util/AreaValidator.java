/*
 * Null-safe string helpers for display: null becomes "", whitespace counts as empty, and one
 * helper colors part of a text.
 */
package com.ixvoro.android.v6app.app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 显示用的文本：空值显示为空串
 */
public final class AreaValidator {

    private AreaValidator() {
    }

    public static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /** 去掉首尾空白，空值为空串 */
    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** 区域编码有值（非空白） */
    public static boolean isValid(String area) {
        // A code made only of spaces is invalid.
        return isNotEmpty(area);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** 文本中 [start, end) 一段用颜色 colorHex（如 #F93f25）显示 */
    public static CharSequence colorText(String text, int start, int end, String colorHex) {
        // Color.parseColor throws IllegalArgumentException for an unknown color, and setSpan
        // throws if start or end lies outside the text. For example, ("abc", 1, 2, "#F93f25")
        // colors only "b". The exclusive flags leave text typed at either edge uncolored.
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
