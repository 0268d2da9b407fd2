/*
 * An upload record that also carries a failure type, a failure message and a tag string, kept as
 * plain mutable fields next to whatever UploadRecord already holds.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.entity.UploadRecord;

public class FailureTag extends UploadRecord {
    private String type;
    private String failMessage;
    private String tag;

    public String getFailMessage() {
        return failMessage;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
