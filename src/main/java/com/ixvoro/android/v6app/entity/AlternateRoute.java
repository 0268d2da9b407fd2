/*
 * Maps one alternate-routing record to the ORMLite table alternate_route. Each record ties a truck
 * trip and a waybill at the current center to its planned next center, an alternate next center
 * and the destination center. The public FIELD_ constants name each column and are also used by
 * the column annotations, so queries written against these constants stay in step with the schema.
 * No column uses useGetSet, so ORMLite reads and writes the fields directly and the getters and
 * setters are for callers only.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 备用路由功能
 */
@DatabaseTable(tableName = "alternate_route")
public class AlternateRoute extends BaseBean {

    /**
     * An annotation value must be a compile-time constant. The static final String constants
     * declared further down qualify, and they keep each column name in one place for both the
     * mapping and queries.
     */
    @DatabaseField(columnName = FIELD_TRUCK_JOB_ID)
    private String truckJobId;//车次

    /**
     * Boxed Long, so the column may hold null. Callers unboxing getCenterId() must check for null
     * first.
     */
    @DatabaseField(columnName = FIELD_CENTER_ID)
    private Long centerId;//当前站点
    @DatabaseField(columnName = FIELD_CENTER_CODE)
    private String centerCode;
    @DatabaseField(columnName = FIELD_CENTER_NAME)
    private String centerName;

    @DatabaseField(columnName = FIELD_NEXT_CENTER_CODE)
    private String nextCenterCode;
    @DatabaseField(columnName = FIELD_NEXT_CENTER_NAME)
    private String nextCenterName;

    /**
     * The alternate next-center pair sits beside the regular next-center pair, so one row records
     * both the planned next hop and its substitute.
     */
    @DatabaseField(columnName = FIELD_ALTER_NEXT_CENTER_CODE)
    private String alterNextCenterCode;
    @DatabaseField(columnName = FIELD_ALTER_NEXT_CENTER_NAME)
    private String alterNextCenterName;

    /**
     * Unlike the other columns, the two destination columns are named in camelCase
     * (destCenterCode, destCenterName). Raw SQL must use exactly those names; going through the
     * FIELD_ constants avoids a mismatch.
     */
    @DatabaseField(columnName = FIELD_DEST_CENTER_CODE)
    private String destCenterCode;
    @DatabaseField(columnName = FIELD_DEST_CENTER_NAME)
    private String destCenterName;

    @DatabaseField(columnName = FIELD_SCAN_CODE)
    private String scanCode;//运单号

    @DatabaseField(columnName = FIELD_LICENCE_PLATE)
    private String licencePlate;//车牌
    /**
     * The submit date is kept as a String. Ordering or comparing rows by it is a text comparison
     * and depends on the format the caller writes.
     */
    @DatabaseField(columnName = FIELD_SUBMIT_DATE)
    private String submitDate;

    public static final String TABLE_NAME = "alternate_route";
    public static final String FIELD_TRUCK_JOB_ID = "truck_job_id";
    public static final String FIELD_CENTER_ID = "center_id";
    public static final String FIELD_CENTER_CODE = "center_code";
    public static final String FIELD_CENTER_NAME = "center_name";
    public static final String FIELD_NEXT_CENTER_CODE = "next_center_code";
    public static final String FIELD_NEXT_CENTER_NAME = "next_center_name";
    public static final String FIELD_ALTER_NEXT_CENTER_CODE = "alter_next_center_code";
    public static final String FIELD_ALTER_NEXT_CENTER_NAME = "alter_next_center_name";
    public static final String FIELD_DEST_CENTER_CODE = "destCenterCode";
    public static final String FIELD_DEST_CENTER_NAME = "destCenterName";
    public static final String FIELD_SCAN_CODE = "scan_code";
    public static final String FIELD_LICENCE_PLATE = "licence_plate";
    public static final String FIELD_SUBMIT_DATE = "submit_date";

    public String getAlterNextCenterCode() {
        return alterNextCenterCode;
    }

    public String getAlterNextCenterName() {
        return alterNextCenterName;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public Long getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }

    public String getDestCenterCode() {
        return destCenterCode;
    }

    public String getDestCenterName() {
        return destCenterName;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public String getNextCenterCode() {
        return nextCenterCode;
    }

    public String getNextCenterName() {
        return nextCenterName;
    }

    public String getScanCode() {
        return scanCode;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getTruckJobId() {
        return truckJobId;
    }

    public void setAlterNextCenterCode(String alterNextCenterCode) {
        this.alterNextCenterCode = alterNextCenterCode;
    }

    public void setAlterNextCenterName(String alterNextCenterName) {
        this.alterNextCenterName = alterNextCenterName;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode;
    }

    public void setCenterId(Long centerId) {
        this.centerId = centerId;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public void setDestCenterCode(String destCenterCode) {
        this.destCenterCode = destCenterCode;
    }

    public void setDestCenterName(String destCenterName) {
        this.destCenterName = destCenterName;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public void setNextCenterCode(String nextCenterCode) {
        this.nextCenterCode = nextCenterCode;
    }

    public void setNextCenterName(String nextCenterName) {
        this.nextCenterName = nextCenterName;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public void setTruckJobId(String truckJobId) {
        this.truckJobId = truckJobId;
    }
}
