/*
 * Fixed-title, non-cancellable alert whose message lists a wrong-direction order's cargo id,
 * route, put area and next center before asking that it be handled first.
 */
package com.ixvoro.android.v6app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixvoro.android.v6app.data.net.model.WrongDirectionOrder;

/**
 * 错分提示：有未处理的错分工单时不能继续移动，显示该错分工单
 */
public class ErrorDialog extends AlertDialog {

    public ErrorDialog(Context context) {
        super(context);
        setTitle("存在未处理的错分工单");
        setCancelable(false);
        // A null listener leaves the button with just the default close-on-click.
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }

    public void setErrorInfo(WrongDirectionOrder order) {
        setMessage("子单号：" + order.cargoId
                + "\n线路：" + order.route
                + "\n放置区域：" + order.putArea
                + "\n下一站：" + order.postCenterName
                + "\n请先处理错分工单后再移动");
    }
}
