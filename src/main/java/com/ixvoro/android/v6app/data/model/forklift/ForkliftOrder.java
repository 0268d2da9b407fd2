/*
 * One row of the forklift assist list, read-only through getters. Its status uses the same
 * forklift OrderStatus enum as ForkliftAssist.
 */
package com.ixvoro.android.v6app.data.model.forklift;

import com.ixvoro.android.v6app.data.type.forklift.OrderStatus;

/**
 * 叉车协助单列表的一行：单号、卡位、申请人、状态
 */
public class ForkliftOrder {
    private String code;
    private String parkingLotCode;
    private String workLoginUserName;
    private OrderStatus status;

    public String getCode() {
        return code;
    }

    public String getParkingLotCode() {
        return parkingLotCode;
    }

    public String getWorkLoginUserName() {
        return workLoginUserName;
    }

    public OrderStatus getStatus() {
        return status;
    }
}
