/*
 * Collects employee codes by scan or typing and submits them to join the current work team as the
 * MoveType given in the intent. addCodeFromInput checks each code before putting it at the top of
 * codes, which CodeAdapter shows. A code must be non-empty, not already listed and identified as
 * an employee number, and in offline mode it must not already be recorded under the other member
 * type. A context menu removes entries. submit branches on isJoinMode, which comes from the
 * offline-login flag. Offline it writes READY join records to the local repository; online it
 * calls the joinTeam API and stores UPLOADED records for the members the server returns.
 */
package com.ixvoro.android.v6app.ui.workteam;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.util.DialogUtils;
import app.util.FeedbackSoundPlayer;
import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.androidlibs.common.view.NoticeHelper;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.data.dao.WorkTeamRepository;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.entity.WorkTeam;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkTeamMemberHelper;
import com.ixvoro.android.v6app.model2.WorkTeamResult;
import com.ixvoro.android.v6app.model2.WorkTimeRange;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public class TeamMemberJoinActivity extends TopBarActivity {

    /**
     * True when the user logged in offline. It chooses local saving over the server call in submit
     * and turns on the cross-type check in addCodeFromInput.
     */
    private boolean isJoinMode;
    MoveType memberType;

    /**
     * Codes chosen for joining, newest first. addCodeFromInput keeps it free of duplicates, and
     * CodeAdapter displays it.
     */
    private List<String> codes = new ArrayList<>();

    private WorkTeamRepository memberRepository;
    private WorkTeamMemberHelper memberSource;

    private TextView teamInfoView;

    private EditTextScanner codeInput;

    private ListView listView;

    private Button submitButton;

    private ImageButton addButton;

    private TextView selectedCountView;


    private CodeAdapter codeAdapter;

    // 界面
    private LayoutInflater inflater;
    private Context context;
    /**
     * Plays the error feedback sound. It is created in onCreate, so every check that calls
     * playFeedback relies on onCreate having run first.
     */
    private FeedbackSoundPlayer memberDecorator = null;

    /**
     * 启动方法
     * @param activity 调用页面
     * @param memberType 组员工作类型
     */
    public static void start(Activity activity, MoveType memberType) {
        Intent intent = new Intent(activity, TeamMemberJoinActivity.class);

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
            memberType = (MoveType) intent.getSerializableExtra("workTeamMemberType");
        }
    }

    /**
     * Runs when the code field completes a scan or entry. The id check limits it to that field,
     * and it takes the same path as the add button.
     */
    private EditTextScanner.OnScanListener scanListener = (input, code, isFromScanner) -> {
        if (input.getId() == R.id.activity_team_join_member_code) {
            addCodeFromInput();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.activity_team_join_add2list:
                    addCodeFromInput();
                    break;

                case R.id.activity_team_join_submit:
                    submit();
                    break;
            }
        }
    };

    /**
     * Removes any error shown on the code field before a new check, so an old message does not
     * outlive a valid action.
     */
    private void clearError() {
        codeInput.setError(null);
    }

    /**
     * 离线保存工作团队成员
     */
    private void saveNewMembers() {
        // A non-empty result blocks the whole batch. Nothing is saved, and the codes stay in the
        // list so the user can remove the listed ones.
        List<String> duplicatedCodes = memberSource.filterMembers(context, codes, Employee.JoinQuitAction.Join, memberType);

        // 检查数组中是否有已经存在的成员
        if (duplicatedCodes != null && !duplicatedCodes.isEmpty()) {

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog button only sets RESULT_OK; the screen stays open.
                    setResult(Activity.RESULT_OK);
                }
            };

            String dupCode = "组员编号：";

            // Builds the message by appending each code after a space; for example, codes A1 and
            // B2 give "组员编号： A1 B2已加入…".
            for (String dup : duplicatedCodes) {
                dupCode += " " + dup;
            }

            dupCode += "已加入，请勿重复操作，请剔除该组员后重试！";

            DialogUtils.showOnMainThread(context, dupCode, listener);

            memberDecorator.playFeedback();

            return;
        }

        Long teamId = UserPrefs.getUserWorkTeamId();

        List<Employee> teamMembers = new ArrayList<>();

        // Every record gets the same team id, the current time as both created and start time, and
        // status READY. READY distinguishes these records from the UPLOADED ones that
        // syncJoinedMembers writes.
        for (String code : codes) {
            Employee e = new Employee();
            e.setCode(code);
            e.setWorkTeamMemberType(memberType);
            e.setCreatedTime(new Date());
            e.setStartTime(new Date());
            e.setAction(Employee.JoinQuitAction.Join);
            e.setStatus("READY");
            e.setWorkTeamId(teamId);

            teamMembers.add(e);
        }

        // Only a successful insert closes the screen. On failure the list stays, so the user can
        // try again.
        if (memberRepository.insertRecords(teamMembers)) {
            NoticeHelper.show("保存成组信息成功", context);
            finish();
        } else {
            NoticeHelper.show("保存成组信息失败", context);
        }
    }

    /**
     * Shows each code in the platform's one-line row layout. Like the outer checks, it reads the
     * codes field on every call.
     */
    class CodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            synchronized (codes) {
                return codes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            synchronized (codes) {
                return codes.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id.
            synchronized (codes) {
                return position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            synchronized (codes) {
                View view = convertView;

                if (view == null) {
                    view = inflater.inflate(android.R.layout.simple_list_item_1, null);
                }

                String item = codes.get(position);

                TextView text1 = view.findViewById(android.R.id.text1);

                text1.setText(item);

                return view;
            }
        }
    }

    private void initViews() {
        if (MoveType.NORMAL == memberType) {
            setTitle(R.string.title_activity_activity_team_join);
        } else {
            setTitle("移动组员加入");
        }
        teamInfoView = findViewById(R.id.activity_team_join_team_info);
        codeInput = findViewById(R.id.activity_team_join_member_code);
        listView = findViewById(R.id.activity_team_join_list);
        submitButton = findViewById(R.id.activity_team_join_submit);
        addButton = findViewById(R.id.activity_team_join_add2list);
        selectedCountView = findViewById(R.id.activity_team_join_action_info);

        // 注册侦听
        submitButton.setOnClickListener(clickListener);
        codeInput.setOnScanListener(scanListener);
        addButton.setOnClickListener(clickListener);

        // A long press on a row opens the menu built in onCreateContextMenu, and
        // onContextItemSelected handles the choice.
        registerForContextMenu(listView);
        // 初始化界面
        teamInfoView.setText(UserPrefs.getUserWorkTeamName());
        // Focuses the code field so that typed or scanned input lands there first.
        codeInput.requestFocus();

        // 设置AdjustPan
        DialogUtils.setAdjustPan(this);

        codeAdapter = new CodeAdapter();

        listView.setAdapter(codeAdapter);
    }

    /**
     * 在线加入组员
     */
    private void joinTeamMembers() {
        hideKeyboard();
        showProgress("加入组员中...");
        // The team found for the current user id is sent along with the codes, and the tag is
        // built from its id; for example, team 42 gives "JoinTeam42".
        WorkTeam user = memberRepository.findWorkTeamOfUser(UserPrefs.getUserId());
        List<Employee> members = new ArrayList<>();
        for (String code : codes) {
            // Only the code and member type are set on each employee sent. Times and status are
            // added to the local copies later in syncJoinedMembers.
            Employee e = new Employee();
            e.setCode(code);
            e.setWorkTeamMemberType(memberType);
            members.add(e);
        }

        getApiClient().joinTeam(user, members, String.format("JoinTeam%s", user.getId()))
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<WorkTeamResult>() {
                    @Override
                    public void accept(WorkTeamResult result) {
                        if (!isAlive()) { return; }

                        dismissProgress();
                        Timber.i("joinTeamMembers, success");

                        // An empty member list in the result counts as failure. The selection is
                        // cleared, the counter drops to 0, and the server's message is shown if
                        // there is one, otherwise a generic failure toast. The screen stays open.
                        if (result.getTeamMembers().isEmpty()) {
                            // 重置成功加入的组员数量
                            codes.clear();
                            String action = String.format("已选 %d 人", codes.size());
                            selectedCountView.setText(action);
                            codeAdapter.notifyDataSetChanged();

                            if (StringUtils.isEmpty(result.getErrorMsg())) {
                                showToast("加入组员失败");
                            } else {
                                ToastUtils.showLong(result.getErrorMsg());
                            }
                        } else {
                            // For a non-empty result, the returned members are stored locally
                            // first. Then the success text or the server's message is shown, and
                            // the screen closes.
                            syncJoinedMembers(result.getTeamMembers());

                            if (StringUtils.isEmpty(result.getErrorMsg())) {
                                showToast(R.string.operation_success);
                            } else {
                                ToastUtils.showLong(result.getErrorMsg());
                            }

                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) {
                        if (!isAlive()) { return; }

                        dismissProgress();
                        Timber.i("joinTeamMembers, fail");

                        showError(result, "加入组员失败");
                    }
                });
    }

    /**
     * 保存上传对应的组员编号
     */
    private void submit() {
        clearError();

        // An empty list stops submission and puts the error on the code field.
        if (codes.size() == 0) {
            DialogUtils.showEditError(codeInput, "请至少加入一个组员");
            memberDecorator.playFeedback();
            return;
        }

        // Offline login saves locally; otherwise the codes are sent to the server.
        if (isJoinMode) {
            saveNewMembers();
        } else {
            joinTeamMembers();
        }
    }

    /**
     * 同步保存服务器返回的成功加入的工作团队成员
     *
     * @param syncedMembers 同步成员
     */
    private void syncJoinedMembers(List<Employee> syncedMembers) {
        Long teamId = UserPrefs.getUserWorkTeamId();

        List<Employee> teamMembers = new ArrayList<>();

        // 提取需要加入的组员编码
        List<String> joinedCodes = memberSource.filterMembers(context, codes, Employee.JoinQuitAction.Quit, memberType);

        for (Employee e : syncedMembers) {

            // For example, if the server returns A1 and B2 but joinedCodes holds only A1, only A1
            // is recorded.
            if (!joinedCodes.contains(e.getCode())) {
                continue;
            }

            Employee member = new Employee();
            member.setCode(e.getCode());
            member.setWorkTeamMemberType(memberType);
            member.setCreatedTime(new Date());
            member.setStartTime(new Date());
            member.setAction(Employee.JoinQuitAction.Join);
            // UPLOADED marks a record that the server has already accepted, unlike the READY
            // records from saveNewMembers.
            member.setStatus("UPLOADED");
            member.setWorkTeamId(teamId);

            teamMembers.add(member);
        }

        // 保存当前成员的离线加入信息
        memberRepository.insertRecords(teamMembers);
    }

    /**
     * 把界面上输入的编码加入列表
     */
    private void addCodeFromInput() {
        clearError();

        // 1. 检查输入状态
        String code = DialogUtils.trimLineBreaks(codeInput.getText());

        if (TextUtils.isEmpty(code)) {
            DialogUtils.showEditError(codeInput, "请填写组员编码");
            memberDecorator.playFeedback();
            return;
        }

        // The duplicate check is an exact string match and runs before the type check.
        if (codes.contains(code)) {
            DialogUtils.showEditError(codeInput, "列表中已经存在");
            memberDecorator.playFeedback();
            return;
        }

        // Only codes that WorkOrderHelper identifies as EMPLOYEE_NUMBER are accepted.
        if (WorkOrderHelper.identifyCodeType(code) != OrderType.EMPLOYEE_NUMBER) {
            DialogUtils.showEditError(codeInput, "扫描的号码不是员工编号");
            memberDecorator.playFeedback();
            return;
        }

        // 分拨作业过滤重复组员添加提示
        if (isJoinMode && isMemberInMoveList(code)) {
            // The message names the other type. A NORMAL join was checked against PILE_LINE_MOVE
            // records, and any other type was checked against NORMAL records.
            String mType = "该组员已经是普通组员，请勿重复添加";

            if (MoveType.NORMAL == memberType) {
                mType = "该组员已经是移动组员，请勿重复添加";
            }

            DialogUtils.showEditError(codeInput, mType);
            memberDecorator.playFeedback();
            return;
        }

        // Inserts at index 0 so the newest code shows at the top of the list.
        codes.add(0, code);

        String action = String.format("已选 %d 人", codes.size());
        selectedCountView.setText(action);
        codeAdapter.notifyDataSetChanged();

        // 重新初始化界面
        codeInput.setText(null);
    }

    /**
     * 离线检查当前加入的组员是否已经是另外一种组成员
     *
     * @param memberCode 组员编码
     */
    private boolean isMemberInMoveList(String memberCode) {
        // A missing work-time range returns true, so the add is refused as well as the notice
        // being shown.
        WorkTimeRange timeRange = UserPrefs.getDistributionWorkTime();

        if (timeRange == null) {
            NoticeHelper.show("分拨作业时间有误", context);
            return true;
        }

        // 在本地数据库查找用户
        WorkTeamRepository memberRepository = new WorkTeamRepository(context);
        // Looks up the opposite type: PILE_LINE_MOVE when joining as NORMAL, otherwise NORMAL.
        List<Employee> teamMembers = memberRepository.listTeamMemberRecords(
                UserPrefs.getUserWorkTeamId(),
                timeRange.getFromTime(), timeRange.getToTime(),
                MoveType.NORMAL == memberType ? MoveType.PILE_LINE_MOVE: MoveType.NORMAL);

        // 检查列表中是否有相同编码
        for (Employee e: teamMembers) {
            // Matches the member code exactly.
            if (e.getCode().equals(memberCode)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // 1. 装载菜单
        MenuInflater menuInflater = getMenuInflater();
        // Uses the shared list context menu; onContextItemSelected handles only its delete item.
        menuInflater.inflate(R.menu.common_list_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.common_context_menu_delete:
                // The row position maps straight to an index in codes because CodeAdapter shows
                // codes in list order.
                int position = menuInfo.position;

                codes.remove(position);

                String action = String.format("已选 %d 人", codes.size());
                selectedCountView.setText(action);
                codeAdapter.notifyDataSetChanged();

                return true;
        }

        // Any other menu item goes to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_join);

        readIntent();

        context = this;
        inflater = LayoutInflater.from(this);
        // The sound player, repository and helper are created before initViews, whose listeners
        // use them.
        memberDecorator = new FeedbackSoundPlayer(context);
        memberRepository = new WorkTeamRepository(context);
        memberSource = new WorkTeamMemberHelper();

        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initViews();

        // Set after initViews, which does not read it; it is read only later, from the listeners.
        isJoinMode = UserPrefs.isOfflineLogin();
    }
}
