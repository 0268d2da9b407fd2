/*
 * Serializable, read-only load-quality report with its id, LoadInfo, two EvaluateItem lists, a
 * result grade and a finish photo URL.
 */
package com.ixvoro.android.v6app.data.remote.model;

import com.ixvoro.android.v6app.data.net.model.EvaluateItem;
import com.ixvoro.android.v6app.data.net.model.LoadInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 一份装载质量报告：装卸信息、评价项、评级(1优 2良 3差)和完成照片
 */
public class EvaluateSearchReport implements Serializable {
    private String id;
    private LoadInfo loadInfo;
    private List<EvaluateItem> evaluateList;
    private List<EvaluateItem> evaluateList2;
    /**
     * A primitive int, so a missing grade reads as 0, which lies outside the 1 to 3 range given in
     * the class comment.
     */
    private int result;
    private String finishUrl;

    public String getId() {
        return id;
    }

    public LoadInfo getLoadInfo() {
        return loadInfo;
    }

    public List<EvaluateItem> getEvaluateList() {
        return evaluateList;
    }

    public List<EvaluateItem> getEvaluateList2() {
        return evaluateList2;
    }

    public int getResult() {
        return result;
    }

    public String getFinishUrl() {
        return finishUrl;
    }
}
