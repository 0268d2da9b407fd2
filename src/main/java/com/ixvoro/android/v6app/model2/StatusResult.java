/*
 * Public-field result with a status int, a message and a nullable Boolean data flag.
 */
package com.ixvoro.android.v6app.model2;

public class StatusResult {
    public Boolean data;
    public String message;
    public int status;
}
