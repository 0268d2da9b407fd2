/*
 * Carries a pallet id, a center code and name, and the PalletCargo list to add to that pallet. The
 * class has setters only, so its values are read from outside the class.
 */
package com.ixvoro.android.v6app.data.remote.model;

import com.ixvoro.android.v6app.entity.PalletCargo;

import java.util.List;

/**
 * 托盘加货：托盘和新加的货物
 */
public class PalletLoadRequest {
    /**
     * Boxed Long, so an id that is never set stays null instead of 0.
     */
    private Long palletId;
    private String centerCode;
    private String centerName;
    private List<PalletCargo> palletCargoList;

    public void setPalletId(Long palletId) {
        this.palletId = palletId;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setPalletCargoList(List<PalletCargo> palletCargoList) {
        this.palletCargoList = palletCargoList;
    }
}
