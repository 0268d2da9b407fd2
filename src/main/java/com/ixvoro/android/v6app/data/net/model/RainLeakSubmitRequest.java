/*
 * Write-only submission of a vehicle rain-leak check: the work order and team, two whole-vehicle
 * photo ids, and one RainLeakSubmitItem per check item. Photos are referenced by the ids returned
 * after upload, not by file data, so uploads have to finish before this request is filled.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.util.List;

/**
 * 提交车辆漏雨检查结果，照片为上传后返回的编号
 */
public class RainLeakSubmitRequest {
    private long workOrderId;
    private long workTeamId;
    private String workTeamName;
    /**
     * Set from upload results. There is no getter, so these values are read only by whatever
     * serializes the object.
     */
    private String vanWithLicensePhotoUuid;
    private String wholeVanPhotoUuid;
    private List<RainLeakSubmitItem> checkResultList;

    public void setWorkOrderId(long workOrderId) {
        this.workOrderId = workOrderId;
    }

    public void setWorkTeamId(long workTeamId) {
        this.workTeamId = workTeamId;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public void setVanWithLicensePhotoUuid(String vanWithLicensePhotoUuid) {
        this.vanWithLicensePhotoUuid = vanWithLicensePhotoUuid;
    }

    public void setWholeVanPhotoUuid(String wholeVanPhotoUuid) {
        this.wholeVanPhotoUuid = wholeVanPhotoUuid;
    }

    public void setCheckResultList(List<RainLeakSubmitItem> checkResultList) {
        this.checkResultList = checkResultList;
    }

    /**
     * Mirrors a RainLeakCheckItem's id, name, order and chosen result, and adds the uploaded photo
     * ids for that item.
     */
    public static class RainLeakSubmitItem {
        private long id;
        private String itemName;
        private int itemOrder;
        private String itemResult;
        private List<String> photos;

        public void setId(long id) {
            this.id = id;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemOrder(int itemOrder) {
            this.itemOrder = itemOrder;
        }

        public void setItemResult(String itemResult) {
            this.itemResult = itemResult;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
