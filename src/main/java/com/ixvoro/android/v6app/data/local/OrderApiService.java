/*
 * Keeps accepted forward-transfer scans in one static, process-wide list shared by every instance,
 * so the Context argument plays no part. saveScan appends, findScan looks up a single code to
 * detect repeat scans, and queryScanned collects one waybill's scans for counting. All three lock
 * the list itself.
 */
package com.ixvoro.android.v6app.data.local;

import android.content.Context;

import com.ixvoro.android.v6app.data.model.forward.TransOrderRequest;
import com.ixvoro.android.v6app.data.model.move.TurnNextOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 前转扫描记录：服务端接受的扫描保存在本地，用于重复扫描判断和已扫件数，应用运行期间有效
 */
public class OrderApiService {

    /**
     * Lives as long as the process and nothing here ever removes an entry.
     */
    private static final List<TransOrderRequest> SCANS = new ArrayList<>();

    public OrderApiService(Context context) {
    }

    /** 该前转工单下扫过的同一单号，没有时为null */
    public TransOrderRequest findScan(String code, TurnNextOrder workOrder) {
        synchronized (SCANS) {
            // saveScan does not reject a second record with the same code and order, so the
            // earliest matching record is returned. Every stored code must be non-null for equals
            // to be called on it.
            for (TransOrderRequest scan : SCANS) {
                if (scan.getWorkOrderId() == workOrder.getId() && scan.getCode().equals(code)) {
                    return scan;
                }
            }
            return null;
        }
    }

    public void saveScan(TransOrderRequest request) {
        synchronized (SCANS) {
            SCANS.add(request);
        }
    }

    /** 该前转工单下同一运单的扫描记录 */
    public List<TransOrderRequest> queryScanned(String transOrderCode, TurnNextOrder workOrder) {
        // Filled under the lock and returned as a fresh list, so callers can iterate it without
        // holding the lock. A null transOrderCode argument throws.
        List<TransOrderRequest> scanned = new ArrayList<>();
        synchronized (SCANS) {
            for (TransOrderRequest scan : SCANS) {
                if (scan.getWorkOrderId() == workOrder.getId() && transOrderCode.equals(scan.getTransOrderCode())) {
                    scanned.add(scan);
                }
            }
        }
        return scanned;
    }
}
