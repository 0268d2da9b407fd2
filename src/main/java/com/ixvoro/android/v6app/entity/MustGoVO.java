/*
 * Holds one transport order read from outside: its amount, weight, pack count, product type and
 * sub codes. Two transient fields track a ScanStatus per sub code and a paging offset for the
 * screen, and neither is serialized.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.model2.ScanStatus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 必走件：一个运单下未扫描的必走子单
 */
public class MustGoVO implements Serializable {

    private String transOrderCode;
    private Integer amount;
    private Double weight;
    private Integer pack;
    private String productType;
    private List<String> subCodeList;
    /** 界面分页加载的包件状态，不参与接口数据 */
    private transient HashMap<String, ScanStatus> cargoStateMap = new HashMap<>();
    /**
     * Transient, so after deserialization offset is back to 0.
     */
    private transient int offset;

    public String getTransOrderCode() {
        return transOrderCode;
    }

    public Integer getAmount() {
        return amount;
    }

    public Double getWeight() {
        return weight;
    }

    public Integer getPack() {
        return pack;
    }

    public String getProductType() {
        return productType;
    }

    public List<String> getSubCodeList() {
        return subCodeList;
    }

    public HashMap<String, ScanStatus> getCargoStateMap() {
        // Java deserialization does not run field initializers of a Serializable class, so the
        // transient map arrives null. It is recreated here on first access.
        if (cargoStateMap == null) {
            cargoStateMap = new HashMap<>();
        }
        return cargoStateMap;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
