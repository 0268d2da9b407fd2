/*
 * Read-only pair of a center code and its qzj IP string, with no setters.
 */
package com.ixvoro.android.v6app.model2;

public class CenterIpInfo {

    private String centerCode;
    private String qzjIp;

    public String getCenterCode() {
        return centerCode;
    }

    public String getQzjIp() {
        return qzjIp;
    }
}
