/*
 * Unchecked exception carrying the server's failure message plus a numeric code kept in a private
 * field.
 */
package com.ixvoro.android.v6app.app.error;

/**
 * 服务端返回失败（IsSuccess 为 false）：服务端标识和消息
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
