/*
 * Builds a non-cancelable alert whose message lists the pallet's next stops, joined by 、, beside
 * the cargo's next stop. The caller attaches handlers to the force-load and no-force-load buttons.
 */
package com.ixvoro.android.v6app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.List;

/**
 * 托盘与货物方向不符的确认：列出托盘的下一站和货物的下一站，由用户决定是否强装
 */
public class CenterSelectDialog extends AlertDialog {

    public CenterSelectDialog(Context context, List<?> centerList, String nextCenterName) {
        super(context);
        setTitle("方向不符");
        // TextUtils.join calls toString on each element, so the list can hold any objects that
        // print as a name, such as Storehouse.
        setMessage("当前托盘下一站：" + TextUtils.join("、", centerList)
                + "\n当前货物下一站：" + nextCenterName
                + "\n二者不符，是否继续？");
        // Back presses and outside taps do not dismiss the dialog, so the user must pick one of
        // the buttons set by the two listener methods.
        setCancelable(false);
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, "强装", listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, "不强装", listener);
    }
}
