/*
 * Pairs a cargo area number with its short code; both are read-only.
 */
package com.ixvoro.android.v6app.data.net.model;

/**
 * 货区记录：货区号和它所属的简码，同一简码的货区合并成组
 */
public class CargoAreaRecord {
    private String cargoAreaNo;
    private String code;

    public String getCargoAreaNo() {
        return cargoAreaNo;
    }

    public String getCode() {
        return code;
    }
}
