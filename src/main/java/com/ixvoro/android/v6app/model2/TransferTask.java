/*
 * A transfer task for a truck at a center. It holds the task code and id, the truck code, type and
 * license plate, the load type, the current storehouse and the previous or next one (each with an
 * id, a code and a name), the job code, the parking lot code, the dispatch status, the operating
 * date, and the center code and name. The class only stores these values through getters and
 * setters. Nothing here keeps a storehouse's id, code and name in step, so changing one leaves the
 * other two as they were.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.goto_.constant.DispatchStatus;
import com.ixvoro.android.v6app.goto_.constant.LoadType;

import java.io.Serializable;
import java.sql.Date;

public class TransferTask implements Serializable {
    /**
     * Center code for the task, paired with centerName, which is set separately.
     */
    private String centerCode;
    /**
     * 调拨车辆
     */
    private String truckCode;
    /**
     * 装卸车类型
     */
    private LoadType orderType;
    /**
     * 当前库位名称
     */
    private String curStorehouseName;
    /**
     * 调拨车牌
     */
    private String licensePlate;
    /**
     * 当前库位编码
     */
    private String curStorehouseCode;
    /**
     * 线路编码
     */
    private String jobCode;
    /**
     * 下一站/上一站库位名称
     */
    private String perOrNextStorehouseName;
    /**
     * 调拨车类型
     */
    private String truckType;
    /**
     * 车场编码
     */
    private String parkingLotCode;
    /**
     * 调拨单号
     */
    private String code;
    /**
     * 下一站/上一站库位编码
     */
    private String perOrNextStorehouseCode;
    /**
     * 状态
     */
    private DispatchStatus status;
    /**
     * 调拨单ID
     */
    private Long id;
    /**
     * 装卸车日期
     */
    private Date operateDate;
    /**
     * 中心名称
     */
    private String centerName;
    /**
     * 当前库位id
     */
    private Long curStorehouseId;
    /**
     * 下一站/上一站库位id
     */
    private Long perOrNextStorehouseId;

    public String getCenterCode() {
        return centerCode;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getCode() {
        return code;
    }

    public String getCurStorehouseCode() {
        return curStorehouseCode;
    }

    public Long getCurStorehouseId() {
        return curStorehouseId;
    }

    public String getCurStorehouseName() {
        return curStorehouseName;
    }

    /**
     * The id, curStorehouseId and perOrNextStorehouseId fields are boxed Longs, so an absent value
     * is null rather than 0.
     */
    public Long getId() {
        return id;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * A java.sql.Date, whereas MoveOperation uses java.util.Date. It is a subclass of
     * java.util.Date whose toString prints only the yyyy-mm-dd date.
     */
    public Date getOperateDate() {
        return operateDate;
    }

    /**
     * Returns the LoadType value, which is null until it is set.
     */
    public LoadType getOrderType() {
        return orderType;
    }

    public String getParkingLotCode() {
        return parkingLotCode;
    }

    public String getPerOrNextStorehouseCode() {
        return perOrNextStorehouseCode;
    }

    public Long getPerOrNextStorehouseId() {
        return perOrNextStorehouseId;
    }

    public String getPerOrNextStorehouseName() {
        return perOrNextStorehouseName;
    }

    /**
     * A DispatchStatus enum value that is null until set. A switch statement on it throws
     * NullPointerException unless the caller checks for null first.
     */
    public DispatchStatus getStatus() {
        return status;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public String getTruckType() {
        return truckType;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurStorehouseCode(String curStorehouseCode) {
        this.curStorehouseCode = curStorehouseCode;
    }

    public void setCurStorehouseId(Long curStorehouseId) {
        this.curStorehouseId = curStorehouseId;
    }

    public void setCurStorehouseName(String curStorehouseName) {
        this.curStorehouseName = curStorehouseName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * Stores the reference as given, so a caller that later calls setTime on the same Date object
     * also changes this task's date.
     */
    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }

    public void setOrderType(LoadType orderType) {
        this.orderType = orderType;
    }

    public void setParkingLotCode(String parkingLotCode) {
        this.parkingLotCode = parkingLotCode;
    }

    public void setPerOrNextStorehouseCode(String perOrNextStorehouseCode) {
        this.perOrNextStorehouseCode = perOrNextStorehouseCode;
    }

    public void setPerOrNextStorehouseId(Long perOrNextStorehouseId) {
        this.perOrNextStorehouseId = perOrNextStorehouseId;
    }

    public void setPerOrNextStorehouseName(String perOrNextStorehouseName) {
        this.perOrNextStorehouseName = perOrNextStorehouseName;
    }

    public void setStatus(DispatchStatus status) {
        this.status = status;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType;
    }
}
