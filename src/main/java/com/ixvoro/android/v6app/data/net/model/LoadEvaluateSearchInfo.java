/*
 * Serializable bundle for the completion evaluation: the LoadInfo, existing screenshot URLs and
 * the EvaluateItem list to fill in, all read-only.
 */
package com.ixvoro.android.v6app.data.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * 报竣时的装载质量评价内容：装卸信息、已有截图和待评价项
 */
public class LoadEvaluateSearchInfo implements Serializable {
    private LoadInfo loadInfo;
    private List<String> urls;
    private List<EvaluateItem> evaluateItemList;

    public LoadInfo getLoadInfo() {
        return loadInfo;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<EvaluateItem> getEvaluateItemList() {
        return evaluateItemList;
    }
}
