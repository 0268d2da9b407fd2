/*
 * Orders strings by UTF-16 code units, so "B" sorts before "a". Null arguments throw.
 */
package com.ixvoro.android.v6app.app.http;

import java.util.Comparator;

/**
 * 签名参数按字典序排列
 */
public class StringComparator implements Comparator<String> {
    @Override
    public int compare(String left, String right) {
        return left.compareTo(right);
    }
}
