/*
 * One load-quality item with its allowed answers and the chosen answer. setItemResult does not
 * check that the value appears in itemResultList.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * 装载质量评价项：可选结果和选中(报告中为评价)的结果
 */
public class EvaluateItem implements Serializable {
    private String itemName;
    private List<String> itemResultList;
    private String itemResult;

    public String getItemName() {
        return itemName;
    }

    public List<String> getItemResultList() {
        return itemResultList;
    }

    public String getItemResult() {
        return itemResult;
    }

    public void setItemResult(String itemResult) {
        this.itemResult = itemResult;
    }
}
