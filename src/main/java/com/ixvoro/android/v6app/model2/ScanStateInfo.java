/*
 * Tracks the scan state of one code: planned amount and scanned count as text, destination site,
 * an offset, the sub-codes not yet scanned and a per-cargo status map. Its field names match the
 * keys TransOrderScanInfo binds with @SerializedName, plus dispSiteCode, which that class lacks.
 * All access goes through plain getters and setters.
 */
package com.ixvoro.android.v6app.model2;

import java.util.HashMap;
import java.util.List;

public class ScanStateInfo {
    /**
     * Counts are kept as strings, so comparing amount with scannedCount needs parsing first.
     */
    private String amount;
    private String code;
    private String dispSiteCode;
    private String dispSiteName;
    /**
     * Primitive int, 0 until set.
     */
    private int offset;
    private String scannedCount;
    /**
     * Starts null, unlike cargoStateMap, so readers must check it before iterating.
     */
    private List<String> unScannedSubCodeList;
    /**
     * Initialized to an empty map, so the getter returns a usable map unless null is set through
     * the setter.
     */
    private HashMap<String, ScanStatus> cargoStateMap = new HashMap<>();

    public String getAmount() {
        return this.amount;
    }

    /**
     * Returns the live map, so callers can add or update statuses in place.
     */
    public HashMap<String, ScanStatus> getCargoStateMap() {
        return this.cargoStateMap;
    }

    public String getCode() {
        return this.code;
    }

    public String getDispSiteCode() {
        return this.dispSiteCode;
    }

    public String getDispSiteName() {
        return this.dispSiteName;
    }

    public int getOffset() {
        return this.offset;
    }

    public String getScannedCount() {
        return this.scannedCount;
    }

    public List<String> getUnScannedSubCodeList() {
        return this.unScannedSubCodeList;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Replaces the whole map instead of merging into it; entries in the previous map are dropped
     * from this object.
     */
    public void setCargoStateMap(HashMap<String, ScanStatus> cargoStateMap) {
        this.cargoStateMap = cargoStateMap;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode;
    }

    public void setDispSiteName(String dispSiteName) {
        this.dispSiteName = dispSiteName;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setScannedCount(String scannedCount) {
        this.scannedCount = scannedCount;
    }

    public void setUnScannedSubCodeList(List<String> unScannedSubCodeList) {
        this.unScannedSubCodeList = unScannedSubCodeList;
    }
}
