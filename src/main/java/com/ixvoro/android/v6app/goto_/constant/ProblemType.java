/*
 * Problem-shipment categories with Chinese display names; OTHERS comes last as the catch-all
 * category.
 */
package com.ixvoro.android.v6app.goto_.constant;

//问题单类型
public enum ProblemType {
    DAMAGE("破损"),  //破损
    WRONG_CARGO_ID("子单错写"),  //子单错写
    DOUBLE_CARGO_ID("双子单"),   //双子单
    NUDE("裸装异形"),  //裸装异形
    CONTRABAND("违禁品"), //违禁品
    WEIGHT_DISCREPANCY("重量不符"), //重量不符
    NO_TITLE("无头件"), //无头件
    BROKEN_ORDER("子单破损"), //子单破损
    OTHERS("其他")//其他
    ;
    private String name;
    ProblemType(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    /**
     * setName rewrites the shared constant's name for all callers.
     */
    public void setName(String name) {
        this.name = name;
    }
}
