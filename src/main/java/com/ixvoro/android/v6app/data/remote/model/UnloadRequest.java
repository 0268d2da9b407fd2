/*
 * Gathers a work team, a center code and name, the sub-order codes to report, an unload flag and a
 * location. Setters are its only methods, so the values are read from outside the class.
 */
package com.ixvoro.android.v6app.data.remote.model;

import java.util.List;

/**
 * 禁运品上报：托盘上禁运品运单的子单号，分拨、班组和货物所在区域
 */
public class UnloadRequest {
    private long workTeamId;
    private String workTeamName;
    private String centerCode;
    private String centerName;
    private List<String> subOrderCodeList;
    /**
     * Primitive boolean, so the flag is false until setUnload(true) is called.
     */
    private boolean unload;
    private String location;

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setSubOrderCodeList(List<String> subOrderCodeList) {
        this.subOrderCodeList = subOrderCodeList;
    }

    public void setUnload(boolean unload) {
        this.unload = unload;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
