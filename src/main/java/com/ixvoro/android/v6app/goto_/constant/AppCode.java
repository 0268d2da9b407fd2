/*
 * Maps each app-code constant to an origin string made of three pipe-separated fields, which
 * getOriginName returns.
 */
package com.ixvoro.android.v6app.goto_.constant;

public enum  AppCode {

    V6APP_MI_W("v6app|1|t"),
    V6APP_SI_W("v6app|0|t"),
    V6APP_MI_N("v6app|1|n"),
    V6APP_SI_N("v6app|0|n"),
    V6APP_AL_MI_W("v6app|1|s"),
    V6APP_AL_SI_W("v6app|0|s"),
    V6APP_AL_MI_N("v6app|1|sn"),
    V6APP_AL_SI_N("v6app|0|sn"),
    DCAPP_MI_W("dcapp|1|t"),
    DCAPP_SI_W("dcapp|0|t"),
    DCAPP_MI_N("dcapp|1|n"),
    DCAPP_SI_N("dcapp|0|n"),
    V6APP_MI_DW("v6app|1|d"),
    V6APP_SI_DW("v6app|0|d"),
    V6APP_MI_DN("v6app|1|dn"),
    V6APP_SI_DN("v6app|0|dn");

    private String OriginName;

    public String getOriginName() {
        return OriginName;
    }

    /**
     * setOriginName changes the string on the shared enum constant, so every user of that constant
     * sees the new value for the rest of the process.
     */
    public void setOriginName(String originName) {
        OriginName = originName;
    }

    AppCode(String originName) {
        OriginName = originName;
    }
}
