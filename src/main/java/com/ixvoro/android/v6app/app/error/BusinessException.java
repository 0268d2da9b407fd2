/*
 * Unchecked exception whose message alone describes a failed business check.
 */
package com.ixvoro.android.v6app.app.error;

/**
 * 业务校验失败，消息直接提示给用户
 */
public class BusinessException extends RuntimeException {
    public BusinessException(String message) {
        super(message);
    }
}
