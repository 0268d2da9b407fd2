/*
 * Menu screen for assembly-line work that routes the user to four follow-on screens: move work
 * team, no-order unload, work-order unload and DWS scan. Work-order unload and DWS scan first ask
 * the server for the team's movable members through checkMoveTeam. They pass their destination in
 * as a Runnable. No-order unload checks membership locally through WorkTeamMemberHelper instead.
 * In both paths an empty movable-member result does not block; it asks for confirmation and
 * continues only on the positive button. Offline logins lose the work-order unload entry.
 */
package com.ixvoro.android.v6app.ui.assemblyline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.goto_.constant.LoadType;
import com.ixvoro.android.v6app.goto_.constant.MoveType;
import com.ixvoro.android.v6app.goto_.constant.WorkType;
import com.ixvoro.android.v6app.goto_.const_.sync.WorkTeamMemberHelper;
import com.ixvoro.android.v6app.entity.Employee;
import com.ixvoro.android.v6app.ui.assemblyline.dws.DwsScanActivity;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.ixvoro.android.v6app.ui.noorder.NoOrderInfoInputActivity;
import com.ixvoro.android.v6app.ui.workorder.WorkOrdersActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * 流水线作业: 菜单页面
 */
public class AssemblyLineMenuActivity extends TopBarActivity {

    /**
     * Held as a field only so onCreate can hide it for offline logins; its clicks reach
     * onViewClick through the binding.
     */
    @BindView(R.id.has_order_unload)
    Button mHasOrderUnload;

    /**
     * Local membership checks used only by the no-order unload path; created in onCreate, so it is
     * null before then.
     */
    private WorkTeamMemberHelper teamChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assembly_line_menu);
        // Injection runs before binding, and binding must follow setContentView so the layout's
        // views already exist.
        getLifecycleHelper().inject(this);
        setUnbinder(ButterKnife.bind(this));
        setTitle("流水线作业");
        teamChecker = new WorkTeamMemberHelper();

        // The work-order path begins with a server query in checkMoveTeam; for offline logins the
        // button is set to GONE, so it also takes no layout space.
        if (UserPrefs.isOfflineLogin()) {
            mHasOrderUnload.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.move_work_team_btn)
    public void onMoveWorkTeamClicked(View view) {
        MoveWorkTeamMenuActivity.start(this);
    }

    @OnClick(R.id.no_order_unload)
    public void onNoOrderUnlodClicked(View view) {
        // With no normal members the click ends here without any dialog from this method.
        if (!teamChecker.hasNormalMembers(getCurrentActivity()))
            return;

        // An empty movable-member set is allowed but must be confirmed: the positive button opens
        // the screen, the negative one only dismisses.
        if (!teamChecker.hasMovableMembers(getCurrentActivity())) {
            new AlertDialog.Builder(getCurrentActivity())
                    .setMessage("移动组员为空，是否继续？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openNoOrderUnload();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
            return;
        }

        openNoOrderUnload();
    }

    @OnClick({R.id.has_order_unload, R.id.btnPrepareDws})
    public void onViewClick(View view) {
        // Copied to a final local so the Runnable can still tell which button started it after the
        // asynchronous check returns.
        final int viewId = view.getId();
        checkMoveTeam(new Runnable() {
            @Override
            public void run() {
                if (viewId == R.id.has_order_unload) {
                    openWorkOrderUnload();
                } else if (viewId == R.id.btnPrepareDws) {
                    openDwsScan();
                }
            }
        });
    }

    /**
     * Shows progress, loads the user's work-team members of move type PILE_LINE_MOVE on the io
     * scheduler and handles the result on the ui scheduler. The action runs at once for a
     * non-empty list, after confirmation for an empty one, and not at all on error.
     */
    private void checkMoveTeam(final Runnable action) {
        showProgress("检查移动班组");
        getApiClient().queryTeamMembers(UserPrefs.getUserWorkTeamId(), MoveType.PILE_LINE_MOVE)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new Consumer<List<Employee>>() {
                    @Override
                    public void accept(List<Employee> list) {
                        // The screen may have closed while the request ran, so it bails out before
                        // touching dialogs or views.
                        if (!isAlive())
                            return;
                        dismissProgress();
                        Timber.d("getTeamMembers, success");

                        if (list.isEmpty()) {
                            new AlertDialog.Builder(getCurrentActivity())
                                    .setMessage("移动组员为空，是否继续？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            action.run();
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create()
                                    .show();
                            return;
                        }

                        action.run();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (!isAlive())
                            return;
                        dismissProgress();
                        Timber.d("getTeamMembers, fail");
                        // The error path only reports the failure; the user has to tap again to
                        // retry.
                        showError(error, "检查移动班组失败");
                    }
                });
    }

    void openWorkOrderUnload() {
        WorkOrdersActivity.start(getCurrentActivity(),WorkType.ASSEMBLY_LINE_WORK_ORDER_UNLOAD);
    }

    void openNoOrderUnload() {
        NoOrderInfoInputActivity.start(getCurrentActivity(), WorkType.ASSEMBLY_LINE_NO_ORDER_UNLOAD, LoadType.UNLOAD);
    }

    void openDwsScan() {
        DwsScanActivity.start(getCurrentActivity());
    }

    /**
     * 启动流水线作业菜单页面
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AssemblyLineMenuActivity.class));
    }

    /**
     * 启动流水线作业菜单页面(含标志位)
     */
    public static void startWithFlags(Activity activity, int flags) {
        Intent intent = new Intent(activity, AssemblyLineMenuActivity.class);
        // setFlags replaces all flags on the new Intent with the given value rather than adding to
        // them.
        intent.setFlags(flags);
        activity.startActivity(intent);
    }
}
