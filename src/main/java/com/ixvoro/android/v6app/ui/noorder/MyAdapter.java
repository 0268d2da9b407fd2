/*
 * Shows a list of TaskInfo rows by filling one listview_task_item row per position. getView reuses
 * a recycled row when one is passed in and keeps that row's ViewHolder in its tag, so views are
 * looked up only when a row is first inflated. ButterKnife fills the holder's fields from their
 * @BindView ids. The creation time and load order code sections are hidden when their values are
 * empty.
 */
package com.ixvoro.android.v6app.ui.noorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.data.task.entity.TaskInfo;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.blankj.utilcode.util.package_;

import java.util.List;

public class MyAdapter extends BaseListAdapter<TaskInfo> {
    public MyAdapter(List<TaskInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();
        // A null convertView means there is no row to recycle, so a new row is inflated and given
        // a new holder as its tag. Otherwise the tag set here earlier is read back, which is why
        // the cast holds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_task_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskInfo taskInfo = getItem(position);
        // A null item returns the row untouched, so a recycled row keeps the text of whatever item
        // it showed before.
        if (taskInfo == null){
            return convertView;
        }

        holder.mPathTv.setText(taskInfo.getPatchName());
        holder.mPlanDepartTimeTv.setText(package_.do__4(taskInfo.getPlanDepTime()));
        holder.mCreatorTv.setText(taskInfo.getCreatorName());

        // Visibility is set in both branches because rows are reused. If only GONE were set, a
        // reused row would stay hidden for a later item that does have a value.
        if (AreaValidator.isEmpty(taskInfo.getCreatedTime())){
            holder.createTimeLl.setVisibility(View.GONE);
        }else {
            holder.createTimeLl.setVisibility(View.VISIBLE);
            holder.creatorTimeTv.setText(taskInfo.getCreatedTime());
        }

        if (AreaValidator.isEmpty(taskInfo.getLoadOrderCode())){
            holder.lodeCodeLl.setVisibility(View.GONE);
        }else {
            holder.lodeCodeLl.setVisibility(View.VISIBLE);
            holder.lodeCodeTv.setText(taskInfo.getLoadOrderCode());
        }

        return convertView;
    }

    /**
     * ButterKnife.bind assigns these fields directly, so they stay package-visible, and each
     * field's type must match the view found under its id.
     */
    static class ViewHolder {
        @BindView(R.id.path_tv)
        TextView mPathTv;
        @BindView(R.id.plan_depart_time_tv)
        TextView mPlanDepartTimeTv;
        @BindView(R.id.creator_tv)
        TextView mCreatorTv;
        @BindView(R.id.creator_timeTv)
        TextView creatorTimeTv;
        @BindView(R.id.createTimeLl)
        LinearLayout createTimeLl;
        @BindView(R.id.lodeCodeLl)
        LinearLayout lodeCodeLl;
        @BindView(R.id.lodeCodeTv)
        TextView lodeCodeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
