package com.ixvoro.android.v6app.goto_.constant;

/**
 * 描述：移动类型
 */

public enum MoveType {
    NORMAL,//普通
    PILE_LINE_MOVE;//流水线批量移动
}
