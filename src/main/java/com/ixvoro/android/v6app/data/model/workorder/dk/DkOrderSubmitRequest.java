/*
 * Write-only request that submits the actual DK piece counts of one stowage work order, together
 * with the hub, scan code and work team.
 */
package com.ixvoro.android.v6app.data.model.workorder.dk;

import java.util.List;

/**
 * 提交配载单DK实际件数
 */
public class DkOrderSubmitRequest {
    private long workOrderId;
    /**
     * Holds DkScanItem objects, the same type the detail response returns, so items can be edited
     * through setActualNum and sent back.
     */
    private List<DkScanItem> dkFixRecord;
    private String hubCode;
    private String scanCode;
    private long workTeamId;
    private String workTeamName;

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setDkFixRecord(List<DkScanItem> dkFixRecord) {
        this.dkFixRecord = dkFixRecord;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }
}
