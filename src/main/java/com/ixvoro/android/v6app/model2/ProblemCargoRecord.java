/*
 * Describes one problem-cargo case: the cargo and its duplicate or corrected ids, the sites and
 * centers it passed through, weights and volume, submitter and handler, type, handling status and
 * attachments. It is a BaseBean that keeps the inherited id in its own field. Every getter returns
 * its field as stored and every setter overwrites it. No method derives one field from another or
 * checks consistency.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.goto_.constant.HandleStatus;
import com.ixvoro.android.v6app.goto_.constant.ProblemType;
import com.ixvoro.android.v6app.entity.BaseBean;

import java.util.Date;
import java.util.List;

public class ProblemCargoRecord extends BaseBean {
    /**
     * Volume and weight figures are kept as text. Any arithmetic or comparison needs parsing
     * first, and the caller must handle null or non-numeric values.
     */
    private String actualCubic;
    private String actualWeight;
    /**
     * A primitive int, so it reads 0 both when it was never set and when it was explicitly set to
     * zero.
     */
    private int amount;
    private String cargoId;
    /**
     * A plain int flag with no range check, 0 until set.
     */
    private int changeOrderFlag;
    private String correctCargoId;
    private Date createTime;
    private String dispAddress;
    private String dispCenterCode;
    private String dispCenterName;
    private String dispSiteCode;
    private String dispSiteName;
    private String dupCargoId;
    private String handler;
    /**
     * A boxed id, so it is null until set. It backs the overridden BaseBean accessors below.
     */
    private Long id;
    private String newDispSiteCode;
    private String newDispSiteName;
    /**
     * Boxed Long, so it can be null, unlike the int counters in this class.
     */
    private Long noTitleId;
    private String postCenterCode;
    private String postCenterName;
    private String postImgId;
    private String preCenterCode;
    private String preCenterName;
    private String preImgId;
    /**
     * Typed with ProblemType from the constant package. The setter accepts any value, including
     * null.
     */
    private ProblemType problemCargoType;
    private String recordVersion;
    private String recordWeight;
    private String remark;
    /**
     * A plain int, 0 until set. Nothing here limits it to particular values.
     */
    private int repackage;
    private String route;
    private String sendSiteCode;
    private String sendSiteName;
    /**
     * Handling status typed with HandleStatus. It is set only through setStatus, and nothing here
     * orders status changes.
     */
    private HandleStatus status;
    private String submitCenterCode;
    private String submitCenterName;
    private String submitPerson;
    private Date submitTime;
    private String transOrderCode;
    private String truckScanCode;
    private Date updateTime;
    /**
     * Elements are untyped Objects, so readers must know and cast the real element type
     * themselves.
     */
    private List<Object> v6AttachmentVos;
    /**
     * Not computed from actualWeight and recordWeight here; whatever string was set is returned
     * unchanged.
     */
    private String weightDiff;
    private Long workOrderId;

    public String getActualCubic() {
        return this.actualCubic;
    }

    public String getActualWeight() {
        return this.actualWeight;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getCargoId() {
        return this.cargoId;
    }

    public int getChangeOrderFlag() {
        return this.changeOrderFlag;
    }

    public String getCorrectCargoId() {
        return this.correctCargoId;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getDispAddress() {
        return this.dispAddress;
    }

    public String getDispCenterCode() {
        return this.dispCenterCode;
    }

    public String getDispCenterName() {
        return this.dispCenterName;
    }

    public String getDispSiteCode() {
        return this.dispSiteCode;
    }

    public String getDispSiteName() {
        return this.dispSiteName;
    }

    public String getDupCargoId() {
        return this.dupCargoId;
    }

    public String getHandler() {
        return this.handler;
    }

    /**
     * Overrides BaseBean so the id is read from this class's own field rather than from any state
     * kept in BaseBean.
     */
    @Override // com.ixvoro.android.v6app.entity.BaseBean
    public Long getId() {
        return this.id;
    }

    public String getNewDispSiteCode() {
        return this.newDispSiteCode;
    }

    public String getNewDispSiteName() {
        return this.newDispSiteName;
    }

    public Long getNoTitleId() {
        return this.noTitleId;
    }

    public String getPostCenterCode() {
        return this.postCenterCode;
    }

    public String getPostCenterName() {
        return this.postCenterName;
    }

    public String getPostImgId() {
        return this.postImgId;
    }

    public String getPreCenterCode() {
        return this.preCenterCode;
    }

    public String getPreCenterName() {
        return this.preCenterName;
    }

    public String getPreImgId() {
        return this.preImgId;
    }

    public ProblemType getProblemCargoType() {
        return this.problemCargoType;
    }

    public String getRecordVersion() {
        return this.recordVersion;
    }

    public String getRecordWeight() {
        return this.recordWeight;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getRepackage() {
        return this.repackage;
    }

    public String getRoute() {
        return this.route;
    }

    public String getSendSiteCode() {
        return this.sendSiteCode;
    }

    public String getSendSiteName() {
        return this.sendSiteName;
    }

    public HandleStatus getStatus() {
        return this.status;
    }

    public String getSubmitCenterCode() {
        return this.submitCenterCode;
    }

    public String getSubmitCenterName() {
        return this.submitCenterName;
    }

    public String getSubmitPerson() {
        return this.submitPerson;
    }

    /**
     * Returns the stored Date itself, so mutating the result alters this record's submit time.
     */
    public Date getSubmitTime() {
        return this.submitTime;
    }

    public String getTransOrderCode() {
        return this.transOrderCode;
    }

    public String getTruckScanCode() {
        return this.truckScanCode;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this record.
     */
    public List<Object> getV6AttachmentVos() {
        return this.v6AttachmentVos;
    }

    public String getWeightDiff() {
        return this.weightDiff;
    }

    public Long getWorkOrderId() {
        return this.workOrderId;
    }

    public void setActualCubic(String actualCubic) {
        this.actualCubic = actualCubic;
    }

    public void setActualWeight(String actualWeight) {
        this.actualWeight = actualWeight;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public void setChangeOrderFlag(int changeOrderFlag) {
        this.changeOrderFlag = changeOrderFlag;
    }

    public void setCorrectCargoId(String correctCargoId) {
        this.correctCargoId = correctCargoId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDispAddress(String dispAddress) {
        this.dispAddress = dispAddress;
    }

    public void setDispCenterCode(String dispCenterCode) {
        this.dispCenterCode = dispCenterCode;
    }

    public void setDispCenterName(String dispCenterName) {
        this.dispCenterName = dispCenterName;
    }

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode;
    }

    public void setDispSiteName(String dispSiteName) {
        this.dispSiteName = dispSiteName;
    }

    public void setDupCargoId(String dupCargoId) {
        this.dupCargoId = dupCargoId;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    /**
     * Paired with getId above: both use this class's field, so the two overrides must be changed
     * together.
     */
    @Override // com.ixvoro.android.v6app.entity.BaseBean
    public void setId(Long id) {
        this.id = id;
    }

    public void setNewDispSiteCode(String newDispSiteCode) {
        this.newDispSiteCode = newDispSiteCode;
    }

    public void setNewDispSiteName(String newDispSiteName) {
        this.newDispSiteName = newDispSiteName;
    }

    public void setNoTitleId(Long noTitleId) {
        this.noTitleId = noTitleId;
    }

    public void setPostCenterCode(String postCenterCode) {
        this.postCenterCode = postCenterCode;
    }

    public void setPostCenterName(String postCenterName) {
        this.postCenterName = postCenterName;
    }

    public void setPostImgId(String postImgId) {
        this.postImgId = postImgId;
    }

    public void setPreCenterCode(String preCenterCode) {
        this.preCenterCode = preCenterCode;
    }

    public void setPreCenterName(String preCenterName) {
        this.preCenterName = preCenterName;
    }

    public void setPreImgId(String preImgId) {
        this.preImgId = preImgId;
    }

    /**
     * Parameter name differs from the field, but the property stays "problemCargoType" because
     * getter and setter share that name.
     */
    public void setProblemCargoType(ProblemType problemType) {
        this.problemCargoType = problemType;
    }

    public void setRecordVersion(String recordVersion) {
        this.recordVersion = recordVersion;
    }

    public void setRecordWeight(String recordWeight) {
        this.recordWeight = recordWeight;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRepackage(int repackage) {
        this.repackage = repackage;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSendSiteCode(String sendSiteCode) {
        this.sendSiteCode = sendSiteCode;
    }

    public void setSendSiteName(String sendSiteName) {
        this.sendSiteName = sendSiteName;
    }

    public void setStatus(HandleStatus handleStatus) {
        this.status = handleStatus;
    }

    public void setSubmitCenterCode(String submitCenterCode) {
        this.submitCenterCode = submitCenterCode;
    }

    public void setSubmitCenterName(String submitCenterName) {
        this.submitCenterName = submitCenterName;
    }

    public void setSubmitPerson(String submitPerson) {
        this.submitPerson = submitPerson;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode;
    }

    public void setTruckScanCode(String truckScanCode) {
        this.truckScanCode = truckScanCode;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through the
     * getter.
     */
    public void setV6AttachmentVos(List<Object> v6AttachmentVos) {
        this.v6AttachmentVos = v6AttachmentVos;
    }

    public void setWeightDiff(String weightDiff) {
        this.weightDiff = weightDiff;
    }

    /**
     * Stores a boxed id, so null is accepted and clears it.
     */
    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }
}
