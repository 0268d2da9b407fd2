/*
 * Builds a non-cancelable alert with a fixed title, the given message and a checkbox as its custom
 * view. Subclasses supply what the positive and negative buttons do, and callers read the checkbox
 * state through isIgnoreChecked.
 */
package com.ixvoro.android.v6app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

/**
 * 运单与车辆方向不符提示：确定（强装）/ 取消（不强装），可勾选本运单不再提示
 */
public abstract class WrongDirectionAlertDialog extends AlertDialog {

    private final CheckBox ignoreCheckBox;

    public WrongDirectionAlertDialog(Context context, String message) {
        super(context);
        setTitle("方向不符");
        setMessage(message);
        // Back presses and outside taps do not close the dialog, so the user makes a choice
        // through a button.
        setCancelable(false);
        ignoreCheckBox = new CheckBox(context);
        ignoreCheckBox.setText("本运单不再提示");
        setView(ignoreCheckBox);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> onConfirmClicked());
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> onCancelClicked());
    }

    public boolean isIgnoreChecked() {
        return ignoreCheckBox.isChecked();
    }

    public abstract void onConfirmClicked();

    public abstract void onCancelClicked();
}
