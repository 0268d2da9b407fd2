/*
 * Groups a truck-task response: a result code, a list of PatchPlanInfo, one PatchCenterInfo, one
 * VehicleInfo and a license plate. Except licensePlate, every field is public, so callers can
 * reach them directly or through the matching accessors.
 */
package com.ixvoro.android.v6app.model2;

import java.util.List;

public class TruckTaskResult {
    /**
     * The only private field, so it can be changed only through setLicensePlate.
     */
    private String licensePlate;
    /**
     * Public fields can be assigned directly, bypassing the setters below.
     */
    public String resultCode;
    /**
     * Each numbered result field carries a different type: this one a list of plans, then a center
     * and a vehicle.
     */
    public List<PatchPlanInfo> resultData1List;
    public PatchCenterInfo resultData2;
    public VehicleInfo resultData3;

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<PatchPlanInfo> getResultData1List() {
        return resultData1List;
    }

    public PatchCenterInfo getResultData2() {
        return resultData2;
    }

    public VehicleInfo getResultData3() {
        return resultData3;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData1List(List<PatchPlanInfo> resultData1List) {
        this.resultData1List = resultData1List;
    }

    public void setResultData2(PatchCenterInfo patchCenterInfo) {
        this.resultData2 = patchCenterInfo;
    }

    public void setResultData3(VehicleInfo vehicleInfo) {
        this.resultData3 = vehicleInfo;
    }
}
