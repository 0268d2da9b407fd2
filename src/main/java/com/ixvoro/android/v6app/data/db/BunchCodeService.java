/*
 * Reads pallet cargo rows through the DAO inherited from CargoDbSource.
 */
package com.ixvoro.android.v6app.data.db;

import android.content.Context;

import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.entity.PalletCargo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 成组(托盘货物)记录
 */
public class BunchCodeService extends CargoDbSource {

    public BunchCodeService(Context context) {
        super(context);
    }

    /** 工单下已组入托盘的子单号 */
    public List<String> getBunchedSubCodes(long workOrderId) {
        List<String> subCodes = new ArrayList<>();
        try {
            // Matches the workOrderId column exactly. Each row contributes its cargo id in the
            // order the DAO returns them, with duplicates kept.
            for (PalletCargo cargo : getCargoDao().queryForEq("workOrderId", workOrderId)) {
                subCodes.add(cargo.getCargoId());
            }
        } catch (SQLException e) {
            // Query errors are logged and yield an empty list, which looks the same as a work
            // order with no cargo.
            Timber.e(e);
        }
        return subCodes;
    }
}
