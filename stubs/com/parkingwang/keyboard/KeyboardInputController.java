// Stand-in for the parkingwang vehicle keyboard's KeyboardInputController (com.parkingwang.keyboard, not served): only what this app calls.
package com.parkingwang.keyboard;

import java.util.ArrayList;
import java.util.List;

/** Passes the input view's changes on to the registered listeners. */
public class KeyboardInputController {

    private final List<OnInputChangedListener> listeners = new ArrayList<>();

    KeyboardInputController() {
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    public KeyboardInputController removeOnInputChangedListener(OnInputChangedListener listener) {
        listeners.remove(listener);
        return this;
    }

    void notifyChanged(String number, boolean completed) {
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(number, completed);
        }
    }

    void notifyCompleted(String number, boolean auto) {
        for (OnInputChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCompleted(number, auto);
        }
    }
}
