/*
 * Cleans a scanned raw code with DialogUtils.stripNonAlnum and hands it back through a LiveData
 * that already holds the result.
 */
package com.ixvoro.android.v6app.app.scan;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.DialogUtils;

/**
 * 扫描原始码转换为可查询的单号：去掉条码中字母数字以外的字符
 */
public final class CodeResolver {

    private CodeResolver() {
    }

    /** 转换结果交给页面观察；转换后为空的码不交出 */
    public static LiveData<String> resolve(String rawCode, LifecycleOwner owner) {
        MutableLiveData<String> result = new MutableLiveData<>();
        String code = DialogUtils.stripNonAlnum(rawCode);
        // An empty result leaves the LiveData without a value, so observers are never called for
        // that scan.
        if (!code.isEmpty()) {
            // setValue must run on the main thread.
            result.setValue(code);
        }
        return result;
    }
}
