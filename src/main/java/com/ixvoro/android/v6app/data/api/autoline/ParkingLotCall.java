/*
 * One parking lot's call state as received, plus a local operation type that the app sets itself.
 */
package com.ixvoro.android.v6app.data.api.autoline;

/**
 * 卡位叫号状态：FINISHED(已停止作业)、IDLE(排队中)、CALLING(叫号中)、WORKING(作业中)
 */
public class ParkingLotCall {
    /** 本地操作类型：1开始作业，2停止作业 */
    private transient int type;
    private String parkingLotCode;
    private String parkingLotStatus;
    /**
     * remainTime and operatedTime default to 0 when the payload omits them.
     */
    private int remainTime;
    private int operatedTime;
    private String licensePlate;
    private String siteName;

    /**
     * Being transient keeps type out of Gson and Java serialization, so it is never sent or read
     * and stays 0 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParkingLotCode() {
        return parkingLotCode;
    }

    public String getParkingLotStatus() {
        return parkingLotStatus;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getOperatedTime() {
        return operatedTime;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getSiteName() {
        return siteName;
    }
}
