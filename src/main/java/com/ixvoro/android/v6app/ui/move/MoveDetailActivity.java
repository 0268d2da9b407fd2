/*
 * Lists the transport orders passed in by start(), one row per order, showing the next center
 * name, the sort code and the scanned count. The list travels as a Serializable extra. onCreate
 * copies it, sorts it by sort code ignoring case and hands it to a binding adapter on a vertical
 * RecyclerView.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.binding.ActMoveDetailBinding;
import com.ixvoro.android.v6app.binding.ItemMoveTableBinding;
import com.ixvoro.android.v6app.model2.TransOrder;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 移动明细：当前移动作业扫描的各运单的下一站、分拣码和件数
 */
public class MoveDetailActivity extends TopBarActivity {

    private ActMoveDetailBinding binding;

    /**
     * The count is converted to text because setText with an int would be read as a resource ID.
     */
    private final BaseBindingAdapter<ItemMoveTableBinding, TransOrder> adapter = new BaseBindingAdapter<ItemMoveTableBinding, TransOrder>() {
        @Override
        protected ItemMoveTableBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemMoveTableBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemMoveTableBinding itemBinding, int position) {
            TransOrder transOrder = getItem(position);
            itemBinding.tvNextCenterName.setText(transOrder.getNextCenterName());
            itemBinding.tvSortCode.setText(transOrder.getSortCode());
            itemBinding.tvCount.setText(String.valueOf(transOrder.getTsoScannedAmount()));
        }
    };

    /**
     * The list must be an ArrayList because the extra is stored as Serializable; onCreate reads it
     * back under the same key.
     */
    public static void start(Activity activity, ArrayList<TransOrder> transOrders) {
        Intent intent = new Intent(activity, MoveDetailActivity.class);
        intent.putExtra("transOrders", transOrders);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActMoveDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("移动明细");

        List<TransOrder> transOrders = (List<TransOrder>) getIntent().getSerializableExtra("transOrders");
        // A missing extra yields an empty list instead of a crash.
        List<TransOrder> rows = transOrders == null ? new ArrayList<>() : new ArrayList<>(transOrders);
        // Ignoring case puts "a2" before "B1", for example; a null sort code throws here.
        Collections.sort(rows, (o1, o2) -> o1.getSortCode().compareToIgnoreCase(o2.getSortCode()));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setData(rows);
    }
}
