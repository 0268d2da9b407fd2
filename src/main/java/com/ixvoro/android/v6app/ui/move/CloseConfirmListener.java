/*
 * Runs when the close dialog's confirm button is pressed and passes the order held by the
 * originating CloseClickListener to the detail activity's doClose, which sends the close request.
 */
package com.ixvoro.android.v6app.ui.move;

import android.content.DialogInterface;

class CloseConfirmListener implements DialogInterface.OnClickListener {

    final CloseClickListener closeClickListener;
    CloseConfirmListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        closeClickListener.activity.doClose(closeClickListener.order);
    }
}
