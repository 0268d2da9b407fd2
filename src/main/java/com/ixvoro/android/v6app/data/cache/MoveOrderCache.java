/*
 * Process-wide set of work order ids in a plain HashSet, so keep access on one thread.
 */
package com.ixvoro.android.v6app.data.cache;

import java.util.HashSet;
import java.util.Set;

/**
 * 移动工单列表中已收起的工单id，应用运行期间保留
 */
public final class MoveOrderCache {

    public static final Set<Long> selectedIds = new HashSet<>();

    private MoveOrderCache() {
    }
}
