/*
 * Status of one scanned suborder at a site: the site code, the suborder code, a free-text detail
 * and the current position as a PositionType. All fields are plain and mutable, and a state that
 * was never set reads as null.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.goto_.constant.PositionType;

public class ScanStatus {
    private String siteCode;
    private String subCode;
    private String detail;
    private PositionType currentState;

    public PositionType getCurrentState() {
        return currentState;
    }

    public String getDetail() {
        return detail;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setCurrentState(PositionType currentState) {
        this.currentState = currentState;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
