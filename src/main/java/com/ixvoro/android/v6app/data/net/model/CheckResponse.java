/*
 * Serves both directions of an equipment check. The code and check items are read from the
 * received data, and the asset code, user and hub setters fill the same object for submission.
 * Each CheckItem declares whether it is entered as a number or as text.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设备点检：检查结果代码、设备资产编码、点检项，提交时带上点检人和分拨
 */
public class CheckResponse implements Serializable {
    private String code;
    private String assetCode;
    private List<CheckItem> checkItemList;
    private long loginUserId;
    private String loginUserName;
    private String hubCode;
    private String hubName;

    public String getCode() {
        return code;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public List<CheckItem> getCheckItemList() {
        return checkItemList;
    }

    public void setLoginUserId(long loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setHubCode(String hubCode) {
        this.hubCode = hubCode;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    /** 点检项的填写方式 */
    public enum ItemType {
        /**
         * NUMBER and TEXT only say how an item is entered; checkResult stays a String either way.
         */
        NUMBER,
        TEXT
    }

    public static class CheckItem implements Serializable {
        private String checkItemName;
        private ItemType checkItemType;
        private String checkResult;

        public String getCheckItemName() {
            return checkItemName;
        }

        public ItemType getCheckItemType() {
            return checkItemType;
        }

        public String getCheckResult() {
            return checkResult;
        }

        /**
         * Results are written into the item objects of the live checkItemList, so the enclosing
         * object carries them when it is submitted.
         */
        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }
    }
}
