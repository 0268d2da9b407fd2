/*
 * Holds the name of the creating center and a list of patch names. The list getter returns the
 * stored reference, so a caller that changes the list changes this object.
 */
package com.ixvoro.android.v6app.model2;

import java.util.List;

public class PatchCenterInfo {
    private String createdCenterName;
    private List<String> patchNameList;

    public String getCreatedCenterName() {
        return createdCenterName;
    }

    public List<String> getPatchNameList() {
        return patchNameList;
    }

    public void setCreatedCenterName(String createdCenterName) {
        this.createdCenterName = createdCenterName;
    }

    public void setPatchNameList(List<String> patchNameList) {
        this.patchNameList = patchNameList;
    }
}
