/*
 * Pairs a sub-code with a destination hub name. Items sort by their raw sub-code, and both getters
 * return a placeholder when a value is null or empty.
 */
package com.ixvoro.android.v6app.model2;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;

public class SubCodeItem implements Comparable<SubCodeItem>, Serializable {
    private String destHubName;
    private String subCode;

    @Override // java.lang.Comparable
    public int compareTo(SubCodeItem subCodeItem) {
        // Compares the raw fields, not the getters, so both items need a non-null subCode. The
        // ordering is String's lexicographic one, so "10" sorts before "9".
        return this.subCode.compareTo(subCodeItem.subCode);
    }

    // "--" is shown in place of a missing value
    public String getDestHubName() {
        return StringUtils.isEmpty(this.destHubName) ? "--" : this.destHubName;
    }

    public String getSubCode() {
        // Null and empty both come back as "--", so callers cannot tell them apart through this
        // getter.
        return StringUtils.isEmpty(this.subCode) ? "--" : this.subCode;
    }

    public void setDestHubName(String destHubName) {
        this.destHubName = destHubName;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }
}
