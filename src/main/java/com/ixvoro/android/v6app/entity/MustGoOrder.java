/*
 * Serializable holder for one sub-order code, the destination hub code and a flag for whether the
 * item has been held over more than twice, with plain accessors.
 */
package com.ixvoro.android.v6app.entity;

import java.io.Serializable;

public class MustGoOrder implements Serializable {

    /**
     * subCode
     * 子单号
     */
    private String subCode;
    /**
     * destHub
     * 目的中心编码
     */
    private String destHub;
    /**
     * stayOver2Times
     * 是否滞留超过2次
     */
    private boolean stayOver2Times;

    public void setDestHub(String destHub) {
        this.destHub = destHub;
    }

    public void setStayOver2Times(boolean stayOver2Times) {
        this.stayOver2Times = stayOver2Times;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getDestHub() {
        return destHub;
    }

    public String getSubCode() {
        return subCode;
    }

    /**
     * Uses the "is" prefix of bean naming for a primitive boolean; the flag defaults to false.
     */
    public boolean isStayOver2Times() {
        return stayOver2Times;
    }
}
