/*
 * Maps one cargo line on a pallet to the t_PalletCargo table through ORMLite and also serves as a
 * Gson target for the same record in JSON. Most String setters trim their input, and because every
 * column sets useGetSet, values loaded from the table pass through those setters too. Two amount
 * fields keep the JSON amount and the stored amount apart.
 */
package com.ixvoro.android.v6app.entity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_PalletCargo")
public class PalletCargo extends UploadRecord {

    /**
     * 托盘号
     */
    @DatabaseField(useGetSet = true)
    private Long palletId;

    /**
     * 货物id
     */
    @DatabaseField(useGetSet = true)
    private String cargoId;

    /**
     * 体积
     */
    @DatabaseField(useGetSet = true)
    private String cubic;

    /**
     * 重量
     */
    @DatabaseField(useGetSet = true)
    private String weight;

   /**
    * Stored through useGetSet, so setTransOrderCode trims it both when the caller sets it and when
    * ORMLite loads the row.
    */
   @DatabaseField(useGetSet = true)
    private String transOrderCode;

    /**
     * Gson fills this from the JSON key "amount", but it has no DatabaseField, so it is never
     * stored and stays null on rows loaded from the table unless set afterwards.
     */
    @SerializedName("amount")
    private String totalAmount;  //接口字段

    /**
     * Gson binds this field to "localAmount" while ORMLite keeps it as the table's amount column,
     * so the server's "amount" and the stored amount are separate values and nothing in this class
     * copies one into the other.
     */
    @SerializedName("localAmount")
    @DatabaseField(useGetSet = true)
    private String amount;  // 本地数据库表字段

    public String getAmount() {
        return amount;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCargoId() {
        return cargoId;
    }

    public String getCubic() {
        return cubic;
    }

    public String getDispSiteCode() {
        return dispSiteCode;
    }

    public String getDispSiteName() {
        return dispSiteName;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    /**
     * 车牌号
     */
    @DatabaseField(useGetSet = true)
    private String carNumber;

    /**
     * palletId is a boxed Long, so a cargo line with no pallet keeps null rather than 0.
     */
    public Long getPalletId() { return palletId; }

    public String getProductName() {
        return productName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransOrderCode() {
        return transOrderCode;
    }

    public String getWeight() {
        return weight;
    }

    public Long getWorkOrderId() {
        return workOrderId;
    }

    /**
     * Trims leading and trailing whitespace and keeps null as null, e.g. " 12 " is stored as "12";
     * setCarNumber and setTotalAmount are the String setters here that keep the value exactly as
     * given.
     */
    public void setAmount(String amount) {
        this.amount = amount == null ? null : amount.trim();
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId == null ? null : cargoId.trim();
    }

    public void setCubic(String cubic) {
        this.cubic = cubic == null ? null : cubic.trim();
    }
    @DatabaseField(useGetSet = true)
    private String dispSiteCode;

    public void setDispSiteCode(String dispSiteCode) {
        this.dispSiteCode = dispSiteCode == null ? null : dispSiteCode.trim();
    }

    @DatabaseField(useGetSet = true)
    private String dispSiteName;

    public void setDispSiteName(String dispSiteName) {
        this.dispSiteName = dispSiteName == null ? null : dispSiteName.trim();
    }

    /**
     * A primitive boolean, so a new PalletCargo starts with isUploaded false, and the column can
     * never hold null.
     */
    @DatabaseField(useGetSet = true)
    private boolean isUploaded;

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }


    /**
     * 装车工单id
     */
    @DatabaseField(useGetSet = true)
    private Long workOrderId;

    public void setWorkOrderId(Long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setPalletId(Long palletId) {
        this.palletId = palletId;
    }

    /**
     * 品名
     */
    @DatabaseField(useGetSet = true)
    private String productName;

    public void setProductName(String productName) {
        this.productName = productName == null ? null : productName.trim();
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransOrderCode(String transOrderCode) {
        this.transOrderCode = transOrderCode == null ? null : transOrderCode.trim();
    }

    public void setWeight(String weight) {
        this.weight = weight == null ? null : weight.trim();

    }

    /**
     * 货区（下一站的分拣码，托盘加货时显示）
     */
    private String cargoAreaCode;

    /**
     * 包装件数（托盘加货时显示）
     */
    private String pack;

    public String getCargoAreaCode() {
        return cargoAreaCode;
    }

    public void setCargoAreaCode(String cargoAreaCode) {
        this.cargoAreaCode = cargoAreaCode;
    }

    /**
     * 运单标记：FRAGILE、CAI_NIAO、VIP（移动工单详情显示）
     */
    private String tag;

    /**
     * 更改单（移动工单详情显示）
     */
    private boolean changeOrder;

    public String getPack() {
        return pack;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChangeOrder() {
        return changeOrder;
    }

    public void setChangeOrder(boolean changeOrder) {
        this.changeOrder = changeOrder;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }
}
