/*
 * Shows a notice comparing the goods' route plan with the forwarding work order's route, each as
 * next centre → destination centre. The dialog cannot be cancelled. Its only button calls the
 * confirm callback with true. routePlan and workOrder must both be set before showDialog, because
 * the message reads them directly.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixvoro.android.v6app.callback.ResultCallback;
import com.ixvoro.android.v6app.data.model.move.TurnNextOrder;
import com.ixvoro.android.v6app.entity.AlternateRoute;

/**
 * 前转计划不符：货物的前转计划与前转工单的前转中心、目的分拨不一致，货物不能前转；
 * 只能按“我知道了”关闭，关闭时回调 true
 */
public class TransferPlanDialog {

    private AlternateRoute routePlan;
    private TurnNextOrder workOrder;
    private ResultCallback<Boolean> confirmListener;

    public void setRoutePlan(AlternateRoute routePlan) {
        this.routePlan = routePlan;
    }

    public void setWorkOrder(TurnNextOrder workOrder) {
        this.workOrder = workOrder;
    }

    public void setResultListeners(ResultCallback<Boolean> cancelListener, ResultCallback<Boolean> confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void showDialog(Activity activity) {
        String message = "货物前转计划与前转工单不一致，不允许前转"
                + "\n货物计划：" + routePlan.getAlterNextCenterName() + " → " + routePlan.getDestCenterName()
                + "\n前转工单：" + workOrder.getAlterNextCenterName() + " → " + workOrder.getDestCenterName();
        new AlertDialog.Builder(activity)
                .setTitle("前转计划不符")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("我知道了", (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.accept(true);
                    }
                })
                .show();
    }
}
