/*
 * Tracks inactivity: callers record activity with updateLastActiveTime, and after start()
 * idleCheckTask compares the current time with lastActiveTime every minute on the shared Handler.
 * When the gap exceeds four hours it notifies the listener and does not post itself again;
 * otherwise it reposts for another minute. One lazily created instance holds all the state. After
 * a timeout checking stays true, so stop() must run before start() will schedule checks again.
 */
package com.ixvoro.android.v6app.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 监测程序是否长时间未操作，空闲超过4小时时通知监听器；
 */
public class IdleWatcher {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static IdleWatcher instance;

    /**
     * context is used only on the first call and is not stored; later calls return the existing
     * instance unchanged.
     */
    public static IdleWatcher getInstance(Context context) {
        if (instance == null){
            Log.i("IdleWatcher", "创建并启动IdleWatcher");
            instance = new IdleWatcher(context);
        }
        return instance;
    }


    /**
     * 监听器用于接收闲置超时事件；
     */
    public interface IdleListener {
        void onIdleTimeout();
    }

    /**
     * Used only to format the two timestamps in the check log.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
    private IdleWatcher.IdleListener listener;
    private Date lastActiveTime = new Date();//最后活动时间
    /**
     * A no-argument Handler binds to the looper of the thread that creates this object, the first
     * caller of getInstance, so idleCheckTask runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Guards start and stop so that repeated calls neither schedule a second check nor log twice.
     */
    private boolean checking = false;

    private IdleWatcher(Context context) {

    }

    /**
     * 设置超时监听器，用于接收闲置超时事件；
     */
    public void setListener(IdleWatcher.IdleListener listener) {
        this.listener = listener;
    }

    /**
     * 开始检查是否空闲时间过长
     */
    public void start() {
        if (checking == false) {
            Log.i("IdleWatcher", "开始检查");
            checking = true;
            // Resetting the clock means time before start() never counts as idle, and
            // removeCallbacks keeps at most one check pending.
            updateLastActiveTime();
            handler.removeCallbacks(idleCheckTask);
            handler.postDelayed(idleCheckTask, 1 * 60000);
        }
    }

    /**
     * 停止检查是否空闲时间过长
     */
    public void stop() {
        if (checking == true) {
            Log.i("IdleWatcher", "停止检查");
            checking = false;
            handler.removeCallbacks(idleCheckTask);
        }
    }

    /**
     * 更新最后活动的时间；
     */
    public void updateLastActiveTime() {
        this.lastActiveTime = new Date();
    }

    /**
     * 每分钟执行一次检查，是否空闲时间过长，如果过长则发送超时通知；
     */
    private Runnable idleCheckTask = new Runnable() {

        @Override
        public void run() {
            Log.i("IdleWatcher", "检查是否空闲过长时间");
            long now = System.currentTimeMillis();
            Log.i("IdleWatcher", String.format("当前时间【%d】【%s】，最后操作时间【%d】【%s】，差值【%d】",
                    now, dateFormat.format(new Date(now)),
                    lastActiveTime.getTime(), dateFormat.format(lastActiveTime),
                    (now - lastActiveTime.getTime())));
            // 4 * 3600000 is 14,400,000 ms, which fits in an int. The test is strictly greater, so
            // a gap of exactly 14,400,000 ms reposts for another minute while 14,400,001 ms fires.
            if (System.currentTimeMillis() - lastActiveTime.getTime() > 4 * 3600000) {// 空闲超过4小时,则退出到登录页
                Log.i("IdleWatcher", "空闲过长时间，退出到登录页面");
                // The task does not repost in this branch, so with no listener set the timeout
                // passes unreported and checking ends.
                if (listener != null)
                    listener.onIdleTimeout();
            } else {// 一分钟后再检查
                handler.postDelayed(this, 1 * 60000);
            }
        }
    };
}
