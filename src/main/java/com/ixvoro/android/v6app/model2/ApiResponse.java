/*
 * Wraps a server reply with a numeric status, a message and the user data, where only the nested
 * user part is Serializable.
 */
package com.ixvoro.android.v6app.model2;

import com.ixvoro.android.v6app.app.util.CodeMatcher;

import java.io.Serializable;

public class ApiResponse {

    public int status;
    public String message;
    public UserInfo data;

    public static class UserInfo implements Serializable {
        public Long userId;
        public String userName;

        /**
         * True only when userId is present and userName is not blank, as judged by
         * CodeMatcher.isBlank.
         */
        public boolean isOk() {
            return userId != null && !CodeMatcher.isBlank(userName);
        }
    }
}
