/*
 * Counters for scan progress: the work order scanned and uploaded counts, the transfer order
 * suborder total and scanned count, and the transfer order weight. Every field is a primitive, so
 * unset counts read as 0 and the weight reads as 0.0.
 */
package com.ixvoro.android.v6app.model2;

public class ScanStatistics {
    /**
     * 工单已扫描的数量
     */
    private int woScannedAmount;
    /**
     * 已上传的工单的数量
     */
    private int woUploadedAmount;
    /**
     * 转单子码总数
     */
    private int tsoSuborderAmount;
    /**
     * 转单扫描单量
     */
    private int tsoScannedAmount;
    /**
     * 转单重量信息
     */
    private double tsoWeight;

    public int getTsoScannedAmount() {
        return tsoScannedAmount;
    }

    public int getTsoSuborderAmount() {
        return tsoSuborderAmount;
    }

    public double getTsoWeight() {
        return tsoWeight;
    }

    public int getWoScannedAmount() {
        return woScannedAmount;
    }

    public int getWoUploadedAmount() {
        return woUploadedAmount;
    }

    public void setTsoScannedAmount(int tsoScannedAmount) {
        this.tsoScannedAmount = tsoScannedAmount;
    }

    public void setTsoSuborderAmount(int tsoSuborderAmount) {
        this.tsoSuborderAmount = tsoSuborderAmount;
    }

    public void setTsoWeight(double tsoWeight) {
        this.tsoWeight = tsoWeight;
    }

    public void setWoScannedAmount(int woScannedAmount) {
        this.woScannedAmount = woScannedAmount;
    }

    public void setWoUploadedAmount(int woUploadedAmount) {
        this.woUploadedAmount = woUploadedAmount;
    }

    /**
     * Joins all five fields as name=value pairs inside braces, labelled WorkOrderScanStatistics
     * rather than with this class name, so that label is what appears in logs.
     */
    @Override
    public String toString() {
        return "WorkOrderScanStatistics{" +
                ", woScannedAmount=" + woScannedAmount +
                ", woUploadedAmount=" + woUploadedAmount +
                ", tsoSuborderAmount=" + tsoSuborderAmount +
                ", tsoScannedAmount=" + tsoScannedAmount +
                ", tsoWeight=" + tsoWeight +
                '}';
    }
}
