/*
 * Shows the members currently on the user's work team, filtered by the MoveType passed in the
 * launching intent. onCreate reads that type and uses UserPrefs.isOfflineLogin to choose the data
 * source. initViews then builds the list and starts the load: offline it reads local
 * WorkTeamRepository records within the distribution work-time range, otherwise it queries the
 * API. Both loads fill the members field, which MemberAdapter reads on every call, and then notify
 * the adapter to redraw.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util.DateUtils;
import app.util.DialogUtils;
import com.ixvoro.android.androidlibs.common.view.NoticeHelper;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.model2.WorkTimeRange;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class CurrentTeamMembersActivity extends TopBarActivity {

    // 工作团队的上班人员列表
    private List<Employee> members = new ArrayList<>();
    // 是否可以使用时间范围
    private boolean useTimeRange;
    /**
     * Read from the intent extra in readIntent. It is null when there is no intent or no extra,
     * and initViews then falls back to the moving-members title.
     */
    MoveType memberType;

    private TextView teamInfoView;
    private ListView memberListView;

    private Context context;
    private MemberAdapter adapter;
    private LayoutInflater inflater;

    /**
     * Reads the outer members field on each call instead of keeping its own copy, so the list that
     * loadMembersByTime assigns is picked up after notifyDataSetChanged. Each call locks on
     * whichever list object the field holds at that moment.
     */
    class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            synchronized (members) {
                return members.size();
            }
        }

        @Override
        public Object getItem(int position) {
            synchronized (members) {
                return members.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            synchronized (members) {
                return position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            synchronized (members) {
                View view = convertView;

                // Reuses a recycled row when the ListView passes one in and inflates only when
                // convertView is null.
                if (view == null) {
                    view = inflater.inflate(R.layout.listview_work_team_member, null);
                }

                Employee item = members.get(position);

                TextView codeView = view.findViewById(R.id.listview_work_team_member_code);
                TextView joinDateView = view.findViewById(R.id.listview_work_team_member_join_date);

                codeView.setText(item.getCode());
                // Shows only the time of day the member started, followed by the joined text; for
                // example, a start at 08:05:30 is shown as "08:05:30 加入".
                joinDateView.setText(DateUtils.formatDate(item.getStartTime(), "HH:mm:ss 加入"));
                return view;
            }
        }
    }

    /**
     * 启动方法
     * @param activity 调用页面
     * @param memberType 组员工作类型
     */
    public static void start(Activity activity, MoveType memberType) {
        Intent intent = new Intent(activity, CurrentTeamMembersActivity.class);
        // This key must match the one readIntent reads back.
        intent.putExtra("workTeamMemberType", memberType);
        activity.startActivity(intent);
    }

    /**
     * 读取参数
     */
    private void readIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            // The cast holds because start stores a MoveType under the same key.
            memberType = (MoveType) intent.getSerializableExtra("workTeamMemberType");
        }
    }

    private void initViews() {
        // Any type other than NORMAL, including null, gets the moving-members title.
        if (MoveType.NORMAL == memberType) {
            setTitle(R.string.title_activity_activity_team_list_member);
        } else {
            setTitle("当前移动组员");
        }
        teamInfoView = findViewById(R.id.activity_team_list_member_team_info);
        memberListView = findViewById(R.id.activity_team_list_member_list);

        String info = String.format("%s", UserPrefs.getUserWorkTeamName());

        teamInfoView.setText(info);

        DialogUtils.setAdjustPan(this);

        adapter = new MemberAdapter();

        memberListView.setAdapter(adapter);

        // useTimeRange must already be set here; onCreate assigns it just before calling
        // initViews.
        if (useTimeRange) {
            loadMembersByTime();
        } else {
            loadMembers();
        }
    }

    /**
     * 在线获取组员列表
     */
    private void loadMembers() {
        showProgress("获取组员中...");
        getApiClient().queryTeamMembers(UserPrefs.getUserWorkTeamId(), memberType)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<Employee>>() {
                    @Override
                    public void accept(List<Employee> result) {
                        // Drops the result when isAlive reports false, so views are not touched
                        // after the screen has gone.
                        if (!isAlive()) { return; }

                        dismissProgress();
                        Timber.i("getTeamMembers, success");

                        // Clears and refills the existing list in place rather than replacing the
                        // object.
                        members.clear();
                        members.addAll(result);

                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) {
                        if (!isAlive()) { return; }

                        dismissProgress();
                        Timber.i("getTeamMembers, fail");

                        showError(result, "获取组员失败");
                    }
                });
    }


    /**
     * 离线获取工作团队成员列表
     */
    private void loadMembersByTime() {

        // A missing work-time range stops the load with a notice and leaves the list as it was.
        WorkTimeRange timeRange = UserPrefs.getDistributionWorkTime();

        if (timeRange == null) {
            NoticeHelper.show("分拨作业时间有误", context);
            return;
        }

        // 在本地数据库查找组员记录
        WorkTeamRepository memberRepository = new WorkTeamRepository(context);
        // Swaps the members reference for the repository's records for this team, time range and
        // member type. This runs synchronously on the calling thread.
        members = memberRepository.listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                timeRange.getFromTime(), timeRange.getToTime(), memberType);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_list_member);

        // context must be set before the inflater and the offline load, because both use it.
        context = this;

        readIntent();

        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        inflater = LayoutInflater.from(context);

        // An offline login switches the screen to local records bounded by the work-time range.
        useTimeRange = UserPrefs.isOfflineLogin();

        initViews();
    }
}
