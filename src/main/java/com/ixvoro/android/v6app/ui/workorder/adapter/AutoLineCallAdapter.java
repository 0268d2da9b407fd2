/*
 * Renders each ParkingLotCall as a list row whose status text, extra labels and action button
 * depend on the parking-lot status, and passes button taps to an ItemClickListener given through
 * setListener. getView reuses row views by keeping a ButterKnife-bound ViewHolder in each view's
 * tag. Before the listener is called, a tap stamps the item with a type code chosen from its
 * status at that moment.
 */
package com.ixvoro.android.v6app.ui.workorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.data.api.autoline.ParkingLotCall;
import com.ixvoro.android.v6app.ui.base.ItemClickListener;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;

import java.util.List;

public class AutoLineCallAdapter extends BaseListAdapter<ParkingLotCall> {

    private ItemClickListener listener;

    public AutoLineCallAdapter(List<ParkingLotCall> data) {
        super(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        final ViewHolder holder;
        // A fresh row is inflated and its holder stored as the tag; a recycled row hands back that
        // same holder, so nothing else may replace the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auto_line, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ParkingLotCall p = getItem(position);
        // A null item returns the row unfilled, so a recycled row keeps what it showed before.
        if (p == null) return convertView;
        holder.tvCarPort.setText(AreaValidator.format(p.getParkingLotCode()));
        // The three optional views are hidden first so a recycled row keeps no visibility from an
        // earlier status; each branch then shows only what it needs, and a status matching none of
        // the four leaves all three hidden.
        holder.btnWork.setVisibility(View.GONE);
        holder.remainTimeTv.setVisibility(View.GONE);
        holder.carAndSiteTv.setVisibility(View.GONE);
        if ("FINISHED".equals(p.getParkingLotStatus())) {
            holder.statusWorkTv.setText("已停止作业");
            holder.btnWork.setVisibility(View.VISIBLE);
            holder.btnWork.setText("开始作业");
        } else if ("IDLE".equals(p.getParkingLotStatus())) {
            holder.btnWork.setVisibility(View.VISIBLE);
            holder.btnWork.setText("停止作业");
            holder.remainTimeTv.setVisibility(View.VISIBLE);
            holder.statusWorkTv.setText("正在作业");
            holder.remainTimeTv.setText("班组叫号排队中");
        } else if ("CALLING".equals(p.getParkingLotStatus())) {
            holder.carAndSiteTv.setVisibility(View.VISIBLE);
            holder.remainTimeTv.setVisibility(View.VISIBLE);
            holder.statusWorkTv.setText("正在作业");
            holder.remainTimeTv.setText("叫号中......剩余" + p.getRemainTime() + "分钟");
        } else if ("WORKING".equals(p.getParkingLotStatus())) {
            holder.carAndSiteTv.setVisibility(View.VISIBLE);
            holder.remainTimeTv.setVisibility(View.VISIBLE);
            holder.statusWorkTv.setText("正在作业");
            holder.remainTimeTv.setText("已卸" + p.getOperatedTime() + "分钟");
        }

        // Filled for every status, though the view is only made visible for CALLING and WORKING.
        holder.carAndSiteTv.setText(p.getLicensePlate() + "  " + p.getSiteName());

        // A new listener is attached on each bind so the closure holds this position's item, not
        // one from the row's earlier use.
        holder.btnWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at tap time: FINISHED sets type 1, IDLE sets type 2, and any
                // other status leaves type unchanged.
                if ("FINISHED".equals(p.getParkingLotStatus())) {
                    p.setType(1);
                }
                if ("IDLE".equals(p.getParkingLotStatus())) {
                    p.setType(2);
                }
                if (listener != null) {
                    listener.onItemClick(v, p);
                }
            }
        });

        return convertView;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @BindView(R.id.tvCarPort)
        TextView tvCarPort;
        @BindView(R.id.statusWorkTv)
        TextView statusWorkTv;
        @BindView(R.id.btnWork)
        TextView btnWork;
        @BindView(R.id.carAndSiteTv)
        TextView carAndSiteTv;
        @BindView(R.id.remainTimeTv)
        TextView remainTimeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
