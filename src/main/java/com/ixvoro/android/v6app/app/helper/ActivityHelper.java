/*
 * Per-activity helper with two jobs. It moves focus onto the window's decor view, remembers the
 * view it took focus from and hands focus back later. It also plays error, success and alert
 * sounds through a SoundPlayer created on first use. release drops both the sound player and the
 * activity, so no other method may be called afterwards.
 */
package com.ixvoro.android.v6app.app.helper;

import android.app.Activity;
import android.view.View;

import app.sound.SoundPlayer;
import app.util.SoundIds;

/**
 * 页面焦点：提示或对话框出现时把焦点从输入框移到页面，之后交还原输入框；扫描成功、失败的提示音
 */
public class ActivityHelper {

    private Activity activity;
    /**
     * Only requestFocus sets this. resetFocus clears it, while keepFocus leaves it in place.
     */
    private View lastFocused;
    private SoundPlayer soundPlayer;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /** 页面取得焦点，记下原来有焦点的输入框 */
    public void requestFocus() {
        View current = activity.getCurrentFocus();
        View root = activity.getWindow().getDecorView();
        // Skipping the decor view stops a second requestFocus from overwriting the remembered
        // input with the page itself.
        if (current != null && current != root) {
            lastFocused = current;
        }
        // Lets the decor view take focus while in touch mode, so the requestFocus call below can
        // succeed.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
    }

    /** 焦点交还原输入框 */
    public void resetFocus() {
        if (lastFocused != null) {
            lastFocused.requestFocus();
            lastFocused = null;
        }
    }

    /** 提示后焦点回到输入框：记下的原输入框，否则当前输入框 */
    public void keepFocus() {
        // Falls back to whatever currently has focus, which after requestFocus is the decor view.
        View target = lastFocused != null ? lastFocused : activity.getCurrentFocus();
        if (target != null) {
            target.requestFocus();
        }
    }

    public void playErrorSound() {
        sounds().playSoundOnce(SoundIds.error);
    }

    public void playSuccessSound() {
        sounds().playSoundOnce(SoundIds.success);
    }

    /** 提醒音（如菜鸟件） */
    public void notifyWarning() {
        sounds().playSoundOnce(SoundIds.alert);
    }

    private SoundPlayer sounds() {
        // Created lazily, so a page that never plays a sound never builds a SoundPlayer.
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer(activity);
        }
        return soundPlayer;
    }

    public void release() {
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        lastFocused = null;
        activity = null;
    }
}
