/*
 * Caches waybill lookup results in one static map keyed by waybill number. The map is shared by
 * all instances and guarded by locking it, and the Context is not used.
 */
package com.ixvoro.android.v6app.data.local;

import android.content.Context;

import com.ixvoro.android.v6app.data.local.entity.ScanResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 运单查询结果缓存，按运单号保存，应用运行期间有效
 */
public class ScanCache {

    private static final Map<String, ScanResult> RESULTS = new HashMap<>();

    public ScanCache(Context context) {
    }

    public ScanResult get(String transOrderCode) {
        synchronized (RESULTS) {
            return RESULTS.get(transOrderCode);
        }
    }

    public void put(ScanResult result) {
        synchronized (RESULTS) {
            // A later result for the same waybill replaces the earlier one, and get returns null
            // for codes never put.
            RESULTS.put(result.getTransOrderCode(), result);
        }
    }
}
