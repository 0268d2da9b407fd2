/*
 * Static null-safe checks on scanned codes. Blank means null or only whitespace, and code
 * comparisons ignore surrounding spaces and case.
 */
package com.ixvoro.android.v6app.app.util;

/**
 * 扫描码与文本的判断
 */
public final class CodeMatcher {

    private CodeMatcher() {
    }

    /** 为空或只有空白字符 */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** 同 isBlank：无内容的码或消息 */
    public static boolean matches(CharSequence s) {
        return isBlank(s);
    }

    /** 非空的码 */
    public static boolean isValidCode(CharSequence code) {
        return !isBlank(code);
    }

    /** 全部为数字 */
    public static boolean isNumeric(CharSequence s) {
        // The empty string is not numeric, because + needs at least one digit.
        return s != null && s.toString().matches("\\d+");
    }

    /** 含字母、数字以外字符的码：扫描不完整或误读 */
    public static boolean isSpecialCode(CharSequence code) {
        // Because of the * pattern, an empty code counts as not special. Null is never special.
        return code != null && !code.toString().matches("[A-Za-z0-9]*");
    }

    /** 两个码相同（不区分大小写），空码不匹配 */
    public static boolean matches(CharSequence a, CharSequence b) {
        // For example, " ab12 " and "AB12" match, but two blank codes don't.
        return !isBlank(a) && !isBlank(b) && a.toString().trim().equalsIgnoreCase(b.toString().trim());
    }
}
