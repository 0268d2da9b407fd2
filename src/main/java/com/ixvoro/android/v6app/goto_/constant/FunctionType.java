/*
 * Feature switches, each paired with a Chinese display name that getName returns.
 */
package com.ixvoro.android.v6app.goto_.constant;

public enum FunctionType {
    FUNCTION_AUTO_DISPATCH("自动调度"),//自动调度
    FUNCTION_LOCAL_ROUTE("本地路由"),//本地路由
    FUNCTION_WORK_ORDER_AUTO_DISPATCH("工单默认分派"),//工单默认分派
    FUNCTION_PARKING_LOT("车位功能"),//车位功能
    FUNCTION_MSG_PUSHING("消息推送功能"),//消息推送功能
    FUNCTION_ROLL_CONTAINER("笼车功能"),//笼车功能
    FUNCTION_WRONG_DIRECTION_ALERT("错分提醒"),//错分提醒
    FUNCTION_PALLET_DIRECTION_NOT_MATCH_ALERT("托盘方向不符提醒"),//托盘方向不符提醒
    FUNCTION_PILE_LINE("流水线功能"),//流水线功能
    FUNCTION_PILE_LINE_CHANGE_ORDER_ALTER("流水线更改单提醒"),//流水线更改单提醒
    FUNCTION_MOVE_IMPROVE("移动操作优化"),//移动操作优化
    FUNCTION_AUTO_LINE("自动线"),//自动线
    MUSTGO_UNLOAD_ALTER("必走件卸车提醒"),//必走件卸车提醒
    NO_ORDER_INTERCEPT("菜鸟单提醒"),//菜鸟单提醒
    TURN_NEXT_IMPROVE("按目的前转"),//按目的前转
    FOURTEEN_CODE_INTERCEPT("14位子单拦截"),//14位子单拦截
    FUNCTION_ROLL_SEAL_SORT("集笼错集提醒功能"),//集笼错集提醒功能
    FUNCTION_PALLET_IMPROVE("一托多方向"),  //一托多方向
    MOVE_ORDER_ALTER("移动工单卡位提醒"),  //移动工单卡位提醒
    /**
     * The semicolon ends the constant list, so a new feature goes above it with its own display
     * name.
     */
    NO_ORDER_NOT_SEND_V5("无单不推送V5");  //无单不推送V5

    /**
     * Only the constructor sets this and no setter exists, so it never changes afterwards.
     */
    private String name;

    FunctionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
