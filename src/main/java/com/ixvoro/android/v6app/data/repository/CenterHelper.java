/*
 * Compares a pallet's next center code with a cargo's and formats the pallet's center as a
 * one-item list. The Context argument is not stored.
 */
package com.ixvoro.android.v6app.data.repository;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 托盘与货物的方向：托盘的下一站与货物的下一站比较，及方向不符时列出托盘的下一站
 */
public class CenterHelper {

    public CenterHelper(Context context) {
    }

    /** 托盘下一站与货物下一站是同一场站 */
    public boolean isSameDirection(String palletCenterCode, String cargoCenterCode) {
        // TextUtils.equals counts two nulls as equal, so two absent codes pass as the same
        // direction.
        return TextUtils.equals(palletCenterCode, cargoCenterCode);
    }

    /** 托盘去往的场站，显示为“名称(编码)” */
    public List<String> getCenterList(String centerCode, String centerName) {
        List<String> centers = new ArrayList<>();
        // A name "A" with code "01" gives "A(01)"; a null or empty name gives just the code.
        centers.add(TextUtils.isEmpty(centerName) ? centerCode : centerName + "(" + centerCode + ")");
        return centers;
    }
}
