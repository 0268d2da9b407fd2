package com.ixvoro.android.v6app.goto_.constant;

public enum LoginType {

    ONLINE_LOGIN,     //在线状态
    OFFLINE_LOGIN,    //离线状态
    LOGOUT;           //已经退出

    /**
     * 获得LoginType
     *
     * @param value type的值
     * @return LoginType 如果找不到值，返回ONLINE_LOGIN
     */
    public static LoginType valueOf(int value) {
        for (LoginType type : values()) {
            if (type.ordinal() == value) {
                return type;
            }
        }
        return LoginType.ONLINE_LOGIN;
    }
}
