/*
 * Holds one pallet's binding, destination, timing and work-order data as a row of t_Pallet, with
 * upload bookkeeping inherited from UploadRecord. Most columns use useGetSet, so ORMLite reads and
 * writes them through the accessors below. This means the trimming setters also trim values loaded
 * from the table. The cargo list, status, the move-work-order fields, NOId and the work-team
 * fields have no @DatabaseField, so they live only on the object and are not restored when a
 * pallet is read back from the table.
 */
package com.ixvoro.android.v6app.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = Pallet.TABLE_NAME)
public class Pallet extends UploadRecord implements Serializable {
    public static final String TABLE_NAME = "t_Pallet";
    /**
     * Column name of isTransfer, which is mapped by column name instead of get/set access; queries
     * filtering on it should use this constant.
     */
    public static final String FIELD_IS_TRANSFER = "is_transfer";

    //绑定人
    @DatabaseField(useGetSet = true)
    private String bindPerson;

    //绑定时间
    @DatabaseField(useGetSet = true)
    private Date bindTime;

    //装载状态
    @DatabaseField(useGetSet = true)
    private String bunchStatus;

    //外转目的地编码
    @DatabaseField(useGetSet = true)
    private String centerCode;

    //外转目的地名称
    @DatabaseField(useGetSet = true)
    private String centerName;

    @DatabaseField(useGetSet = true)
    private Date endTime;

    /**
     * getIsNoOrder and setIsNoOrder match this field's name for get/set access, while isNoOrder()
     * and setNoOrder read and write the same field.
     */
    @DatabaseField(useGetSet = true)
    private boolean isNoOrder;

    //转单：真实转单标识，false——真实转单，true——虚拟转单
    //转范畴：false——转范畴，true——非转范畴
    @DatabaseField(useGetSet = true)
    private Boolean isVirtual;

    //操作人
    @DatabaseField(useGetSet = true)
    private String operatePerson;

    public List<PalletCargo> getPalletCargoList() {
        return palletCargoList;
    }

    public void setPalletCargoList(List<PalletCargo> palletCargoList) {
        this.palletCargoList = palletCargoList;
    }

    /**
     * Not a column: objects read from the table hold null here until setPalletCargoList supplies a
     * list, and the getter does not create one.
     */
    private List<PalletCargo> palletCargoList;

    /**
     * Set directly by ORMLite, without get/set access, and stored as the PalletType constant's
     * name.
     */
    @DatabaseField
    private PalletType palletType;

    //邮编
    @DatabaseField(useGetSet = true)
    private String postCenterCode;

    @DatabaseField(useGetSet = true)
    private String postCenterName;

    @DatabaseField(useGetSet = true)
    private String scanCode;

    @DatabaseField(useGetSet = true)
    private Date startTime;

    /**
     * Starts null on every new object, while defaultValue gives the column a default of 0;
     * getTransfer can therefore return null, and callers must check before unboxing.
     */
    @Deprecated
    @DatabaseField(columnName = FIELD_IS_TRANSFER, defaultValue = "0")
    private Boolean isTransfer = null;

    //装载状态
    private String status;

    //工单id
    @DatabaseField(useGetSet = true)
    private Long workOrderId;

    //移动工单的托盘（移动工单详情提交，不存本地表）
    private boolean moveWorkOrder;

    //移动工单id
    private Long moveWorkOrderId;

    //没有托盘id，按新托盘提交
    private boolean NOId;

    private Long workTeamId;

    private String workTeamName;

    //作业人员工号
    private String workerNum;

    public void setMoveWorkOrder(boolean moveWorkOrder) {
        this.moveWorkOrder = moveWorkOrder;
    }

    public void setMoveWorkOrderId(Long moveWorkOrderId) {
        this.moveWorkOrderId = moveWorkOrderId;
    }

    public void setNOId(boolean NOId) {
        this.NOId = NOId;
    }

    public void setWorkTeamId(Long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public void setWorkerNum(String workerNum) {
        this.workerNum = workerNum;
    }

    public PalletType getPalletType() {
        return palletType;
    }

    public void setPalletType(PalletType palletType) {
        this.palletType = palletType;
    }

    public String getBindPerson() {
        return bindPerson;
    }

    public Date getBindTime() {
        return bindTime;
    }

    public String getBunchStatus() {
        return bunchStatus;
    }

    public String getCenterCode() {
        return centerCode;
    }

    public String getCenterName() {
        return centerName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public boolean getIsNoOrder() {
        return isNoOrder;
    }

    /**
     * Returns null when isVirtual was never set; getVirtual returns the same field, and
     * setIsVirtual and setVirtual both write it.
     */
    public Boolean getIsVirtual() {
        return isVirtual;
    }

    public String getOperatePerson() {
        return operatePerson;
    }

    public String getPostCenterCode() {
        return postCenterCode;
    }

    public String getPostCenterName() {
        return postCenterName;
    }

    public String getScanCode() {
        return scanCode;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * status is distinct from the persisted bunchStatus despite the shared label; only bunchStatus
     * survives a round trip through the table.
     */
    public String getStatus() {
        return status;
    }

    public Boolean getTransfer() {
        return isTransfer;
    }

    public Boolean getVirtual() {
        return isVirtual;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    public boolean isNoOrder() {
        return isNoOrder;
    }

    /**
     * Trims surrounding whitespace and passes null through, e.g. " A01 " is stored as "A01"; the
     * centre and post-centre setters do the same, while operatePerson and scanCode are kept as
     * given.
     */
    public void setBindPerson(String bindPerson) {
        this.bindPerson = bindPerson == null ? null : bindPerson.trim();
    }

    public void setBindTime(Date bindTime) {
        this.bindTime = bindTime;
    }

    public void setBunchStatus(String bunchStatus) {
        this.bunchStatus = bunchStatus;
    }

    public void setCenterCode(String centerCode) {
        this.centerCode = centerCode == null ? null : centerCode.trim();
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName == null ? null : centerName.trim();
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setIsNoOrder(boolean isNoOrder) {
        this.isNoOrder = isNoOrder;
    }

    public void setIsVirtual(Boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setNoOrder(boolean isNoOrder) {
        this.isNoOrder = isNoOrder;
    }

    public void setOperatePerson(String operatePerson) {
        this.operatePerson = operatePerson;
    }

    public void setPostCenterCode(String postCenterCode) {
        this.postCenterCode = postCenterCode == null ? null : postCenterCode.trim();
    }

    public void setPostCenterName(String postCenterName) {
        this.postCenterName = postCenterName == null ? null : postCenterName.trim();
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransfer(Boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public void setVirtual(Boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    /**
     * Stored by constant name in palletType, so constants can be reordered or appended, but
     * renaming one breaks mapping of rows saved under the old name.
     */
    public enum PalletType {
        MOVE, //装车
        TRANSFER, //转单
        ROLL_CONTAINER,//天盘
        SORTING, //分拣
    }
}
