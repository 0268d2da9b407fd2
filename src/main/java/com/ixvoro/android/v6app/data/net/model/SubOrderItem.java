/*
 * Sub-order awaiting grouping, with next site, dispatch site and cargo area. nextSiteCode and
 * dispSiteCode have setters but no getters, while subCode, dispSiteName and cargoAreaNo can also
 * be read back.
 */
package com.ixvoro.android.v6app.data.net.model;

/**
 * 待成组的子单：下一站、目的站点和货区
 */
public class SubOrderItem {
    private String subCode;
    private String nextSiteCode;
    private String dispSiteCode;
    private String dispSiteName;
    private String cargoAreaNo;

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setNextSiteCode(String nextSiteCode) {
        this.nextSiteCode = nextSiteCode;
    }

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode;
    }

    public String getDispSiteName() {
        return dispSiteName;
    }

    public void setDispSiteName(String dispSiteName) {
        this.dispSiteName = dispSiteName;
    }

    public String getCargoAreaNo() {
        return cargoAreaNo;
    }

    public void setCargoAreaNo(String cargoAreaNo) {
        this.cargoAreaNo = cargoAreaNo;
    }
}
