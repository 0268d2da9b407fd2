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

    public static class TransOrderBrief {
        private String code;
        private boolean caiNiao;
        private long id;

        public String getCode() {
            return code;
        }

        public long getId() {
            return id;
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
