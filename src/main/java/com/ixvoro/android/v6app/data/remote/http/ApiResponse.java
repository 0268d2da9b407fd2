/*
 * Response envelope read after parsing: success flag, server flag and message, and either one
 * ResponseData item or a ResponseDataList. Paired annotations give Gson and Jackson the same keys.
 */
package com.ixvoro.android.v6app.data.remote.http;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 应答报文：是否成功、服务端标识和消息、单个数据（ResponseData）或列表数据（ResponseDataList）
 */
public class ApiResponse<T> {
    @SerializedName("IsSuccess")
    @JsonProperty("IsSuccess")
    private Boolean isSuccess = Boolean.FALSE;

    @SerializedName("ServerFlag")
    @JsonProperty("ServerFlag")
    private int serverFlag;

    @SerializedName("ServerMessage")
    @JsonProperty("ServerMessage")
    private String serverMessage;

    @SerializedName("ResponseData")
    @JsonProperty("ResponseData")
    private T responseData;

    @SerializedName("ResponseDataList")
    @JsonProperty("ResponseDataList")
    private List<T> responseDataList;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public int getServerFlag() {
        return serverFlag;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public T getResponseData() {
        return responseData;
    }

    public List<T> getResponseDataList() {
        return responseDataList;
    }
}
