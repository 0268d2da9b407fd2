/*
 * Carries a destination hub's code and name, a count and a weight, read and written through plain
 * accessors. Gson binds the count to the JSON key "amount".
 */
package com.ixvoro.android.v6app.model2;

import com.google.gson.annotations.SerializedName;

public class DestHubInfo {
    String destHubCode;
    String destHubName;
    /**
     * Gson reads and writes this field under "amount", so the Java name can change freely, but the
     * annotation value must match the payload key.
     */
    @SerializedName("amount")
    int suborderAmountOfTransorder;
    double weight;

    public String getDestHubCode() {
        return this.destHubCode;
    }

    public String getDestHubName() {
        return this.destHubName;
    }

    public int getSuborderAmountOfTransorder() {
        return this.suborderAmountOfTransorder;
    }

    public double getWeight() {
        return this.weight;
    }

    public void setDestHubCode(String destHubCode) {
        this.destHubCode = destHubCode;
    }

    public void setDestHubName(String destHubName) {
        this.destHubName = destHubName;
    }

    public void setSuborderAmountOfTransorder(int suborderAmountOfTransorder) {
        this.suborderAmountOfTransorder = suborderAmountOfTransorder;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
