/*
 * List adapter base that keeps its items in one list and reports count, item and position-as-id
 * from it, leaving getView to subclasses.
 */
package com.ixvoro.android.v6app.ui.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只写getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** 调用方传入的列表本身：调用方改动列表后notifyDataSetChanged即可显示 */
    protected final List<T> data;

    public BaseListAdapter(List<T> data) {
        // A null argument gets a new empty list, so data is never null.
        this.data = data != null ? data : new ArrayList<T>();
    }

    /** 替换全部数据并刷新 */
    public void updateItems(List<T> items) {
        // Passing the adapter's own list skips the clear, which would otherwise empty both source
        // and target before addAll. A null argument just empties the list.
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
