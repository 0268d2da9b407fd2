/*
 * One group of sub-orders awaiting grouping, with its cargo areas, item list and count. count is
 * set on its own, so nothing here keeps it equal to the size of itemList.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.util.List;

/**
 * 一组待成组子单：货区列表、子单和件数
 */
public class SubOrderGroup {
    private int count;
    private List<String> area;
    private List<SubOrderItem> itemList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }

    public List<SubOrderItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<SubOrderItem> itemList) {
        this.itemList = itemList;
    }
}
