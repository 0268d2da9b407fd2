/*
 * Lists the roll-container work orders that are still in progress for one seal type. The user
 * opens one by tapping a row or by scanning a seal code. A scanned code is normalised, validated
 * and looked up by seal code and type. An in-progress order is reused, a finished one is refused,
 * and otherwise a new order is built from the user's site and work team, saved locally and opened.
 * For sealing, the new order also takes the destination centre chosen in the spinner. Every
 * successful path ends in RollContainerScanActivity, and the list is reloaded from the local store
 * on every resume.
 */
package com.ixvoro.android.v6app.ui.rollcontainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.InputValidator;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.data.dao.RollContainerDbSource;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.RollContainerWorkOrder;
import com.ixvoro.android.v6app.entity.Site;
import com.ixvoro.android.v6app.goto_.constant.DownloadState;
import com.ixvoro.android.v6app.goto_.constant.SealType;
import com.ixvoro.android.v6app.ui.base.BaseListAdapter;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DialogUtils;
import timber.log.Timber;

/**
 * 笼车任务：列出该封车类型进行中的笼车，扫描封签号继续或新建笼车任务，进入笼车扫描
 */
public class RollContainerTaskActivity extends TopBarActivity {

    /**
     * Intent key shared by startWithFlags and onCreate; the SealType travels as a Serializable
     * extra.
     */
    private static final String EXTRA_SEAL_TYPE = "sealType";
    // 分拨中心的网点类型
    private static final long CENTER_SITE_TYPE = 110L;

    private SealType sealType;
    private Spinner destCenterSpinner;
    private EditTextScanner sealCodeScanner;
    private TaskAdapter taskAdapter;
    private RollContainerDbSource rollContainerStore;

    /**
     * Same as startWithFlags with 0, which adds no intent flags.
     */
    public static void start(Activity activity, SealType sealType) {
        startWithFlags(activity, sealType, 0);
    }

    public static void startWithFlags(Activity activity, SealType sealType, int flags) {
        Intent intent = new Intent(activity, RollContainerTaskActivity.class);
        intent.putExtra(EXTRA_SEAL_TYPE, sealType);
        // Flags are added to the intent as given, so a caller can combine launch flags; 0 leaves
        // the intent unchanged.
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_roll_container_task);
        // sealType is read only from the intent. It decides the title, the spinner, which orders
        // are listed and how a new order gets its destination.
        sealType = (SealType) getIntent().getSerializableExtra(EXTRA_SEAL_TYPE);
        rollContainerStore = new RollContainerDbSource(this);
        setTitle(sealType == SealType.SEAL ? "装笼任务" : "卸笼任务");

        destCenterSpinner = (Spinner) findViewById(R.id.dest_center_spinner);
        // Only sealing needs a chosen destination. For unsealing, createTask uses the user's own
        // site, so the spinner is hidden.
        if (sealType == SealType.SEAL) {
            destCenterSpinner.setAdapter(new CenterAdapter(findDestCenters()));
        } else {
            destCenterSpinner.setVisibility(View.GONE);
        }

        sealCodeScanner = (EditTextScanner) findViewById(R.id.seal_code_scanner);
        sealCodeScanner.setOnScanListener(new EditTextScanner.OnScanListener() {
            @Override
            public void onScan(EditTextScanner scanner, String code, boolean isScanner) {
                // Non-alphanumeric characters are stripped and the rest upper-cased before
                // validation, so a scan of " ab-12 " becomes "AB12".
                openTask(DialogUtils.stripNonAlnum(code).toUpperCase());
            }
        });

