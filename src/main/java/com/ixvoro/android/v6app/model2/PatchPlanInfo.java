/*
 * Holds a plan's name, the name of the person who created it and its planned departure time. The
 * accessors read and write the fields with no checks.
 */
package com.ixvoro.android.v6app.model2;

import java.util.Date;

public class PatchPlanInfo {
    private String creatorName;
    private String patchName;
    private Date planDepTime;

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getPatchName() {
        return this.patchName;
    }

    /**
     * Returns the stored Date instance itself, so a caller that mutates it also changes this
     * object's state.
     */
    public Date getPlanDepTime() {
        return this.planDepTime;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setPatchName(String patchName) {
        this.patchName = patchName;
    }

    public void setPlanDepTime(Date planDepTime) {
        this.planDepTime = planDepTime;
    }
}
