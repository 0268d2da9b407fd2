/*
 * Declares lookups over work-order scan data: a synchronous cargo count, plus RxJava Observables
 * for total weight, seal codes, scan records and batch updates.
 */
package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.ScanRecord;

import java.util.List;

import io.reactivex.Observable;

public interface WorkOrderQuery {

    int countByOrderAndCargo(Long workOrderId, String cargoId);

    Observable<Double> totalWeight(Long workOrderId);

    Observable<List<String>> findSealCodes(Long workOrderId, String cargoId);

    Observable<List<ScanRecord>> findByRollContainerId(Long rollContainerId);

    Observable<Boolean> updateScanRecords(List<ScanRecord> list);
}
