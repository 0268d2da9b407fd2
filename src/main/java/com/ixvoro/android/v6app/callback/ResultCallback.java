/*
 * Single-method callback that hands one value of type T to its receiver.
 */
package com.ixvoro.android.v6app.callback;

public interface ResultCallback<T> {
    void accept(T t);
}
