/*
 * Static, stateless regex checks that classify a code as a vehicle plate number, an FQ or LC
 * number, or a letter-led code. The FQ and LC checks first rule out anything matching the plate
 * pattern.
 */
package com.ixvoro.android.v6app.app.scan;

import com.blankj.utilcode.util.StringUtils;

/**
 * 输入数据验证工具类
 */
public class InputValidator {

    /**
     * 判定是否为FQ单号
     * 规则：FQ 或 fq 开头 + 18位数字，总长度 20
     */
    public static boolean isFqCode(String code) {
        // A null code passes the plate check as false and then reaches code.matches, which throws
        // NullPointerException.
        if (isPlateNumber(code)) return false;
        return code.matches("^(FQ|fq)\\d{18}$");
    }

    /**
     * 判定是否为10位字符且首字符为字母
     */
    public static boolean isTenCharCode(String code) {
        if (StringUtils.isEmpty(code)) return false;
        // Any nine characters may follow the first letter, so "A12-45678X" qualifies.
        return code.matches("^[a-zA-Z].{9}$");
    }

    /**
     * 判定是否为 Z 或 z 开头 + 至少8位数字
     */
    public static boolean isZPrefixedCode(String code) {
        if (StringUtils.isEmpty(code)) return false;
        return code.matches("^[zZ][0-9]{8,}$");
    }

    /**
     * 判定是否为一个大写或小写字母 + 数字
     */
    public static boolean isLetterThenDigits(String input) {
        if (StringUtils.isEmpty(input)) return false;
        // matches must cover the whole string, so "a1" and "B2024" pass but "ab1" fails.
        return input.matches("^[a-zA-Z](\\d+)");
    }

    /**
     * 判定是否为车牌号
     */
    public static boolean isPlateNumber(String input) {
        if (StringUtils.isEmpty(input)) return false;
        // Exactly seven characters are required. Lower-case letters never match, so callers may
        // need to upper-case input first.
        return input.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4}[A-Z0-9挂学警港澳]{1}$");
    }

    /**
     * 判定是否为LC单号
     * 规则：LC 或 lc 开头 + 8位数字，总长度 10
     */
    public static boolean isLcCode(String code) {
        if (isPlateNumber(code)) return false;
        return code.matches("^(LC|lc)\\d{8}$");
    }

}
