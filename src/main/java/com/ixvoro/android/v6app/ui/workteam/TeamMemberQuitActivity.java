/*
 * Collects employee codes typed or scanned into one field and keeps them in an in-memory list
 * shown by a plain list view. It then submits them as members leaving the user's work team. Each
 * code must pass an empty check, a duplicate check and an employee-number check before it goes to
 * the head of the list, and a long-press menu removes entries. On submit, an offline login writes
 * READY quit records locally once the helper returns no problem codes. An online login calls the
 * quit API on the io scheduler and, on a non-empty result, stores the returned members as UPLOADED
 * records. The member type from the launching intent picks the title and is set on each record and
 * request object.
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
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;

import app.util.FeedbackSoundPlayer;
import app.util.DialogUtils;
import timber.log.Timber;

public class TeamMemberQuitActivity extends TopBarActivity {
    private TextView teamInfoView;
    private TextView actionInfoView;
    private EditTextScanner memberCodeInput;
    private ListView memberListView;
    private Button submitButton;
    private ImageButton addToListButton;

    /**
     * Codes chosen for quitting, newest first and without duplicates. The adapter reads this list
     * directly, so each change must be followed by notifyDataSetChanged and a refresh of the count
     * label.
     */
    private List<String> selectedCodes = new ArrayList<>();
    private WorkTeamMemberHelper memberChecker;
    /**
     * Read from the launch intent. It is null when the extra is missing, which initViews treats
     * like any non-NORMAL type.
     */
    MoveType memberType;
    private MemberAdapter memberAdapter;
    private Context context;
    private LayoutInflater layoutInflater;
    private FeedbackSoundPlayer feedbackVibrator;
    private WorkTeamRepository teamService;
    /**
     * Set from the offline-login flag at the end of onCreate. It decides in onSubmit whether
     * records are stored locally or sent to the server.
     */
    private boolean localMode;

    /**
     * A finished scan in the code field and the add button both lead to addMemberFromInput, so all
     * validation lives in one method.
     */
    private EditTextScanner.OnScanListener scanListener = new EditTextScanner.OnScanListener() {
        @Override
        public void onScan(EditTextScanner widget, String barcode, boolean finished) {
            int widgetId = widget.getId();
            if (widgetId == R.id.activity_team_quit_member_code) {
                addMemberFromInput();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.activity_team_quit_add2list) {
                addMemberFromInput();
            } else if (id == R.id.activity_team_quit_submit) {
                onSubmit();
            }
        }
    };

    private void initViews() {

        // Any type other than NORMAL, including a missing extra, gets the alternate title.
        if (MoveType.NORMAL == memberType) {
            setTitle(R.string.title_activity_activity_team_quit);
        } else {
            setTitle("移动组员退出");
        }
        teamInfoView = (TextView) findViewById(R.id.activity_team_quit_team_info);
        actionInfoView = (TextView) findViewById(R.id.activity_team_quit_action_info);
        memberCodeInput = (EditTextScanner) findViewById(R.id.activity_team_quit_member_code);
        memberListView = (ListView) findViewById(R.id.activity_team_quit_list);
        submitButton = (Button) findViewById(R.id.activity_team_quit_submit);
        addToListButton = (ImageButton) findViewById(R.id.activity_team_quit_add2list);
        submitButton.setOnClickListener(clickListener);

        memberCodeInput.setOnScanListener(scanListener);
        addToListButton.setOnClickListener(clickListener);

        // Enables the long-press delete menu handled in onContextItemSelected.
        registerForContextMenu(memberListView);

        teamInfoView.setText(UserPrefs.getUserWorkTeamName());
        memberCodeInput.requestFocus();
        DialogUtils.setAdjustPan(this);

        memberAdapter = new MemberAdapter();
        memberListView.setAdapter(memberAdapter);
    }

    /**
     * Sends the selected codes, as Employee objects carrying the member type, to the quit API for
     * the team the repository finds for the current user. The request string is built from that
     * team's id. The call runs on the io scheduler and its result is handled on the ui scheduler.
     */
    private void quitTeamMembers() {
        hideKeyboard();
        showProgress("退出组员中...");
        WorkTeam team = teamService.findWorkTeamOfUser(UserPrefs.getUserId());
        List employees = new ArrayList();

        for (String employeeCode : selectedCodes) {
            Employee member = new Employee();
            member.setCode(employeeCode);
            member.setWorkTeamMemberType(memberType);
            employees.add(member);
        }

        getApiClient().quitTeam(team, employees, String.format("QuitTeam%s", team.getId()))
                .subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui())
                .subscribe(new Consumer<WorkTeamResult>() {
            @Override
            public void accept(WorkTeamResult result) {
                // The response may arrive after the screen has closed, so the views are only
                // touched while the activity is still alive.
                if (!isAlive()) {
                    return;
                }

                dismissProgress();
                Timber.d("joinTeamMembers, success");

                // An empty member list in the result counts as failure. The selection is cleared
                // and the label reset to a count of 0. The server's error message is shown when
                // present, otherwise a generic failure toast.
                if (result.getTeamMembers().isEmpty()) {
                    selectedCodes.clear();

                    String title = String.format("已选 %d 人", selectedCodes.size());
                    actionInfoView.setText(title);
                    memberAdapter.notifyDataSetChanged();

                    if (StringUtils.isEmpty(result.getErrorMsg())) {
                        showToast("退出组员失败");
                    } else {
                        ToastUtils.showLong(result.getErrorMsg());
                    }
                } else {
                    // Otherwise the returned members are recorded locally before the screen
                    // closes. A non-empty error message is still shown in place of the success
                    // toast.
                    saveQuitRecords(result.getTeamMembers());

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
            public void accept(Throwable e) {
                if (!isAlive()) {
                    return;
                }

                dismissProgress();
                Timber.d("quitTeamMembers, fail");
                showError(e, "退出组员失败");
            }
        });
    }

    /**
     * Offline path. If the helper returns any codes for a Quit action, they are listed in a
     * dialog, the device gives feedback and nothing is saved. Otherwise one READY record per
     * selected code, tied to the stored work team id, is inserted. The screen closes only when the
     * insert succeeds.
     */
    private void saveQuitLocally() {
        List<String> errorCodes = memberChecker.filterMembers(context, selectedCodes, Employee.JoinQuitAction.Quit, memberType);
        if (errorCodes != null && !errorCodes.isEmpty()) {
            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setResult(Activity.RESULT_OK);
                }
            };
            // Example: returned codes A and B produce the prefix, then " A B", then the suffix.
            String message = "组员编号：";
            for (String code : errorCodes) {
                message += " " + code;
            }
            message += "未加入当前班组，请剔除该组员后重试！";
            DialogUtils.showOnMainThread(context, message, dialogListener);

            feedbackVibrator.playFeedback();
            return;
        }

        Long workTeamId = UserPrefs.getUserWorkTeamId();
        List<Employee> records = new ArrayList<>();
        for (String employeeCode : selectedCodes) {
            Employee record = new Employee();
            record.setCode(employeeCode);
            record.setWorkTeamMemberType(memberType);
            // Created time and end time are both the moment of saving.
            record.setCreatedTime(new Date());
            record.setEndTime(new Date());
            record.setAction(Employee.JoinQuitAction.Quit);
            // READY, unlike the UPLOADED status set in saveQuitRecords, marks records written on
            // this path, which makes no server call.
            record.setStatus("READY");
            record.setWorkTeamId(workTeamId);
            records.add(record);
        }

        if (teamService.insertRecords(records)) {
            NoticeHelper.show("保存退组信息成功", context);
            finish();
        } else {
            NoticeHelper.show("保存退组信息失败", context);
        }
    }

    /**
     * Builds UPLOADED quit records for the members the server returned. It keeps only those whose
     * code is in the list the helper returns for the current selection with a Join action; every
     * other member is skipped.
     */
    private void saveQuitRecords(List<Employee> members) {
        Long workTeamId = UserPrefs.getUserWorkTeamId();
        List<Employee> records = new ArrayList<>();
        List<String> ignoredCodes = memberChecker.filterMembers(context, selectedCodes, Employee.JoinQuitAction.Join, memberType);
        for (Employee member : members) {
            if (!ignoredCodes.contains(member.getCode())) {
                continue;
            }

            Employee record = new Employee();
            record.setCode(member.getCode());
            record.setWorkTeamMemberType(memberType);
            record.setCreatedTime(new Date());
            record.setEndTime(new Date());
            record.setAction(Employee.JoinQuitAction.Quit);
            record.setStatus("UPLOADED");
            record.setWorkTeamId(workTeamId);
            records.add(record);
        }

        teamService.insertRecords(records);
    }

    private void clearCodeError() {
        memberCodeInput.setError(null);
    }

    /**
     * An empty selection is rejected with a field error and feedback before either submit path
     * runs.
     */
    private void onSubmit() {
        clearCodeError();

        if (selectedCodes.size() == 0) {
            DialogUtils.showEditError(memberCodeInput, "请至少加入一个组员");
            feedbackVibrator.playFeedback();
            return;
        }

        if (localMode) {
            this.saveQuitLocally();
        } else {
            this.quitTeamMembers();
        }
    }

    /**
     * The member type goes in as a serializable extra under the same key that readIntentExtras
     * reads back.
     */
    public static void start(Activity activity, MoveType type) {
        Intent intent = new Intent(activity, TeamMemberQuitActivity.class);
        intent.putExtra("workTeamMemberType", type);
        activity.startActivity(intent);
    }

    /**
     * Checks run in order: empty text, a code already in the list, then a code WorkOrderHelper
     * does not identify as an employee number. Each failure shows a field error, gives feedback
     * and leaves the list unchanged.
     */
    private void addMemberFromInput() {
        clearCodeError();

        String jobCode = DialogUtils.trimLineBreaks(memberCodeInput.getText());
        if (TextUtils.isEmpty(jobCode)) {
            DialogUtils.showEditError(memberCodeInput, "请填写组员编码");
            feedbackVibrator.playFeedback();
            return;
        }
        if (selectedCodes.contains(jobCode)) {
            DialogUtils.showEditError(memberCodeInput, "列表中已经存在");
            feedbackVibrator.playFeedback();
            return;
        }
        if (WorkOrderHelper.identifyCodeType(jobCode) != OrderType.EMPLOYEE_NUMBER) {
            DialogUtils.showEditError(memberCodeInput, "扫描的号码不是员工编号");
            feedbackVibrator.playFeedback();
            return;
        }

        // New codes go to index 0 so the latest scan sits at the top. Example: with [A] selected,
        // adding B gives [B, A] and the label shows a count of 2. The field is then cleared for
        // the next scan.
        selectedCodes.add(0, jobCode);

        String title = String.format("已选 %d 人", selectedCodes.size());
        actionInfoView.setText(title);
        memberAdapter.notifyDataSetChanged();
        memberCodeInput.setText(null);
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            memberType = (MoveType) intent.getSerializableExtra("workTeamMemberType");
        }
    }

    /**
     * Exposes selectedCodes to the list view with one row per code and the item id equal to the
     * position. Each read is synchronized on the list itself.
     */
    class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            synchronized (selectedCodes) {
                return selectedCodes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            synchronized (selectedCodes) {
                return selectedCodes.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            synchronized (selectedCodes) {
                return position;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            synchronized (selectedCodes) {
                View view = convertView;
                if (view == null) {
                    // A recycled row is reused; otherwise a new row is inflated from the
                    // platform's single-text layout.
                    view = layoutInflater.inflate(android.R.layout.simple_list_item_1, null);
                }

                String member = selectedCodes.get(position);

                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setText(member);
                return view;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu position equals the index in selectedCodes because the adapter maps rows one to
        // one.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (item.getItemId() == R.id.common_context_menu_delete) {
            final int index = menuInfo.position;
            // Removing by index shifts later entries up. The label and adapter are then refreshed
            // just as after an add.
            selectedCodes.remove(index);

            String title = String.format("已选 %d 人", selectedCodes.size());
            actionInfoView.setText(title);
            memberAdapter.notifyDataSetChanged();

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.common_list_context_menu, menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_quit);
        // This must run before initViews, which picks the title from memberType.
        readIntentExtras();

        context = this;
        // The inflater, feedback player, repository and helper are created before initViews so the
        // adapter and handlers can use them.
        layoutInflater = LayoutInflater.from(this);
        feedbackVibrator = new FeedbackSoundPlayer(context);
        teamService = new WorkTeamRepository(context);
        memberChecker = new WorkTeamMemberHelper();

        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));

        initViews();
        // localMode is only read on submit, so setting it after the views are built is enough.
        localMode = UserPrefs.isOfflineLogin();
    }
}
