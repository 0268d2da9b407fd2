/*
 * Shows the new virtual pallets found for a work order id or a scanned code, read once in onCreate
 * from CargoDbSource. Each pallet's cargos are loaded into two index-aligned lists and grouped by
 * pallet and transport order. The groups feed a table showing order code, sort code, next center
 * and piece count. An expandable list shows each pallet as a group with its cargo ids as children.
 */
package com.ixvoro.android.v6app.ui.bunch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.binding.ActivityBunchingDetailBinding;
import com.ixvoro.android.v6app.binding.ItemBunchTableBinding;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组托明细：工单（或扫描单号）下尚未成组的托盘，按运单汇总件数，并列出各托盘的包件
 */
public class BunchDetailActivity extends BaseActivity {

    /**
     * pallets.get(i) owns palletCargos.get(i), and the expandable list relies on that alignment.
     */
    private final List<Pallet> pallets = new ArrayList<>();
    private final List<List<PalletCargo>> palletCargos = new ArrayList<>();
    private AlternateRouteManager routeLookup;

    private final BaseBindingAdapter<ItemBunchTableBinding, List<PalletCargo>> tableAdapter = new BaseBindingAdapter<ItemBunchTableBinding, List<PalletCargo>>() {
        @Override
        protected ItemBunchTableBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemBunchTableBinding.inflate(inflater, parent, false);
        }

        @Override
        public void bindItem(ItemBunchTableBinding item, int position) {
            List<PalletCargo> cargos = getItem(position);
            PalletCargo first = cargos.get(0);
            // The first cargo stands for its row. Its dispatch site gives the route, and the
            // route's next center code looks up the sort code, with -- shown when there is none.
            Route route = routeLookup.findRouteBySiteCode(first.getDispSiteCode());
            SiteSortCode sortCode = getApiClient().findSiteSortCode(route.getNextCenterCode());
            item.tvOrderCode.setText(first.getTransOrderCode());
            item.tvSortCode.setText(sortCode == null ? "--" : sortCode.sortCode);
            // The next center name comes from the cargo's own pallet, found by palletOf.
            item.tvNextCenterName.setText(palletOf(first).getPostCenterName());
            item.tvCount.setText(String.valueOf(cargos.size()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBunchingDetailBinding binding = ActivityBunchingDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run before the adapter binds, since rows call getApiClient.
        getLifecycleHelper().inject(this);
        setTitle("组托明细");

        routeLookup = new AlternateRouteManager(this);
        CargoDbSource cargoDb = new CargoDbSource(this);
        List<Pallet> found;
        // A work order id takes precedence, and without it the scanCode extra is used.
        if (getIntent().hasExtra("EXTRA_WORK_ORDER_ID")) {
            found = cargoDb.findNewVirtualByWorkOrder(getIntent().getLongExtra("EXTRA_WORK_ORDER_ID", -1));
        } else {
            found = cargoDb.findNewVirtualByScanCode(getIntent().getStringExtra("scanCode"));
        }
        // 按运单汇总
        Map<String, List<PalletCargo>> byTransOrder = new LinkedHashMap<>();
        // A null result leaves both lists empty.
        if (found != null) {
            for (Pallet pallet : found) {
                List<PalletCargo> cargos = cargoDb.findByPallet(pallet.getId());
                pallets.add(pallet);
                palletCargos.add(cargos);
                for (PalletCargo cargo : cargos) {
                    // Keys join pallet id and order code, so the same order on two pallets gives
                    // two rows. E.g. pallet 7 with cargos of orders A, A, B yields 7/A with 2
                    // pieces and 7/B with 1. LinkedHashMap keeps first-seen order.
                    String key = pallet.getId() + "/" + cargo.getTransOrderCode();
                    if (!byTransOrder.containsKey(key)) {
                        byTransOrder.put(key, new ArrayList<PalletCargo>());
                    }
                    byTransOrder.get(key).add(cargo);
                }
            }
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(tableAdapter);
        // Rows hold the map's value lists in pallet-then-order order.
        tableAdapter.setData(new ArrayList<>(byTransOrder.values()));
        binding.palletListView.setAdapter(new PalletAdapter());
    }

    /**
     * Linear search by pallet id, returning the first pallet when none matches.
     */
    private Pallet palletOf(PalletCargo cargo) {
        for (Pallet pallet : pallets) {
            if (pallet.getId().equals(cargo.getPalletId())) {
                return pallet;
            }
        }
        return pallets.get(0);
    }

    /**
     * Group i is pallets.get(i), and its children are the cargos in palletCargos.get(i).
     */
    private class PalletAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return pallets.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return palletCargos.get(groupPosition).size();
        }

        @Override
        public Pallet getGroup(int groupPosition) {
            return pallets.get(groupPosition);
        }

        @Override
        public PalletCargo getChild(int groupPosition, int childPosition) {
            return palletCargos.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Positions serve as ids and stay stable because the lists are filled once and never
            // changed.
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            // The label counts from 1 and shows the next center and number of cargos, e.g. a first
            // pallet with 3 cargos reads 托盘1 … 共3件.
            Pallet pallet = getGroup(groupPosition);
            ((TextView) convertView).setText(String.format("托盘%d 下一站：%s 共%d件", groupPosition + 1,
                    pallet.getPostCenterName(), getChildrenCount(groupPosition)));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows use the platform one-line layout and show the cargo id.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(getChild(groupPosition, childPosition).getCargoId());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are for display only.
            return false;
        }
    }
}
