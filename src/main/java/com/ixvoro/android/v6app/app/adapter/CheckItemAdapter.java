/*
 * Adapter for check items in which each row shows a name and an editable result. A TextWatcher,
 * attached once per holder, writes every edit (trimmed) back into the CheckItem the holder
 * currently shows, so the item objects carry the entered results. Binding detaches the holder from
 * its old item before it fills the field.
 */
package com.ixvoro.android.v6app.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.data.net.model.CheckResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备点检项：每项一个输入框，输入内容即该项的点检结果；数字项只能输入数字
 */
public class CheckItemAdapter extends RecyclerView.Adapter<CheckItemAdapter.Holder> {

    /**
     * A copy of the passed list. The CheckItem objects themselves are shared, so results typed
     * here are visible to anyone else holding those objects.
     */
    private final List<CheckResponse.CheckItem> items = new ArrayList<>();
    private final Context context;

    public CheckItemAdapter(List<CheckResponse.CheckItem> items, Context context) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_check_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CheckResponse.CheckItem item = items.get(position);
        // Clearing item first stops the setText calls below from firing the watcher into the
        // previous item that a recycled holder showed.
        holder.item = null;
        holder.tvName.setText(item.getCheckItemName());
        // Only the NUMBER type limits input to digits. Every other type, including null, gets
        // plain text.
        holder.etResult.setInputType(CheckResponse.ItemType.NUMBER.equals(item.getCheckItemType())
                ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        holder.etResult.setText(item.getCheckResult());
        // Attached after setText, so the initial text is not written back and the item's stored
        // result stays as given.
        holder.item = item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final EditText etResult;
        /**
         * Set by onBindViewHolder and null while binding, which the watcher uses to ignore
         * changes.
         */
        CheckResponse.CheckItem item;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvCheckItemName);
            etResult = itemView.findViewById(R.id.etCheckResult);
            etResult.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        // Stored trimmed, so typing " 12 " saves "12".
                        item.setCheckResult(s.toString().trim());
                    }
                }
            });
        }
    }
}
