/*
 * Title-less dialog with a single OK button that records an integer result when it closes and can
 * signal a handler so that a blocking showAndWait returns that result. The OK button gives
 * DialogInterface.BUTTON_POSITIVE (-1) and the back key gives 0. showAndWait runs a nested
 * Looper.loop on the calling thread and leaves it through a RuntimeException thrown by the handler
 * that dismissWithResult posts to.
 */
package com.ixvoro.android.v5.v5comm.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DialogUtils;
import app.util.LayoutIds;
import app.util.ThemeIds;
import app.util.ViewIds;

public class ImportDialog extends Dialog {

    Context context;
    int result;
    /**
     * Created by showAndWait on its calling thread and null until then, in which case
     * dismissWithResult only stores the result.
     */
    Handler handler;

    private Button okButton;

    public ImportDialog(Activity context) {
        super(context, ThemeIds.AppTheme);
        this.context = context;
        this.setOwnerActivity(context);
        // requestWindowFeature must come before setContentView, which initViews calls next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        initViews();
    }

    /**
     * Stores the result before posting, so when the posted message breaks the loop in showAndWait,
     * result already holds the value to return.
     */
    public void dismissWithResult(int result) {
        this.dismiss();
        setResult(result);
        if (handler != null) {
            Message m = handler.obtainMessage();
            handler.sendMessage(m);
        }
    }

    public void setResult(int result) {
        this.result = result;
    }

    protected void initViews() {
        setContentView(LayoutIds.dialog_import);
        TextView titleTv = (TextView) findViewById(ViewIds.dialog_import_title);

        ImageView iconIv = (ImageView) findViewById(ViewIds.dialog_import_icon);
        TextView msgTv = (TextView) findViewById(ViewIds.dialog_import_text);
        okButton = (Button) findViewById(ViewIds.dialog_import_ok);

        View.OnClickListener onOkButtonClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImportDialog.this.dismissWithResult(DialogInterface.BUTTON_POSITIVE);
            }
        };

        okButton.setOnClickListener(onOkButtonClicked);
    }

    /**
     * Shows the prompt through DialogUtils.showOnMainThread with a listener that dismisses with
     * BUTTON_POSITIVE, then blocks inside a nested message loop on the caller's thread.
     */
    @Deprecated
    public int showAndWait(String title) {
        DialogInterface.OnClickListener confirmOnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface switchDialog, int which) {
                ImportDialog.this.dismissWithResult(DialogInterface.BUTTON_POSITIVE);
            }
        };

        DialogUtils.showOnMainThread(context, title, confirmOnClickListener);

        // 收到消息时抛出异常以跳出下面的消息循环
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                throw new RuntimeException();
            }
        };
        
        // new Handler() binds to this thread's Looper, and the nested loop keeps dispatching this
        // thread's other messages until the handler throws.
        try {
            Looper.getMainLooper();
            Looper.loop();
        } catch(RuntimeException e2) {
        }
        
        // Holds whatever dismissWithResult stored, or 0 if the field was never set.
        return result;
    }

    @Override
    public void onBackPressed() {
        // Records 0 and signals any waiting showAndWait before the default back handling closes
        // the dialog.
        this.dismissWithResult(0);
        super.onBackPressed();
    }
}
