/*
 * Holds, in memory only, what is known about one waybill during scanning: its sub-order codes,
 * their count, each code's scan state, an offset, the pack, product type and weight. It has no
 * table mapping and no logic, and callers read and change its state through the accessors.
 */
package com.ixvoro.android.v6app.entity;

import com.ixvoro.android.v6app.model2.ScanStatus;

import java.util.HashMap;
import java.util.List;

public class CargoInfo {

    /**
     * 运单号对应的字单列表
     */
    private List<String> subCodeList;

    /**
     * Package-private with no modifier, so classes in this package can change offset without going
     * through setOffset; it starts at 0.
     */
    int offset;

    /**
     * 运单号对应字单的数量
     */
    private Integer amount;

    /**
     * 字单id对应的扫描状态
     */
    HashMap<String,ScanStatus> cargoStateMap = new HashMap<>();

    /**
     * pack
     */
    private String pack;
    /**
     * 产品类型
     */
    private String productType;

    /**
     * 获取 字单数量
     */
    public Integer getAmount() {
        return amount;
    }

    /**
     * 获取 扫描状态
     */
    public HashMap<String,ScanStatus> getCargoStateMap() {
        // Returns the live map rather than a copy, so state changes made through it are seen by
        // every holder of this CargoInfo.
        return cargoStateMap;
    }

    /**
     * 获取 偏移量
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 获取 托数
     */
    public String getPack() {
        return pack;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Null until set. amount is kept separately and is never derived from this list, so the two
     * can disagree.
     */
    public List<String> getSubCodeList() {
        return subCodeList;
    }

    private String transOrderCode;

    public String getTransOrderCode() {
        return transOrderCode;
    }

    /**
     * 获取 重量
     */
    public Double getWeight() {
        return weight;
    }

    /**
     * 重量
     */
    private Double weight;

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    /**
     * Replaces the whole map; passing null makes getCargoStateMap return null instead of the empty
     * map created on construction.
     */
    public void setCargoStateMap(HashMap<String, ScanStatus> cargoStateMap) {
        this.cargoStateMap = cargoStateMap;
    }

    /**
     * 设置 偏移量
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSubCodeList(List<String> subCodeList) {
        this.subCodeList = subCodeList;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }
}
