/*
 * Mutable wrapper around a list; getItems returns null until setItems is called.
 */
package com.ixvoro.android.v6app.ui.base;

import java.util.List;

/**
 * 列表结果的容器
 */
public class ListHolder<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
