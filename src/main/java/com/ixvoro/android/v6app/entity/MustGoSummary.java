/*
 * Carries a pending-item count and its list together. allCount is set separately and is not
 * derived from the list size. Java serialization of the summary also serializes the list and its
 * elements.
 */
package com.ixvoro.android.v6app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待处理列表统计类
 */
public class MustGoSummary implements Serializable {

    private int allCount;
    private List<MustGoVO> mustGoVOList;

    public int getAllCount() {
        return allCount;
    }

    public List<MustGoVO> getMustGoVOList() {
        return mustGoVOList;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setMustGoVOList(List<MustGoVO> mustGoVOList) {
        this.mustGoVOList = mustGoVOList;
    }
}
