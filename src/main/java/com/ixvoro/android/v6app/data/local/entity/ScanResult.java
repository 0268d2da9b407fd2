/*
 * Immutable holder for one waybill lookup. The flags and codes are fixed in the constructor, and
 * piece count and weight are read through from the optional brief.
 */
package com.ixvoro.android.v6app.data.local.entity;

import com.ixvoro.android.v6app.model2.OrderLookupResult;

/**
 * 运单查询结果：是否有单、运单号、标记、是否取消派送，以及件数和重量
 */
public class ScanResult {
    private final boolean hasOrder;
    private final String transOrderCode;
    private final String tag;
    private final boolean cancelDelivery;
    private final OrderLookupResult.TransOrderBrief brief;

    public ScanResult(boolean hasOrder, String transOrderCode, String tag, boolean cancelDelivery,
                      OrderLookupResult.TransOrderBrief brief) {
        this.hasOrder = hasOrder;
        this.transOrderCode = transOrderCode;
        this.tag = tag;
        this.cancelDelivery = cancelDelivery;
        this.brief = brief;
    }

    public boolean getHasOrder() {
        return hasOrder;
    }

    public String getTransOrderCode() {
        return transOrderCode;
    }

    public String getAmount() {
        // A null brief makes both getAmount and getWeight return null instead of throwing.
        return brief == null ? null : brief.getAmount();
    }

    public String getWeight() {
        return brief == null ? null : brief.getWeight();
    }
}
