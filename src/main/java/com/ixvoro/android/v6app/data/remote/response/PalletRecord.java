/*
 * Getter-only record of a pallet id, bind time, bind person and the cargo codes on that pallet;
 * the class never assigns these fields itself.
 */
package com.ixvoro.android.v6app.data.remote.response;

import java.util.List;

/**
 * 工单的一个成组记录：托盘、成组时间、成组人和托盘上的子单
 */
public class PalletRecord {
    private String palletId;
    /**
     * Kept as text; nothing here parses it into a date.
     */
    private String bindTime;
    private String bindPerson;
    private List<String> cargoCodes;

    public String getPalletId() {
        return palletId;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getBindPerson() {
        return bindPerson;
    }

    public List<String> getCargoCodes() {
        return cargoCodes;
    }
}
