package com.ixvoro.android.v6app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待处理列表统计类
 */
public class MustGoSummary implements Serializable {

    private int allCount;
    private List<MustGoOrder> mustGoVOList;

    public int getAllCount() {
        return allCount;
    }

    public List<MustGoOrder> getMustGoVOList() {
        return mustGoVOList;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setMustGoVOList(List<MustGoOrder> mustGoVOList) {
        this.mustGoVOList = mustGoVOList;
    }
}
