/*
 * A transfer order, holding its main code, its dispatch site code and name, the scanned count and
 * suborder total, the sort code and the next center. Identity rests on the main code plus the
 * dispatch site code and name. equals and hashCode ignore the counts, sort code and next center,
 * so two orders that differ only in scan counts are the same set key. The scanned count is an int,
 * while the suborder total is kept as a String.
 */
package com.ixvoro.android.v6app.model2;

import java.io.Serializable;
import java.util.Objects;

public class TransOrder implements Serializable {
    /**
     * 主码
     */
    private String transOrderCode;
    /**
     * 始发站点编号
     */
    private String dispSiteCode;
    /**
     * 始发站点名称
     */
    private String dispSiteName;
    /**
     * 转单扫描记录数量总数
     */
    private int tsoScannedAmount;
    /**
     * 转单中子码总数
     */
    private String tsoSuborderAmount;
    /**
     * 线路编码
     */
    public String sortCode;
    /**
     * 下一站名称
     */
    private String nextCenterName;
    /**
     * 下一站编码
     */
    private String nextCenterCode;

    /**
     * Copies only the next center code and name, the sort code and the scanned count from order.
     * The main code, the dispatch site fields and the suborder total stay null. Passing a null
     * order throws NullPointerException.
     */
    public TransOrder(TransOrder order) {
        this.nextCenterCode = order.getNextCenterCode();
        this.nextCenterName = order.getNextCenterName();
        this.sortCode = order.getSortCode();
        this.tsoScannedAmount = order.getTsoScannedAmount();
    }

    public TransOrder(String transOrderCode, String dispSiteCode, String dispSiteName) {
        this.transOrderCode = transOrderCode;
        this.dispSiteCode = dispSiteCode;
        this.dispSiteName = dispSiteName;
    }

    public TransOrder(String transOrderCode, String dispSiteCode, String dispSiteName, int tsoScannedAmount, String tsoSuborderAmount) {
        this.transOrderCode = transOrderCode;
        this.dispSiteCode = dispSiteCode;
        this.dispSiteName = dispSiteName;
        this.tsoScannedAmount = tsoScannedAmount;
        this.tsoSuborderAmount = tsoSuborderAmount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a plain TransOrder, even
        // when the codes match.
        if (o == null || TransOrder.class != o.getClass()) return false;
        TransOrder that = (TransOrder) o;
        // Objects.equals treats two nulls as equal, so two orders made by the copy constructor,
        // both with null code and site fields, are equal.
        return Objects.equals(this.transOrderCode, that.transOrderCode)
                && Objects.equals(this.dispSiteCode, that.dispSiteCode)
                && Objects.equals(this.dispSiteName, that.dispSiteName);
    }

    public String getDispSiteCode() {
        return this.dispSiteCode;
    }

    public String getDispSiteName() {
        return this.dispSiteName;
    }

    public String getNextCenterCode() {
        return nextCenterCode;
    }

    public String getNextCenterName() {
        return nextCenterName;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getTransOrderCode() {
        return this.transOrderCode;
    }

    public int getTsoScannedAmount() {
        return this.tsoScannedAmount;
    }

    public String getTsoSuborderAmount() {
        return tsoSuborderAmount;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares. Changing any of them while the object
        // sits in a HashSet or serves as a HashMap key leaves it stored under its old hash.
        return Objects.hash(this.transOrderCode, this.dispSiteCode, this.dispSiteName);
    }

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode;
    }

    public void setDispSiteName(String dispSiteName) {
        this.dispSiteName = dispSiteName;
    }

    public void setNextCenterCode(String nextCenterCode) {
        this.nextCenterCode = nextCenterCode;
    }

    public void setNextCenterName(String nextCenterName) {
        this.nextCenterName = nextCenterName;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }

    public void setTsoScannedAmount(int tsoScannedAmount) {
        this.tsoScannedAmount = tsoScannedAmount;
    }

    public void setTsoSuborderAmount(String tsoSuborderAmount) {
        this.tsoSuborderAmount = tsoSuborderAmount;
    }
}
