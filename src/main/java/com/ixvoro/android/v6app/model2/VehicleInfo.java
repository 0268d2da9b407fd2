/*
 * Pairs a vehicle license plate with the name of the person who created the record, as two mutable
 * strings.
 */
package com.ixvoro.android.v6app.model2;

public class VehicleInfo {
    /**
     * 车牌号
     */
    private String licensePlate;
    /**
     * 创建人姓名
     */
    private String creatorName;

    public String getCreatorName() {
        return creatorName;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }
}
