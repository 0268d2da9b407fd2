/*
 * Request envelope: device and user fields common to every call, plus business data in RequstData
 * for one item or RequstDataList for several. Each field carries the same key for Gson through
 * @SerializedName and for Jackson through @JsonProperty, so either library produces identical JSON
 * names. The object is write-only through setters.
 */
package com.ixvoro.android.v6app.data.remote.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * 请求报文：公共字段 + 业务数据（RequstData / RequstDataList）
 */
public class ApiRequest<T> {
    /**
     * Keys are sent exactly as spelled in the annotations, including case. Renaming a Java field
     * leaves its key unchanged, but editing an annotation changes what the server receives.
     */
    @SerializedName("userID")
    @JsonProperty("userID")
    private Long userID;

    @SerializedName("siteID")
    @JsonProperty("siteID")
    private Long siteID;

    @SerializedName("clientTime")
    @JsonProperty("clientTime")
    private Date clientTime;

    @SerializedName("clientVersion")
    @JsonProperty("clientVersion")
    private Integer clientVersion;

    @SerializedName("deviceID")
    @JsonProperty("deviceID")
    private String deviceID;

    @SerializedName("iMEI")
    @JsonProperty("iMEI")
    private String iMEI;

    @SerializedName("iMSI")
    @JsonProperty("iMSI")
    private String iMSI;

    @SerializedName("phoneNumber")
    @JsonProperty("phoneNumber")
    private String phoneNumber;

    /**
     * T is the type of both the single item and each list element, so one request class serves
     * both forms.
     */
    @SerializedName("RequstData")
    @JsonProperty("RequstData")
    private T requstData;

    @SerializedName("RequstDataList")
    @JsonProperty("RequstDataList")
    private List<T> requstDataList;

    @SerializedName("RequstType")
    @JsonProperty("RequstType")
    private String requstType;

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

    public void setClientTime(Date clientTime) {
        this.clientTime = clientTime;
    }

    public void setClientVersion(Integer clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setiMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public void setiMSI(String iMSI) {
        this.iMSI = iMSI;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRequstData(T requstData) {
        this.requstData = requstData;
    }

    public void setRequstDataList(List<T> requstDataList) {
        this.requstDataList = requstDataList;
    }

    public void setRequstType(String requstType) {
        this.requstType = requstType;
    }
}