        // Starts empty; onResume fills it from the local store.
        taskAdapter = new TaskAdapter(new ArrayList<RollContainerWorkOrder>());
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(taskAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are already in-progress orders, so tapping one goes straight to scanning
                // without the checks in openTask.
                RollContainerScanActivity.start(RollContainerTaskActivity.this, taskAdapter.getItem(position));
            }
        });

        // Hands the scanner to the base activity as the view that keeps focus, so the next scanned
        // code lands there.
        focusView = sealCodeScanner;
        keepFocus = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes orders created or finished on the scan screen show up
        // correctly when the user comes back. The scanner is emptied for the next seal code.
        taskAdapter.updateItems(rollContainerStore.findInProgressByOperateType(sealType));
        sealCodeScanner.setText(null);
    }

    /** 同一封签号同一类型只有一个任务：进行中的继续扫描，已报竣的不能再扫 */
    private void openTask(String sealCode) {
        // Clears an error left by an earlier scan before the new checks run.
        sealCodeScanner.setError(null);
        if (!InputValidator.isFqCode(sealCode)) {
            DialogUtils.showEditError(sealCodeScanner, getString(R.string.seal_code_invalid));
            return;
        }
        RollContainerWorkOrder workOrder = rollContainerStore.findBySealCodeAndOperateType(sealCode, sealType);
        // Checks run in this order: a finished order is refused, no order leads to creation, and
        // an in-progress order is reused.
        if (workOrder != null && workOrder.getTaskStatus() == DownloadState.Done) {
            DialogUtils.showEditError(sealCodeScanner, "该封签已报竣");
            return;
        }
        if (workOrder == null) {
            workOrder = createTask(sealCode);
            // createTask returns null only when sealing has no selected destination. It has
            // already shown a toast, so nothing more happens.
            if (workOrder == null) {
                return;
            }
        }
        RollContainerScanActivity.start(this, workOrder);
    }

    /**
     * Builds a new order for the seal code and saves it, or returns null without saving when
     * sealing lacks a destination.
     */
    private RollContainerWorkOrder createTask(String sealCode) {
        RollContainerWorkOrder workOrder = new RollContainerWorkOrder();
        workOrder.setSealCode(sealCode);
        workOrder.setOperateType(sealType);
        workOrder.setCenterCode(UserPrefs.getUserSiteCode());
        workOrder.setCenterName(UserPrefs.getUserSiteName());
        if (sealType == SealType.SEAL) {
            // 装笼：笼车发往选定的分拨
            Site destCenter = (Site) destCenterSpinner.getSelectedItem();
            if (destCenter == null) {
                showToast("请选择目的分拨");
                return null;
            }
            workOrder.setDestCenterCode(destCenter.getCode());
            workOrder.setDestCenterName(destCenter.getName());
        } else {
            // 卸笼：笼车到达本分拨
            workOrder.setDestCenterCode(UserPrefs.getUserSiteCode());
            workOrder.setDestCenterName(UserPrefs.getUserSiteName());
        }
        // The start time is fixed when the order is created; reopening an existing order through
        // openTask does not change it.
        workOrder.setStartOperateTime(new Date());
        workOrder.setWorkGroupId(UserPrefs.getUserWorkTeamId());
        workOrder.setWorkGroupCode(UserPrefs.getUserWorkTeamCode());
        workOrder.setWorkGroupName(UserPrefs.getUserWorkTeamName());
        // The order is saved before it is returned, so a repeat scan of the same seal code finds
        // it and reuses it instead of creating a second one.
        rollContainerStore.saveRollContainer(workOrder);
        return workOrder;
    }

    /** 本地网点中除本分拨外的分拨中心 */
    private List<Site> findDestCenters() {
        // On an SQL error the error is logged and an empty list is returned, which leaves the
        // spinner empty and blocks new seal tasks. The finally block releases the helper on both
        // paths, pairing the getHelper call.
        try {
            Dao<Site, Long> dao = OpenHelperManager.getHelper(this, DatabaseHelper.class).getDao(Site.class);
            return dao.queryBuilder().where().eq("type", CENTER_SITE_TYPE).and()
                    .ne("code", UserPrefs.getUserSiteCode()).query();
        } catch (SQLException e) {
            Timber.e(e);
            return new ArrayList<>();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    /**
     * Used by both adapters: it reuses convertView when one is given and otherwise inflates the
     * dropdown row layout. Both adapters rely on the row root being a TextView.
     */
    private static TextView rowView(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return (TextView) convertView;
        }
        return (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
    }

    /**
     * Spinner rows show each site's name. The Site object itself is what createTask reads back
     * through getSelectedItem.
     */
    static class CenterAdapter extends BaseListAdapter<Site> {

        CenterAdapter(List<Site> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = rowView(convertView, parent);
            view.setText(getItem(position).getName());
            return view;
        }
    }

    static class TaskAdapter extends BaseListAdapter<RollContainerWorkOrder> {

        TaskAdapter(List<RollContainerWorkOrder> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = rowView(convertView, parent);
            RollContainerWorkOrder workOrder = getItem(position);
            // Each row shows the seal code and the destination centre name, separated by two
            // spaces.
            view.setText(workOrder.getSealCode() + "  " + workOrder.getDestCenterName());
            return view;
        }
    }
}
