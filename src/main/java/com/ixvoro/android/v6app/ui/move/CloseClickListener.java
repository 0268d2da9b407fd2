/*
 * Handles taps on the detail screen's close button by asking the user to confirm before the
 * wrong-direction order is closed. Confirming hands off to CloseConfirmListener, which reads the
 * activity and order fields kept here.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.AlertDialog;
import android.view.View;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.data.net.model.WrongDirectionOrder;

class CloseClickListener implements View.OnClickListener {

    final MoveWrongDirectionDetailActivity activity;
    final WrongDirectionOrder order;

    CloseClickListener(MoveWrongDirectionDetailActivity activity, WrongDirectionOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Cancel has no listener, so it only dismisses the dialog and no request is sent.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tip_close_wrong_direction)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.text_confirm, new CloseConfirmListener(this))
                .create()
                .show();
    }
}
