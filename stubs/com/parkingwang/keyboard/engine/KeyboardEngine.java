// Stand-in for the parkingwang vehicle keyboard's KeyboardEngine (com.parkingwang.keyboard, not served): only what this app calls.
package com.parkingwang.keyboard.engine;

/** Keyboard options. With the OK key hidden, a complete plate number finishes the input by itself. */
public class KeyboardEngine {

    private boolean hideOKKey;

    public void setHideOKKey(boolean hide) {
        this.hideOKKey = hide;
    }

    public boolean isHideOKKey() {
        return hideOKKey;
    }
}
