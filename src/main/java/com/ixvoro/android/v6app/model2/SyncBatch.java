/*
 * A generic batch of sync records of type T, together with a class name, a maxVersiong value and a
 * continueSync flag. maxVersiong is a boxed Long, so an absent value is null, while continueSync
 * falls back to false.
 */
package com.ixvoro.android.v6app.model2;

import java.util.List;

public class SyncBatch<T> {
    private String className;
    private Long maxVersiong;
    private boolean continueSync;
    private List<T> syncData;

    public String getClassName() {
        return className;
    }

    public Long getMaxVersiong() {
        return maxVersiong;
    }

    public List<T> getSyncData() {
        return syncData;
    }

    public boolean isContinueSync() {
        return continueSync;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContinueSync(boolean continueSync) {
        this.continueSync = continueSync;
    }

    public void setMaxVersiong(Long maxVersiong) {
        this.maxVersiong = maxVersiong;
    }

    public void setSyncData(List<T> syncData) {
        this.syncData = syncData;
    }
}
