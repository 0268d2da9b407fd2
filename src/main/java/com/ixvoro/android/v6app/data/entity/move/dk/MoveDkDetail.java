/*
 * Write-only record of one DK move: code, center, actual count, start and end time, and work team.
 * Only setters exist, so its values can be read back only by reflective means such as Gson.
 */
package com.ixvoro.android.v6app.data.entity.move.dk;

import java.util.Date;

/**
 * DK移动记录：一个DK单的实际件数、分拨、班组和作业起止时间
 */
public class MoveDkDetail {
    private String dkCode;
    private String centerCode;
    private String centerName;
    /**
     * Primitive fields default to 0 when never set, namely actualNum and workTeamId. Dates and
     * strings stay null.
     */
    private int actualNum;
    private Date startTime;
    /**
     * startTime and endTime aren't checked against each other here.
     */
    private Date endTime;
    private long workTeamId;
    private String workTeamName;

    public void setDkCode(String dkCode) {
        this.dkCode = dkCode;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setActualNum(int actualNum) {
        this.actualNum = actualNum;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }
}
