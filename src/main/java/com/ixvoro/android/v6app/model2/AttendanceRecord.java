/*
 * Holds one attendance entry, linking a user to a pre-site and an attendance code.
 */
package com.ixvoro.android.v6app.model2;

public class AttendanceRecord {
    public String attendanceCode;
    public String preSiteCode;
    public Long preSiteId;
    public String preSiteName;
    public Long userId;
    public String userName;
}
