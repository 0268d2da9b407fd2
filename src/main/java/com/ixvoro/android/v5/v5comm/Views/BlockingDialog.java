/*
 * Shows a two-button alert dialog on a new thread that has its own Looper and blocks the calling
 * thread on its own monitor until a dialog callback notifies the main looper's thread. It then
 * returns a code: -1 for the confirm button, 0 for the cancel button or a cancel, and 1 if the
 * dialog was dismissed in any other way. The caller is woken only when it is the main thread,
 * because that is the thread whose monitor gets notified. dialogShowing stays true until the
 * caller's message queue next goes idle after it wakes.
 */
package com.ixvoro.android.v5.v5comm.Views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.MessageQueue;

public class BlockingDialog {
    /**
     * Set true when a dialog starts and cleared by an idle handler on the caller's queue, so it
     * stays true briefly after showBlockingDialog returns.
     */
    public volatile static boolean dialogShowing;
    /**
     * Written by listeners on the dialog thread and read by the caller after it wakes; volatile
     * makes the write visible across the threads.
     */
    private volatile static int dialogResult;

    public static int showBlockingDialog(final String dialogMsg, final Context context) {

        Thread dialogThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare(); //AlertDialog需要
                DialogInterface.OnClickListener confirmOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Written before notifying, so the caller sees -1 once it reacquires the
                        // lock and resumes.
                        dialogResult = -1;
                        notifyDialogClosed(context);
                    }
                };

                DialogInterface.OnClickListener cancelOnClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogResult = 0;
                        notifyDialogClosed(context);
                    }
                };

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                        .setMessage(dialogMsg);

                dialogBuilder.setNeutralButton("确定", confirmOnClickListener);
                dialogBuilder.setNegativeButton("取消", cancelOnClickListener);

                AlertDialog dialog = dialogBuilder.create();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialogResult = 0;
                        notifyDialogClosed(context);
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        notifyDialogClosed(context);
                        // The dismiss listener runs after any button or cancel listener; quitting
                        // this thread's looper ends Looper.loop below and lets the dialog thread
                        // finish.
                        Looper.myLooper().quit();
                    }
                });

                dialog.show();
                Looper.loop(); // 阻塞当前线程，防止关闭
            }
        });

        // The lock is held across start(), so a notify from the dialog thread cannot be delivered
        // before the caller has started waiting.
        synchronized (Thread.currentThread()) {
            try {
                dialogShowing = true;
                dialogResult = 1; // 未点按钮而关闭；按钮的结果不被随后的关闭覆盖
                dialogThread.start();
                Thread.currentThread().wait();  //阻塞当前线程，直到收到通知（调用wait需要当前线程持有锁）
                // Looper.myQueue() needs a Looper on the calling thread. The handler clears
                // dialogShowing when that queue next has no pending messages, which is after this
                // method has returned.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

                    public boolean queueIdle() {
                        dialogShowing = false;
                        return false; // 返回 true 不会删除这个 IdleHandler
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt skips the idle handler, so dialogShowing stays true, and the method
                // returns 1 unless a listener has already written a result.
                e.printStackTrace();
            }
        }

        return dialogResult;
    }

    /**
     * 通知阻塞中的线程需要继续执行
     */
    static void notifyDialogClosed(Context context) {
        // Notifies the monitor of the main looper's thread, which is the one showBlockingDialog
        // waits on when it is called from the main thread; notifyAll wakes every waiter on it.
        Thread alertDialogWaitThread = context.getMainLooper().getThread();
        synchronized (alertDialogWaitThread) {
            alertDialogWaitThread.notifyAll();
        }
    }
}
