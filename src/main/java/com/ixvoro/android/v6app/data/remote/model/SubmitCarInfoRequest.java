/*
 * Holds a work order and a work team, plus a license plate and a truck type that each have their
 * own list of photo file ids. Values go in through setters, and nothing in the class reads them
 * back.
 */
package com.ixvoro.android.v6app.data.remote.model;

import java.util.List;

/**
 * 车辆不符提报：实际车牌和/或实际车型，各带照片编号
 */
public class SubmitCarInfoRequest {
    /**
     * The two ids are primitive longs, so an unset one is 0, while the String and List fields
     * start as null.
     */
    private long workOrderId;
    private long workTeamId;
    private String workTeamName;
    private String licensePlate;
    private List<Long> fileIdList;
    private String truckType;
    private List<Long> truckTypeFileList;

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setFileIdList(List<Long> fileIdList) {
        this.fileIdList = fileIdList;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }

    public void setTruckTypeFileList(List<Long> truckTypeFileList) {
        this.truckTypeFileList = truckTypeFileList;
    }
}
