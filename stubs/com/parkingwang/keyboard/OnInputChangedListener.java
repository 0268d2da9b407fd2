// Stand-in for the parkingwang vehicle keyboard's OnInputChangedListener (com.parkingwang.keyboard, not served): only what this app calls.
package com.parkingwang.keyboard;

/** Told of each change of the plate number and of its completion. */
public interface OnInputChangedListener {

    /** The number changed; isCompleted once it has all the characters of a plate (7 or more). */
    void onChanged(String number, boolean isCompleted);

    /** The user finished the input (isAutoCompleted when it finished by itself). */
    void onCompleted(String number, boolean isAutoCompleted);
}
