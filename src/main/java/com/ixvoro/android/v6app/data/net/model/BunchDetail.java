/*
 * Group of goods on the semi-automatic line: one truck port code for the whole group and a list of
 * CodeItem entries. Each entry has its own code, cargo area and dispatch site.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.util.List;

/**
 * 半自动线的一组货：道口号和组内各子单
 */
public class BunchDetail {
    private String truckPortCode;
    private List<CodeItem> codeList;

    public String getTruckPortCode() {
        return truckPortCode;
    }

    public List<CodeItem> getCodeList() {
        return codeList;
    }

    /**
     * Static nested, so it can exist without a BunchDetail. All its fields are read-only.
     */
    public static class CodeItem {
        private String code;
        private String cargoAreaCode;
        private String dispSiteCode;
        private String dispSiteName;

        public String getCode() {
            return code;
        }

        public String getCargoAreaCode() {
            return cargoAreaCode;
        }

        public String getDispSiteCode() {
            return dispSiteCode;
        }

        public String getDispSiteName() {
            return dispSiteName;
        }
    }
}
