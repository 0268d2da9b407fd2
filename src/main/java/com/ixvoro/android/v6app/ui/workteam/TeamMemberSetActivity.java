/*
 * Lets the user set the members of their work team: it loads the current members from the API,
 * adds employees by typed or scanned card number, lets active members be ticked in a ListView, and
 * submits the ticked ones. The members list is shared by the adapter, the count label and every
 * network callback, which change it on the UI thread and then refresh count and adapter. After a
 * save, the server's login and logout entries become local join and quit records and the screen
 * closes; a failed save reloads the list.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogUtils;
import app.util.FeedbackSoundPlayer;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.util.AreaValidator;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.model2.WorkTeamResult;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkTeamMemberHelper;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class TeamMemberSetActivity extends BaseActivity {
    @BindView(R.id.activity_team_set_add2list)
    ImageButton btnAdd2List;
    @BindView(R.id.activity_team_set_list_members)
    ListView etList;
    @BindView(R.id.activity_team_set_member_code)
    EditTextScanner etEmployeeCode;
    @BindView(R.id.activity_team_info)
    TextView etTeamInfo;
    @BindView(R.id.activity_team_info_action)
    TextView tvActionInfo;
    @BindView(R.id.activity_team_set_submit)
    Button btnSubmit;

    private MemberAdapter memberAdapter;
    /**
     * Read from the launching intent; when it is not NORMAL, including null, initViews picks the
     * second title.
     */
    MoveType memberType;

    private Context context;
    private FeedbackSoundPlayer scanInputHelper;
    private LayoutInflater inflater;
    private WorkTeamRepository workTeamStore;
    private WorkTeamMemberHelper repository;
    /**
     * Backing list for MemberAdapter; it is only changed in UI-thread callbacks, and the adapter
     * locks it while reading.
     */
    private List<Employee> members = new ArrayList<>();

    /**
     * 按钮单击处理句柄，包括确定工号等按钮单击
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id) {
                case R.id.activity_team_set_add2list:
                    //添加组员到列表
                    addMemberFromInput();
                    break;
                case R.id.activity_team_set_submit:
                    //提交组员变化结果
                    submitMembers();
                    break;
            }
        }
    };

    /**
     * 扫描枪输入事件
     */
    private EditTextScanner.OnScanListener scanListener = new EditTextScanner.OnScanListener() {
        @Override
        public void onScan(EditTextScanner editText, String editextContent, boolean isScan) {
            // Only a scan reported by the view with this id adds a member; scans from other views
            // are ignored.
            if (editText.getId() == R.id.activity_team_quit_member_code) {
                addMemberFromInput();
            }
        }
    };

    /**
     * 通过输入框的员工号添加至列表
     */
    private void addMemberFromInput() {
        // Clears an earlier error so a now-valid code does not keep the old message.
        etEmployeeCode.setError(null);

        String code = DialogUtils.trimLineBreaks(etEmployeeCode.getText());
        boolean hasError = false;
        if (TextUtils.isEmpty(code)) {
            DialogUtils.showEditError(etEmployeeCode, "请填写工卡号");
            hasError = true;
        } else if (WorkOrderHelper.identifyCodeType(code) != OrderType.EMPLOYEE_NUMBER) {
            DialogUtils.showEditError(etEmployeeCode, "扫描的号码不是工卡号");
            hasError = true;
        }
        if (!hasError) {
            addMemberByCode(code);
        } else {
            scanInputHelper.playFeedback();
        }
    }

    /**
     * 根据员工号添加员工到列表
     *
     * @param memberCode 员工号
     */
    private void addMemberByCode(final String memberCode) {
        // The lookup is scoped to the user's current work team id.
        Long id = UserPrefs.getUserWorkTeamId();
        getApiClient().queryMemberByCode(id, memberCode)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<Employee>() {
                            @Override
                            public void accept(Employee member) {
                                if (!isAlive()) return;
                                dismissProgress();
                                // A found employee is always ticked, whether it is new or already
                                // listed.
                                member.setHasLogin(true);
                                boolean isMember = false;
                                // An existing entry with the same code is ticked in place instead
                                // of adding a duplicate; every matching entry is ticked, not only
                                // the first.
                                if (!CollectionUtils.isEmpty(members)) {
                                    for (Employee temp : members) {
                                        if (temp.getCode().equals(member.getCode())) {
                                            isMember = true;
                                            temp.setHasLogin(true);
                                        }
                                    }
                                }
                                if (!isMember) {
                                    //如果查不到，插入到列表的合适位置，离职，试工超期排到最下面
                                    for (int i = 0; i < members.size(); i++) {
                                        Employee m = members.get(i);
                                        if (m.isLeaveFlag() || m.isWorkerInvalid()
                                                || i == (members.size() - 1)) {
                                            // The added employee is cleared of both flags so it
                                            // counts as selectable.
                                            member.setLeaveFlag(false);
                                            member.setWorkerInvalid(false);
                                            members.add(m.isLeaveFlag() || m.isWorkerInvalid() ? i : i + 1, member);
                                            break;
                                        }
                                    }
                                    //如果查不到，并且列表为空，添加到列表最后
                                    if (CollectionUtils.isEmpty(members)) {
                                        member.setLeaveFlag(false);
                                        member.setWorkerInvalid(false);
                                        members.add(member);
                                    }
                                }
                                // Count and adapter are refreshed on both the new-member and
                                // existing-member paths.
                                updateSelectedCount();
                                memberAdapter.notifyDataSetChanged();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                // Each callback checks isAlive first so a response arriving after
                                // the activity has ended touches no views.
                                if (!isAlive()) return;
                                dismissProgress();
                                Timber.d("getTeamMembers, fail");
                                showError(error, "员工不存在");
                            }
                        }
                );
    }
    public static void start(Activity activity, MoveType workTeamMemberType) {
        Intent intent = new Intent(activity, TeamMemberSetActivity.class);
        intent.putExtra("workTeamMemberType", workTeamMemberType);
        activity.startActivity(intent);
    }

    /**
     * 提交选中组员，并记录组员加入和退出
     */
    private void submitMembers() {
        // The progress shown here is dismissed in both the success and error callbacks.
        showProgress("提交中...");
        List<Employee> selectMembers = new ArrayList<>();
        for (Employee temp : members) {
            // Uses the same rule as updateSelectedCount: ticked, not departed and not over
            // probation. Each is sent as a fresh Employee with only its code and NORMAL type,
            // whatever memberType is.
            if (temp.isHasLogin() && !temp.isLeaveFlag() && !temp.isWorkerInvalid()) {
                Employee memberTemp = new Employee();
                memberTemp.setCode(temp.getCode());
                memberTemp.setWorkTeamMemberType(MoveType.NORMAL);
                selectMembers.add(memberTemp);
            }
        }

        // The team sent with the request is looked up in the local WorkTeamRepository for the
        // logged-in user.
        WorkTeam workTeamRequest = workTeamStore.findWorkTeamOfUser(UserPrefs.getUserId());

        getApiClient().saveMembers(workTeamRequest, selectMembers, UserPrefs.getSiteId())
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<WorkTeamResult>() {
                            @Override
                            public void accept(WorkTeamResult teamMemberList) {
                                if (!isAlive()) return;
                                List<Employee> quitMembers = new ArrayList<>();
                                List<String> joinCodes = new ArrayList<>();
                                List<Employee> joinMembers = new ArrayList<>();
                                List<String> quitCodes = new ArrayList<>();
                                // Server entries are split by loginType: login entries fill the
                                // join lists, logout entries fill the quit lists, and any other
                                // value is dropped; a null or empty result leaves all four lists
                                // empty.
                                if (teamMemberList.getTeamMembers() != null && teamMemberList.getTeamMembers().size() > 0) {
                                    for (Employee temp : teamMemberList.getTeamMembers()) {
                                        if ("login".equals(temp.getLoginType())) {
                                            joinMembers.add(temp);
                                            joinCodes.add(temp.getCode());
                                        }else if ("logout".equals(temp.getLoginType())) {
                                            quitMembers.add(temp);
                                            quitCodes.add(temp.getCode());
                                        }

                                    }
                                }
                                // quitMembers writes Join records and joinMembers writes Quit
                                // records, so login entries end up as local Join records and
                                // logout entries as Quit records.
                                quitMembers(joinMembers,joinCodes);
                                joinMembers(quitMembers,quitCodes);

                                dismissProgress();
                                showToast("提交成功");
                                // The screen closes once both lists have been handed to the
                                // workTeamStore.
                                finish();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                if (!isAlive()) return;
                                dismissProgress();
                                Timber.d("setMember, fail");
                                showError(error, "组员设置失败");
                                // After a failed save the list is reloaded from the server, which
                                // replaces any unsaved ticks and added members.
                                loadTeamMembers();
                            }
                        }
                );
    }

    /**
     * 记录组员加入
     */
    private void quitMembers(List<Employee> memberList,List<String> codeList) {
        Long workTeamId = UserPrefs.getUserWorkTeamId();
        List<Employee> list = new ArrayList<>();
        // Asks filterMembers with the Quit action and memberType; entries whose code it does not
        // return are skipped.
        List<String> filterCodes = repository.filterMembers(context, codeList, Employee.JoinQuitAction.Quit, memberType);
        for (Employee temp : memberList) {
            if (!filterCodes.contains(temp.getCode())) continue;
            Employee member = new Employee();
            member.setCode(temp.getCode());
            member.setWorkTeamMemberType(memberType);
            // Each record gets its own Date objects; created and start times are taken a moment
            // apart.
            member.setCreatedTime(new Date());
            member.setStartTime(new Date());
            member.setAction(Employee.JoinQuitAction.Join);
            member.setStatus("UPLOADED");
            member.setWorkTeamId(workTeamId);
            list.add(member);
        }
        // The list is passed to insertRecords even when no code passed the filter.
        workTeamStore.insertRecords(list);
    }

    /**
     * 记录组员退出
     */
    private void joinMembers(List<Employee> memberList,List<String> codeList) {
        Long workTeamId = UserPrefs.getUserWorkTeamId();
        List<Employee> list = new ArrayList<>();
        // Mirrors quitMembers, but filters with the Join action and writes Quit records carrying
        // an end time instead of a start time.
        List<String> filterCodes = repository.filterMembers(context, codeList, Employee.JoinQuitAction.Join, memberType);
        for (Employee temp : memberList) {
            if (!filterCodes.contains(temp.getCode())) continue;
            Employee member = new Employee();
            member.setCode(temp.getCode());
            member.setWorkTeamMemberType(memberType);
            member.setCreatedTime(new Date());
            member.setEndTime(new Date());
            member.setAction(Employee.JoinQuitAction.Quit);
            member.setStatus("UPLOADED");
            member.setWorkTeamId(workTeamId);
            list.add(member);
        }
        workTeamStore.insertRecords(list);
    }

    /**
     * 加载当前组成员
     */
    private void loadTeamMembers() {
        Long teamId = UserPrefs.getUserWorkTeamId();
        getApiClient().queryTeamMembers(teamId, memberType)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(
                        new Consumer<List<Employee>>() {
                            @Override
                            public void accept(List<Employee> TeamMemberList) {
                                if (!isAlive()) return;
                                dismissProgress();
                                Timber.d("getTeamMembers, success");
                                // The server list replaces the contents of the same list object,
                                // so the adapter, which reads members directly, shows it after
                                // notifyDataSetChanged.
                                members.clear();
                                members.addAll(TeamMemberList);
                                updateSelectedCount();
                                memberAdapter.notifyDataSetChanged();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) {
                                if (!isAlive()) return;
                                dismissProgress();
                                Timber.d("getTeamMembers, fail");
                                showError(error, "获取当前班组员工失败");
                            }
                        }
                );
    }

    /**
     * 读取Intent中的数据内容
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is missing, leaving memberType
            // null.
            memberType = (MoveType) intent.getSerializableExtra("workTeamMemberType");
        }
    }

    /**
     * 初始化所有视图级别的数据和设置
     */
    private void initViews() {
        String title = MoveType.NORMAL == memberType ? "组员设置" : "移动组员设置";
        setTitle(title);
        btnSubmit.setOnClickListener(clickListener);
        etEmployeeCode.setOnScanListener(scanListener);
        btnAdd2List.setOnClickListener(clickListener);
        registerForContextMenu(etList);
        etTeamInfo.setText(UserPrefs.getUserWorkTeamName());
        DialogUtils.setAdjustPan(this);
        memberAdapter = new MemberAdapter();
        etList.setAdapter(memberAdapter);
        // Starts the first load; it needs memberType and the adapter already set.
        loadTeamMembers();
    }

    /**
     * 刷新选中组员次数和显示
     */
    private void updateSelectedCount() {
        // Example: one ticked active member, one ticked but departed member and one unticked
        // member give a count of 1.
        int count = 0;
        for (Employee item : members) {
            if (item.isHasLogin() && !item.isWorkerInvalid() && !item.isLeaveFlag())
                count++;
        }
        tvActionInfo.setText(String.format("已选 %d 人", count));
    }

    //region 重写父类函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_set);
        ButterKnife.bind(this);
        readIntentExtras();
        context = this;
        workTeamStore = new WorkTeamRepository(this);
        repository = new WorkTeamMemberHelper();
        inflater = LayoutInflater.from(context);
        getLifecycleHelper().inject(this);
        this.setUnbinder(ButterKnife.bind(this));
        scanInputHelper = new FeedbackSoundPlayer(this);
        // Runs last, because it uses the bound views, workTeamStore, repository and inflater set up
        // above.
        initViews();
    }
    //endregion

    /**
     * 组员列表显示类
     */
    class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Each adapter method locks members while reading it.
            synchronized (members) {
                return members.size();
            }
        }

        @Override
        public Object getItem(int location) {
            synchronized (members) {
                return members.get(location);
            }
        }

        @Override
        public long getItemId(int position) {
            synchronized (members) {
                // The id is just the position, so ids do not stay with an employee when the list
                // changes.
                return position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            synchronized (members) {
                if (convertView == null) {
                    // Rows are recycled without a holder, so each bind looks the three views up
                    // again.
                    convertView = inflater.inflate(R.layout.item_member_set, null);
                }
                final Employee member = members.get(position);
                final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cbMember);
                final TextView tvName = (TextView) convertView.findViewById(R.id.tvNamePhone);
                final TextView tipText = (TextView) convertView.findViewById(R.id.tvTipMember);
                tvName.setText(member.getCode() + "    " + AreaValidator.format(member.getName()));
                //离职的有提示，不能选中
                if (!member.isLeaveFlag() && !member.isWorkerInvalid()) {
                    tipText.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    tvName.setTextColor(ContextCompat.getColor(getCurrentActivity(), R.color.text_secondary));
                } else {
                    tipText.setVisibility(View.VISIBLE);
                    // The over-probation tip takes precedence when both flags are set.
                    tipText.setText(member.isWorkerInvalid() ? "试工超期" : "离职");
                    tvName.setTextColor(ContextCompat.getColor(getCurrentActivity(), R.color.text_hint));
                    checkBox.setVisibility(View.INVISIBLE);
                }
                // The checked state comes from hasLogin; since the tick is handled by a click
                // listener, this setChecked on a recycled row does not write into any member.
                checkBox.setChecked(member.isHasLogin());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tick writes straight into the shared Employee, which submitMembers
                        // later reads.
                        member.setHasLogin(checkBox.isChecked());
                        updateSelectedCount();
                    }
                });
                return convertView;
            }
        }
    }
}
