/*
 * Result of an order lookup: a flag for whether an order was found and a brief of that transfer
 * order. The flag and the brief are set separately, so nothing here ties a true flag to a non-null
 * brief.
 */
package com.ixvoro.android.v6app.model2;

public class OrderLookupResult {
    private boolean hasOrder;
    private TransOrderBrief transOrderBrief;

    public TransOrderBrief getTransOrderBrief() {
        return transOrderBrief;
    }

    public boolean isHasOrder() {
        return hasOrder;
    }

    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
    }

    public void setTransOrderBrief(TransOrderBrief transOrderBrief) {
        this.transOrderBrief = transOrderBrief;
    }

    /**
     * Order summary. pack, tag, cancelDelivery, amount and weight have getters but no setters in
     * this class. A missing id reads as 0 because id is a primitive long.
     */
    public static class TransOrderBrief {
        private String code;
        private boolean caiNiao;
        private long id;
        //包装件数
        private String pack;
        //标记：FRAGILE、CAI_NIAO、VIP
        private String tag;
        //是否取消派送
        private boolean cancelDelivery;
        //件数
        private String amount;
        //重量
        private String weight;

        public String getCode() {
            return code;
        }

        public long getId() {
            return id;
        }

        public String getPack() {
            return pack;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Named with get rather than is, unlike isCaiNiao below.
         */
        public boolean getCancelDelivery() {
            return cancelDelivery;
        }

        public String getAmount() {
            return amount;
        }

        public String getWeight() {
            return weight;
        }

        public boolean isCaiNiao() {
            return caiNiao;
        }

        public void setCaiNiao(boolean caiNiao) {
            this.caiNiao = caiNiao;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
