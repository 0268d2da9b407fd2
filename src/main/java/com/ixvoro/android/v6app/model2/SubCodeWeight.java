/*
 * Pairs a suborder code with its weight as a double.
 */
package com.ixvoro.android.v6app.model2;

public class SubCodeWeight {
    /**
     * 子码
     */
    String subCode;
    /**
     * 重量
     */
    double weight;

    public String getSubCode() {
        return subCode;
    }

    public double getWeight() {
        return weight;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
