/*
 * Five plain operation kinds, NONE through INSERT, with no attached data.
 */
package com.ixvoro.android.v6app.goto_.constant;

public enum  OperationType {
    NONE,
    UPDATE,
    DELETE,
    SEARCH,
    INSERT,
}
