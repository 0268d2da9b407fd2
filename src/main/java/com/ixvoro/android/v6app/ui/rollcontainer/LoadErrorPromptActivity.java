/*
 * Shows the load-error sub codes sent in by the caller, sorted, in a list that falls back to an
 * empty view. The caller passes a SubCodeList through start, and onCreate reads it back before the
 * views are set up. The cancel and complete buttons each post their own EventBus event and close
 * the screen, so the screen that opened it decides what happens next.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.model.CancelCompleteEvent;
import com.ixvoro.android.v6app.model.ProceedCompleteEvent;
import com.ixvoro.android.v6app.model2.SubCodeItem;
import com.ixvoro.android.v6app.model2.SubCodeList;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.SessionGuardActivity;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoadErrorPromptActivity extends SessionGuardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    SubCodeList response;

    private MyAdapter adapter;

    /**
     * If the activity has no intent, response stays null, and initViews fails when it reads the
     * sub codes.
     */
    private void readResponseExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            response = (SubCodeList) intent.getSerializableExtra(RESPONSE_EXTRA);
        }
    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("错集详情");
        // Sorts the list held by the received response in place, so the adapter shows the items in
        // their natural order, which needs SubCodeItem to be Comparable.
        Collections.sort(response.getLoadErrorSubCodes());
        adapter = new MyAdapter(response.getLoadErrorSubCodes());
        mListView.setAdapter(adapter);
        mListView.setEmptyView(mEmptyView);
    }

    private static final String RESPONSE_EXTRA = "response";

    /**
     * The response is put into the intent as a Serializable extra under RESPONSE_EXTRA, and
     * readResponseExtra reads it back under the same key.
     */
    public static void start(Activity activity, SubCodeList response) {
        Intent intent = new Intent(activity, LoadErrorPromptActivity.class);
        intent.putExtra(RESPONSE_EXTRA, response);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_load_error);
        // The extra must be read and the views bound before initViews, which uses both.
        readResponseExtra();
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));
        initViews();
    }

    @OnClick({R.id.cancel_btn, R.id.complete_btn})
    public void onViewClicked(View view) {
        // Each button posts its event before finish(), so any listener receives the choice even
        // though this screen then closes.
        switch (view.getId()) {
            case R.id.cancel_btn:
                EventBus.getDefault().post(new CancelCompleteEvent());
                finish();
                break;
            case R.id.complete_btn:
                EventBus.getDefault().post(new ProceedCompleteEvent());
                finish();
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    static class MyAdapter extends BaseListAdapter<SubCodeItem> {

        public MyAdapter(List<SubCodeItem> data) {
            super(data);
        }

        /**
         * Keeps a ViewHolder in the row's tag, so the child views are looked up only when a row is
         * first inflated. If the item at a position is null, the row is returned without being
         * updated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_check_load_error, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SubCodeItem item = getItem(position);
            if (item == null) {
                return convertView;
            }

            holder.mSubOrderCodeTv.setText(item.getSubCode());
            holder.mDstDistributionTv.setText(item.getDestHubName());
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.sub_order_code_tv)
            TextView mSubOrderCodeTv;
            @BindView(R.id.dst_distribution_tv)
            TextView mDstDistributionTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
