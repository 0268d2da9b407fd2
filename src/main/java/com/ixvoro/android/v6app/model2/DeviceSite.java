/*
 * Mutable pair that links a device code to the code of the site the device belongs to.
 */
package com.ixvoro.android.v6app.model2;

/**
 * 设备所在站点信息
 **/
public class DeviceSite {
    /**
     * 设备码
     */
    private String deviceCode;
    /**
     * 站点码
     */
    private String siteCode;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }
}
