/*
 * Holds the scan progress of one transport order: its code, destination site name, planned and
 * scanned amounts, an offset, the sub-codes still unscanned and a per-cargo status map.
 * @SerializedName binds the Java names to shorter JSON keys, so renaming the fields does not
 * change the wire format. The getters and setters read and write the fields directly.
 */
package com.ixvoro.android.v6app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class TransOrderScanInfo {
    /**
     * JSON key dispSiteName fills dstSiteName.
     */
    @SerializedName("dispSiteName")
    String dstSiteName;
    /**
     * No annotation, so Gson uses the field name. A primitive int, 0 when absent.
     */
    int offset;
    /**
     * Boxed Long bound to "amount", so it stays null when the key is missing, unlike the int
     * offset.
     */
    @SerializedName("amount")
    Long planAmount;
    /**
     * Also boxed, so it can be null. Compare with planAmount only after checking both.
     */
    @SerializedName("scannedCount")
    Long scannedAmount;
    @SerializedName("code")
    String transOrderCode;
    @SerializedName("unScannedSubCodeList")
    List<String> unScannedSubCodes;
    /**
     * Starts as an empty map and has no annotation, so its JSON key is "cargoStateMap". It becomes
     * null only if the setter or the payload supplies null.
     */
    HashMap<String, ScanStatus> cargoStateMap = new HashMap<>();

    /**
     * Returns the live map, so callers update statuses in place.
     */
    public HashMap<String, ScanStatus> getCargoStateMap() {
        return this.cargoStateMap;
    }

    public String getDstSiteName() {
        return this.dstSiteName;
    }

    public int getOffset() {
        return this.offset;
    }

    public Long getPlanAmount() {
        return this.planAmount;
    }

    public Long getScannedAmount() {
        return this.scannedAmount;
    }

    public String getTransOrderCode() {
        return this.transOrderCode;
    }

    public List<String> getUnScannedSubCodes() {
        return this.unScannedSubCodes;
    }

    public void setCargoStateMap(HashMap<String, ScanStatus> cargoStateMap) {
        this.cargoStateMap = cargoStateMap;
    }

    public void setDstSiteName(String dstSiteName) {
        this.dstSiteName = dstSiteName;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPlanAmount(Long planAmount) {
        this.planAmount = planAmount;
    }

    public void setScannedAmount(Long scannedAmount) {
        this.scannedAmount = scannedAmount;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }

    public void setUnScannedSubCodes(List<String> unScannedSubCodes) {
        this.unScannedSubCodes = unScannedSubCodes;
    }
}
