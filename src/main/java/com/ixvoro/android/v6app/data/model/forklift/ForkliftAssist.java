/*
 * Detail of one forklift assist order, Serializable so it can be passed whole. Its status uses the
 * forklift-specific OrderStatus enum, not the forward-transfer one in data.enums. Confirmed and
 * unconfirmed sub-order codes are kept as separate lists.
 */
package com.ixvoro.android.v6app.data.model.forklift;

import com.ixvoro.android.v6app.data.type.forklift.OrderStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 叉车协助单详情：单号、状态、协助的叉车司机，已确认和未确认的子单
 */
public class ForkliftAssist implements Serializable {
    private String code;
    private OrderStatus status;
    private String parkingLotCode;
    private String workLoginUserName;
    private String forkliftLoginUserName;
    /**
     * Both lists start empty, so a newly built instance returns empty lists, not null. The getters
     * hand out these live lists, so a caller's changes alter this object.
     */
    private List<String> confirmSubCodeList = new ArrayList<>();
    private List<String> unConfirmSubCodeList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getParkingLotCode() {
        return parkingLotCode;
    }

    public String getWorkLoginUserName() {
        return workLoginUserName;
    }

    public String getForkliftLoginUserName() {
        return forkliftLoginUserName;
    }

    public List<String> getConfirmSubCodeList() {
        return confirmSubCodeList;
    }

    public List<String> getUnConfirmSubCodeList() {
        return unConfirmSubCodeList;
    }
}
