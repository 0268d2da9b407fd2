/*
 * Stowage order detail holding the vehicle plate and its DK items. getDkScanNumList returns the
 * field as is, so it may be null.
 */
package com.ixvoro.android.v6app.data.model.workorder.dk;

import java.util.List;

/**
 * 配载单DK详情
 */
public class DkOrderDetailResponse {
    private String carNo;
    private List<DkScanItem> dkScanNumList;

    public String getCarNo() {
        return carNo;
    }

    public List<DkScanItem> getDkScanNumList() {
        return dkScanNumList;
    }
}
