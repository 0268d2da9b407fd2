package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.entity.ScanRecord;

import java.util.List;

import common.result.Result;

public interface WorkOrderQuery {

    int countByOrderAndCargo(Long workOrderId, String cargoId);

    Result<Double> totalWeight(Long workOrderId);

    Result<List<String>> findSealCodes(Long workOrderId, String cargoId);

    Result<List<ScanRecord>> findByRollContainerId(Long rollContainerId);

    Result<Boolean> isAllScanned(List<ScanRecord> list);
}
