/*
 * Records whether one suborder code has been scanned. The flag is a primitive boolean, so a new
 * instance starts as not scanned.
 */
package com.ixvoro.android.v6app.model2;

public class SuborderScan {
    /**
     * 是否已扫描
     */
    private boolean scanned;
    /**
     * 子码
     */
    private String suborderCode;

    public String getSuborderCode() {
        return suborderCode;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public void setSuborderCode(String suborderCode) {
        this.suborderCode = suborderCode;
    }
}
