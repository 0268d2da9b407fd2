/*
 * Generic RecyclerView adapter that keeps its own copy of the rows and leaves view creation and
 * binding to subclasses through a ViewBinding. onCreateViewHolder builds the binding and attaches
 * one click listener to its root. onBindViewHolder and clicks then pass the holder's binding and
 * current position back to the subclass, which reads row data with getItem.
 */
package com.ixvoro.android.v6app.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：每行一个视图绑定，子类写createBinding和bindItem，点击行调用onItemClick
 */
public abstract class BaseBindingAdapter<B extends ViewBinding, T> extends RecyclerView.Adapter<BaseBindingAdapter.BindingHolder<B>> {

    /**
     * setData replaces the contents of this list, not the reference, so the list returned by
     * getDataList stays the one the adapter counts.
     */
    private final List<T> dataList = new ArrayList<>();

    protected abstract B createBinding(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindItem(B binding, int position);

    public void onItemClick(B binding, int position) {
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Returns the live list, so changes made through it show only after the caller triggers a
     * notify.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * A null argument empties the adapter. Every call redraws the whole list.
     */
    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BindingHolder<B> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        B binding = createBinding(LayoutInflater.from(parent.getContext()), parent);
        final BindingHolder<B> holder = new BindingHolder<>(binding);
        // The listener is set once per holder, not once per bind, so it has to look up the
        // position at click time.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes back while the row is being removed or the adapter has pending
                // changes, and such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(holder.binding, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<B> holder, int position) {
        bindItem(holder.binding, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BindingHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
        public final B binding;

        BindingHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
