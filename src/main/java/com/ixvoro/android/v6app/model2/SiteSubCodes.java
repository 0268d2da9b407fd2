/*
 * Groups a site code with its list of suborder codes. The list getter returns the stored
 * reference, which is null until it is set.
 */
package com.ixvoro.android.v6app.model2;

import java.util.List;

public class SiteSubCodes {
    private String siteCode;
    private List<String> subCodeList;

    public String getSiteCode() {
        return siteCode;
    }

    public List<String> getSubCodeList() {
        return subCodeList;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSubCodeList(List<String> subCodeList) {
        this.subCodeList = subCodeList;
    }
}
