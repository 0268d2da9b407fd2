/*
 * Wraps a list of EvaluateSearchReport entries behind one getter. The class never sets the list
 * itself, so it stays null unless it is filled from outside, for example by deserialization.
 */
package com.ixvoro.android.v6app.data.remote.model;

import java.io.Serializable;
import java.util.List;

/**
 * 待查看的装载质量报告
 */
public class LoadEvaluateSearchReport implements Serializable {
    private List<EvaluateSearchReport> evaluateSearchReportInfos;

    public List<EvaluateSearchReport> getEvaluateSearchReportInfos() {
        return evaluateSearchReportInfos;
    }
}
