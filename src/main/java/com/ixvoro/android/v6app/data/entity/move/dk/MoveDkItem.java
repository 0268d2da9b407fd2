/*
 * One row of a DK move: the DK code, the scanned sub codes and a difference count entered by hand.
 */
package com.ixvoro.android.v6app.data.entity.move.dk;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * DK移动的一行：DK单号，已扫的子单和手工填写的差异件数
 */
public class MoveDkItem {
    private String transCode;
    /**
     * The LinkedHashSet drops repeated scans of the same sub code and keeps first-scan order.
     * getSubCodes hands out this live set, so callers add to it directly.
     */
    private final Set<String> subCodes = new LinkedHashSet<>();
    /**
     * Defaults to 0 until setDiffCount is called.
     */
    private int diffCount;

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public Set<String> getSubCodes() {
        return subCodes;
    }

    public int getDiffCount() {
        return diffCount;
    }

    public void setDiffCount(int diffCount) {
        this.diffCount = diffCount;
    }
}
