/*
 * Read-only holder of a site's call status: hub name, work team login, a string of parking lot
 * codes and the per-lot call list. It has no setters or constructor, so values reach it only
 * through reflective filling such as Gson.
 */
package com.ixvoro.android.v6app.data.api.autoline;

import java.util.List;

/**
 * 网点叫号信息：分拨、班组、作业计划卡位和各卡位的状态
 */
public class AutoLineCallInfo {
    private String hubName;
    private String workTeamLoginName;
    private String parkingLotCodes;
    /**
     * May be null when the payload has no list.
     */
    private List<ParkingLotCall> parkingLotStatuses;

    public String getHubName() {
        return hubName;
    }

    public String getWorkTeamLoginName() {
        return workTeamLoginName;
    }

    public String getParkingLotCodes() {
        return parkingLotCodes;
    }

    public List<ParkingLotCall> getParkingLotStatuses() {
        return parkingLotStatuses;
    }
}
