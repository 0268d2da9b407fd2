/*
 * Rain-leak check template for one vehicle: the plate and its check items, each offering two
 * results and a photo count. Only itemResult is writable, so the user's choice is recorded on the
 * same item object.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆漏雨检查项：车牌和各检查项(两个可选结果，选结果一时需拍照的张数)
 */
public class RainLeakResult implements Serializable {
    private String licensePlate;
    private List<RainLeakCheckItem> checkItemList;

    public String getLicensePlate() {
        return licensePlate;
    }

    public List<RainLeakCheckItem> getCheckItemList() {
        return checkItemList;
    }

    public static class RainLeakCheckItem implements Serializable {
        private long id;
        private String itemName;
        private int itemOrder;
        private String itemResult1;
        private String itemResult2;
        /**
         * A primitive int, so a missing photo count reads as 0.
         */
        private int photoNum;
        /** 选中的结果 */
        private String itemResult;

        public long getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public int getItemOrder() {
            return itemOrder;
        }

        public String getItemResult1() {
            return itemResult1;
        }

        public String getItemResult2() {
            return itemResult2;
        }

        public int getPhotoNum() {
            return photoNum;
        }

        public String getItemResult() {
            return itemResult;
        }

        public void setItemResult(String itemResult) {
            this.itemResult = itemResult;
        }
    }
}
