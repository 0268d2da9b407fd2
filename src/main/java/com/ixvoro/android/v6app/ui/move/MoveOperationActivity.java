/*
 * Runs a screen where cargo codes are scanned, grouped and saved onto a pallet in the local
 * database. A scan goes from the scanner listener to onCargoScanned, which checks the code type
 * and rejects repeats. It then adds the cargo as pending, or first asks the server, through
 * loadPallet, which pallet already holds it. When the login is offline, the server lookup is
 * skipped and all cargo goes onto a locally built pallet. Pending cargo, the bound or new pallet
 * and the summary lists are shared fields; pressing complete writes them in one database
 * transaction and resetState then clears them for the next batch.
 */
package com.ixvoro.android.v6app.ui.move;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.adapter.BaseBindingAdapter;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.scan.WorkOrderHelper;
import com.ixvoro.android.v6app.binding.ActMoveOperationBinding;
import com.ixvoro.android.v6app.binding.ItemMoveTableBinding;
import com.ixvoro.android.v6app.goto_.constant.FunctionType;
import com.ixvoro.android.v6app.goto_.constant.OrderType;
import com.ixvoro.android.v6app.data.dao.AlternateRouteManager;
import com.ixvoro.android.v6app.data.dao.CargoDbSource;
import com.ixvoro.android.v6app.database.DatabaseHelper;
import com.ixvoro.android.v6app.entity.Pallet;
import com.ixvoro.android.v6app.entity.PalletCargo;
import com.ixvoro.android.v6app.entity.Route;
import com.ixvoro.android.v6app.entity.SiteSortCode;
import com.ixvoro.android.v6app.model2.TransOrder;
import com.ixvoro.android.v6app.ui.base.TopBarActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.util.DialogUtils;
import com.ixvoro.android.v6app.ui.base.LoadingDialog;

/**
 * Handles its own clicks; onClick sends the complete button and the top bar rescan button to their
 * handlers.
 */
public class MoveOperationActivity extends TopBarActivity implements View.OnClickListener {

    private ActMoveOperationBinding binding;

    private PalletCargoAdapter cargoAdapter;
    /**
     * One entry per trans order code; its amount holds how many sub-orders of that trans order
     * were scanned. It backs PalletCargoAdapter and is rebuilt into summaries by refreshSummaries.
     */
    private List<PalletCargo> scannedCargos = new ArrayList<>();

    /**
     * Per-trans-order summaries sorted by sort code; the whole list is handed to
     * MoveDetailActivity when a table row is clicked.
     */
    private final List<TransOrder> summaries = new ArrayList<>();

    private CargoDbSource palletDao;
    private AlternateRouteManager routeDao;

    /**
     * Sub-order codes accepted in this batch; a code already here is rejected, and it is removed
     * again when the user declines to re-move a DONE pallet.
     */
    private Set<String> scannedCodes;
    /**
     * Pallet returned by the server for a scanned cargo; when set, completeMove attaches pending
     * cargo to it instead of to newPallet.
     */
    private Pallet currentPallet;
    /**
     * Locally built pallet used when no server pallet is bound: created in onCreate and resetState
     * in offline mode, otherwise on the first addCargo.
     */
    private Pallet newPallet;
    /**
     * Set only in onCreate, from an offline login; it routes completion to completeRollContainer
     * and skips the server lookup.
     */
    private boolean isNoOrder;
    private boolean isRollContainer;
    /**
     * Raw text of the latest accepted scan; the site suffix and trans order code are extracted
     * from it, and savePallet looks up the next center with it.
     */
    private String scannedCode;

    private String currentCargoId;

    /**
     * These objects reach the database only inside a completion transaction; until then they exist
     * only in memory.
     */
    private List<PalletCargo> pendingCargos = new ArrayList<>(); // 待绑定托盘的货物

    /**
     * Main-thread handler shared by the delayed button re-enable and the focus retry in onResume.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable enableButtonRunnable = new Runnable() {
        @Override
        public void run() {
            // The delay can end after the screen has started finishing, so the runnable does
            // nothing then.
            if (isFinishing()) return;
            enableCompleteButton();
            Log.e("enableButtonRunnable", "enableButtonRunnable");
        }
    };


    private void disableCompleteButton() {
        binding.btnComplete.setEnabled(false);
    }


    /**
     * Online completion. With no bound pallet, pending cargo goes onto newPallet via savePallet;
     * with a bound pallet, each pending cargo gets its id and is inserted, and the pallet is then
     * marked READY_UPLOAD with end time and operator. Both writes share one ORMLite transaction,
     * so a SQLException rolls them back together.
     */
    private void completeMove() {
        if (currentPallet == null && newPallet == null) {
            Toast.makeText(this, "当前托盘信息异常！请确认是否已扫描正确单号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Roll container rule, for example: with no bound pallet one pending cargo passes and two
        // are rejected; with a bound pallet any pending cargo is rejected.
        if (isRollContainer && ((currentPallet == null && pendingCargos.size() > 1) || (currentPallet != null
                && !pendingCargos.isEmpty()))) {
            Toast.makeText(this, "笼车不得与其他货物一起操作，请重扫！", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            TransactionManager.callInTransaction(OpenHelperManager.getHelper(getCurrentActivity(),
                    DatabaseHelper.class).getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() {
                    if (!pendingCargos.isEmpty()) {
                        if (currentPallet == null) {
                            savePallet();
                        } else {
                            for (PalletCargo cargo : pendingCargos) {
                                cargo.setPalletId(currentPallet.getId());
                                palletDao.insert(cargo);
                            }
                        }
                    }

                    // This runs even with no pending cargo, so completing a bound pallet alone
                    // still re-saves it with a new end time and status.
                    if (currentPallet != null) {
                        currentPallet.setBunchStatus("READY_UPLOAD");
                        currentPallet.setEndTime(new Date());
                        currentPallet.setIsVirtual(false);
                        currentPallet.setOperatePerson(UserPrefs.getUserNameCn());
                        palletDao.saveOrUpdate(currentPallet);
                    }
                    return null;
                }
            });

        } catch (SQLException e) {
            // On failure the batch is kept, so the user can press complete again; only success
            // reaches resetState.
            e.printStackTrace();
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "操作完成", Toast.LENGTH_SHORT).show();

        resetState();
    }

    private void onCompleteClicked() {
        if (isNoOrder) {
            completeRollContainer();
        } else {
            completeMove();
        }
    }

    /**
     * Clears every per-batch field and both views; in offline mode a new newPallet is built at
     * once, because addCargo is the only other place that creates one.
     */
    private void resetState() {
        binding.mPalletCargoNumberTv.setText("0");
        binding.mScanner.setText("");
        // A fresh set lets every code be scanned again in the next batch.
        scannedCodes = new HashSet<>();
        
        currentPallet = null;
        newPallet = null;
        if (isNoOrder) {
            createNewPallet();
        }
        scannedCode = "";
        currentCargoId = "";
        isRollContainer = false;

        pendingCargos.clear();
        scannedCargos.clear();
        summaries.clear();

        cargoAdapter.notifyDataSetChanged();
        summaryAdapter.setData(null);
    }

    /**
     * Offline completion: it needs newPallet and at least one pending cargo, and it writes
     * everything through savePallet. currentPallet is set only by bindPallet, which this mode
     * never reaches, so the roll container check here rejects only more than one pending cargo.
     */
    private void completeRollContainer() {
        if (newPallet == null || pendingCargos.isEmpty()) {
            Toast.makeText(this, "当前托盘信息异常！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isRollContainer && ((currentPallet == null && pendingCargos.size() > 1) || (currentPallet != null &&
                !pendingCargos.isEmpty()))) {
            Toast.makeText(this, "笼车不得与其他货物一起操作，请重扫！", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            TransactionManager.callInTransaction(OpenHelperManager.getHelper(getCurrentActivity(),
                    DatabaseHelper.class).getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() {
                    savePallet();
                    return null;
                }
            });

        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "操作完成", Toast.LENGTH_SHORT).show();

        resetState();
    }

    /**
     * Asks the server, on an io thread with the result delivered on the main thread, which pallet
     * holds the cargo; the loading dialog is dismissed on both success and error. No data means a
     * new cargo, added as pending with the tip shown. A DONE pallet needs confirmation before
     * bindPallet; any other status binds at once.
     */
    private void loadPallet(final String cargoId) {
        PalletCargo cargo = new PalletCargo();
        cargo.setCargoId(cargoId);
        LoadingDialog.show(getCurrentActivity(), "数据加载中", false);
        getDisposable().add(getApiClient().queryPalletOfCargo(cargo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            LoadingDialog.dismiss();
                            if (response.getResponseData() == null) {
                                addCargo(scannedCode, true);
                            } else {
                                if ("DONE".equals(response.getResponseData().getStatus())) {
                                    new AlertDialog.Builder(MoveOperationActivity.this).setMessage("该货物所属托盘已被移动过，是否再次移动？").setIcon(android.R.drawable.ic_menu_help).setPositiveButton
                                                    ("确定", (dialog, which) -> {
                                                        bindPallet(response.getResponseData());
                                                        dialog.cancel();
                                                    })
                                            .setNegativeButton("取消", (dialog, which) -> {
                                                // Declining clears the field and forgets the code,
                                                // so the same cargo can be scanned again.
                                                binding.mScanner.setText("");
                                                scannedCodes.remove(currentCargoId);
                                                dialog.cancel();
                                            }).show();
                                } else {
                                    bindPallet(response.getResponseData());
                                }
                            }
                        }
                        , throwable -> {
                            LoadingDialog.dismiss();
                            showError(throwable);
                        }));
    }


    /**
     * Accepts only the three listed OrderType values with at least 14 characters, and shows the
     * extracted sub-order code in the scanner field. A new code goes straight to addScannedCargo
     * in offline mode, to loadPallet while no pallet is bound, or, once a pallet is bound, is
     * added only if that pallet does not already list it.
     */
    private void onCargoScanned(String scanText) {
        binding.mScanner.setError(null);
        OrderType type = WorkOrderHelper.identifyCodeType(scanText);
        if ((OrderType.SUB_ORDER_22.equals(type) || OrderType.SUB_ORDER_14.equals(type) || OrderType.ROLL_CONTAINER_SEAL.equals(type)) && scanText.length() >= 14) {

            if (OrderType.ROLL_CONTAINER_SEAL.equals(type)) {
                this.isRollContainer = true;
            }
            scannedCode = scanText;
            currentCargoId = WorkOrderHelper.extractSubOrderCode(scanText, type);
            binding.mScanner.setText(currentCargoId);

            if (!scannedCodes.contains(currentCargoId)) {
                // Removing any pending re-enable first means each new code restarts the wait, so
                // scans 3 seconds apart keep the button disabled until the wait after the last
                // scan ends.
                if (HttpHelper.checkCenterFuncConfig(getCurrentActivity(), FunctionType.FUNCTION_MOVE_IMPROVE)) {
                    // 完成按钮在随机 5~10 秒后重新可用
                    handler.removeCallbacks(enableButtonRunnable);
                    disableCompleteButton();
                    Random random = new Random();
                    // nextInt(5000) gives 0 to 4999, so the delay runs from 5000 to 9999 ms.
                    int delay = 5000 + random.nextInt(5000);
                    handler.postDelayed(enableButtonRunnable, delay);
                }
                // The code is recorded before the server answers, so a second scan of it while the
                // request is running is rejected.
                scannedCodes.add(currentCargoId);
            } else {
                DialogUtils.showEditError(binding.mScanner, "该单号已扫过");
                return;
            }

            if (isNoOrder) {
                addScannedCargo(scannedCode);
                return;
            }

            // If the server had no pallet for an earlier cargo, currentPallet is still null, so
            // each later scan asks the server again.
            if (currentPallet == null) {
                loadPallet(currentCargoId);
                return;
            }

            // A cargo already listed on the bound pallet adds nothing, though its code stays in
            // scannedCodes.
            boolean cargoNotScanned = true;
            for (PalletCargo cargo : currentPallet.getPalletCargoList()) {
                if (cargo.getCargoId().equals(currentCargoId)) {
                    cargoNotScanned = false;
                    break;
                }
            }

            if (cargoNotScanned) {
                addScannedCargo(scannedCode);
            }

        } else {
            DialogUtils.showEditError(binding.mScanner, "单号规则错误!");
        }

    }

    /**
     * Makes the server pallet current and restamps its start and created times. A null cargo list
     * is replaced by an empty one and nothing else changes. Otherwise the pallet's cargo count is
     * added to the counter, for example 2 shown plus 5 on the pallet gives 7, the tip is hidden
     * and the cargo is merged into the summaries.
     */
    private void bindPallet(Pallet pallet) {
        currentPallet = pallet;
        currentPallet.setStartTime(new Date());
        currentPallet.setCreatedTime(new Date());

        List<PalletCargo> cargos = currentPallet.getPalletCargoList();

        if (cargos == null) {
            currentPallet.setPalletCargoList(new ArrayList<PalletCargo>());
            return;
        }

        // The counter view holds the running total, so it is parsed back from its text.
        int palletCargoNumber = Integer.parseInt(binding.mPalletCargoNumberTv.getText().toString());
        palletCargoNumber += cargos.size();
        binding.mPalletCargoNumberTv.setText(String.valueOf
                (palletCargoNumber));

        binding.tipUnBunch.setVisibility(View.GONE);

        refreshSummaries(cargos);
    }


    /**
     * Confirming discards the whole batch through resetState; cancelling only closes the dialog.
     */
    private void showRescanDialog() {
        new AlertDialog.Builder(MoveOperationActivity.this).setMessage("是否取消当前移动作业并重新扫描？").setIcon(android.R
                .drawable.ic_menu_help).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetState();

                dialog.cancel();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }


    /**
     * Builds a pending cargo for currentCargoId, taking the destination site and trans order code
     * from the raw scan and the site name from its route. It bumps the counter by one and merges
     * the cargo into the summaries. The tip is shown only when appended is true, which only
     * loadPallet passes when the server found no pallet. It returns true on every path.
     */
    private boolean addCargo(String scannedCode, boolean appended) {
        if (newPallet == null) {
            createNewPallet();
        }

        PalletCargo palletCargo = new PalletCargo();
        palletCargo.setCargoId(currentCargoId);

        String destSite = WorkOrderHelper.extractSuffix(scannedCode);
        palletCargo.setDispSiteCode(destSite);
        palletCargo.setTransOrderCode(WorkOrderHelper.extractTransOrderCode(scannedCode));
        palletCargo.setIsUploaded(false);

        Route route = routeDao.findRouteBySiteCode(destSite);
        palletCargo.setDispSiteName(route.getDispSiteName());

        int nOrders = Integer.parseInt(binding.mPalletCargoNumberTv.getText().toString());

        binding.mPalletCargoNumberTv.setText(String.valueOf(nOrders + 1));

        pendingCargos.add(palletCargo);

        refreshSummaries(Collections.singletonList(palletCargo));

        if (appended) {
            binding.tipUnBunch.setVisibility(View.VISIBLE);
        } else {
            binding.tipUnBunch.setVisibility(View.GONE);
        }

        return true;
    }

    private void enableCompleteButton() {
        binding.btnComplete.setEnabled(true);
    }

    /**
     * Only fills the object, with NOT_UPLOADED status and center and operator from UserPrefs; it
     * is persisted later by savePallet.
     */
    private void createNewPallet() {
        newPallet = new Pallet();
        newPallet.setStartTime(new Date());
        newPallet.setCreatedTime(new Date());
        newPallet.setIsVirtual(false);
        newPallet.setBunchStatus("NOT_UPLOADED");
        newPallet.setCenterCode(UserPrefs.getUserSiteCode());
        newPallet.setCenterName(UserPrefs.getUserSiteName());
        newPallet.setOperatePerson(UserPrefs.getUserNameCn());
    }

    /**
     * Call only inside a transaction, with newPallet set. It fills type, post center and
     * READY_UPLOAD status, then gives every pending cargo the id of the pallet returned by
     * createPalletIfNotExists.
     */
    private void savePallet() {
        newPallet.setIsNoOrder(isNoOrder);
        newPallet.setPalletType(isRollContainer ? Pallet.PalletType.ROLL_CONTAINER : Pallet.PalletType.MOVE);
        // The next center comes from the last scanned code only; when no route is found, the post
        // center fields are left as they were.
        Route route = routeDao.findRouteBySiteCode(WorkOrderHelper.extractSuffix(scannedCode));
        if (route != null) {
            newPallet.setPostCenterCode(route.getNextCenterCode());
            newPallet.setPostCenterName(route.getNextCenterName());
        }
        newPallet.setIsVirtual(false);
        newPallet.setBunchStatus("READY_UPLOAD");
        newPallet.setEndTime(new Date());
        newPallet.setOperatePerson(UserPrefs.getUserNameCn());

        newPallet = palletDao.createPalletIfNotExists(newPallet);
        for (PalletCargo cargo : pendingCargos) {
            cargo.setPalletId(newPallet.getId());
            palletDao.insert(cargo);
        }
    }

    private boolean addScannedCargo(String scannedCode) {
        return addCargo(scannedCode, false);
    }

    /**
     * The scanner text has non-alphanumeric characters stripped before onCargoScanned sees it. A
     * center function setting chooses whether the grouped table or the plain list is visible; both
     * adapters are filled either way.
     */
    private void initViews() {
        setTitle(R.string.title_activity_move_execute);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("重扫");
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        binding.mScanner.setOnScanListener((editTextScanner, s, fromUser) -> {
            s = DialogUtils.stripNonAlnum(s);
            onCargoScanned(s);
        });

        if (HttpHelper.checkCenterFuncConfig(this, FunctionType.FUNCTION_PALLET_IMPROVE)) {
            binding.llTable.setVisibility(View.VISIBLE);
            binding.mPalletCargoListView.setVisibility(View.GONE);
        } else {
            binding.llTable.setVisibility(View.GONE);
            binding.mPalletCargoListView.setVisibility(View.VISIBLE);
        }

        cargoAdapter = new PalletCargoAdapter();
        binding.mPalletCargoListView.setAdapter(cargoAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(summaryAdapter);

        binding.mPalletCargoNumberTv.setText("0");

        binding.btnComplete.setOnClickListener(this);
        binding.topBar.btnR1.setOnClickListener(this);
    }


    /**
     * First groups the given cargo by trans order code, reusing the first cargo of each group and
     * setting its amount to the group size. Then it merges the groups into scannedCargos: for
     * example, stored T1 with 2 and new T1, T1, T2 gives T1 with 4 and a new T2 with 1. Finally it
     * rebuilds all summaries with next center and sort code, sorts them, and groups them per next
     * center for the table.
     */
    private void refreshSummaries(List<PalletCargo> cargos) {
        final Map<String, PalletCargo> tmpData = new HashMap<>();
        for (PalletCargo cargo : cargos) {
            // The key comes from the cargo id here, while the merge below compares against each
            // stored entry's transOrderCode field.
            String tso = WorkOrderHelper.extractTransOrderCode(cargo.getCargoId());
            if (tmpData.containsKey(tso)) {
                PalletCargo lastCargo = tmpData.get(tso);
                lastCargo.setAmount(String.valueOf(Integer.parseInt(lastCargo.getAmount()) + 1));
            } else {
                cargo.setAmount(String.valueOf(1));
                tmpData.put(tso, cargo);
            }
        }

        for (String tso : tmpData.keySet()) {
            boolean contain = true;
            for (PalletCargo tmpCargo : scannedCargos) {
                if (tmpCargo.getTransOrderCode().equals(tso)) {
                    String newAmount = String.valueOf(Integer.parseInt(tmpData.get(tso).getAmount()) + Integer.parseInt(tmpCargo.getAmount()));
                    tmpCargo.setAmount(newAmount);
                    contain = false;
                    break;
                }
            }
            if (contain) {
                PalletCargo cargo = tmpData.get(tso);
                scannedCargos.add(cargo);
            }
        }

        // Built from all of scannedCargos on every call, not only from the new cargo; a missing
        // total shows as "-".
        Set<TransOrder> tmp = new HashSet<>();
        for (PalletCargo cargo : scannedCargos) {
            tmp.add(new TransOrder(cargo.getTransOrderCode(),
                    cargo.getDispSiteCode(),
                    cargo.getDispSiteName(),
                    Integer.parseInt(cargo.getAmount()),
                    cargo.getTotalAmount() != null ? cargo.getTotalAmount() : "-"));
        }
        cargoAdapter.notifyDataSetChanged();

        for (TransOrder summary : tmp) {
            Route route = routeDao.findRouteBySiteCode(summary.getDispSiteCode());
            summary.setNextCenterCode(route.getNextCenterCode());
            summary.setNextCenterName(route.getNextCenterName());
            SiteSortCode siteSortCode = getApiClient().findSiteSortCode(route.getNextCenterCode());
            // A missing sort code is shown as "-", which also gives the sort below a non-null
            // value.
            if (siteSortCode == null) {
                summary.setSortCode("-");
            } else {
                summary.setSortCode(siteSortCode.sortCode);
            }
        }

        summaries.clear();
        summaries.addAll(tmp);

        Collections.sort(summaries, new Comparator<TransOrder>() {
            @Override
            public int compare(TransOrder s1, TransOrder s2) {
                return s1.getSortCode().compareToIgnoreCase(s2.getSortCode());
            }
        });

        // Sums counts per next center into copies made with the copy constructor, so entries in
        // summaries keep their own counts; two trans orders to one center with 3 and 2 give one
        // row of 5.
        Map<String, TransOrder> map = new HashMap<>();

        for (TransOrder summary : summaries) {
            String nextCenterCode = summary.getNextCenterCode();
            TransOrder tmpSummary = map.get(nextCenterCode);

            if (tmpSummary == null) {
                map.put(nextCenterCode, new TransOrder(summary));
            } else {
                tmpSummary.setTsoScannedAmount(tmpSummary.getTsoScannedAmount() + summary.getTsoScannedAmount());
            }
        }

        // HashMap values have no set order, so the grouped rows are sorted by sort code again.
        List<TransOrder> tsos = new ArrayList<>(map.values());

        Collections.sort(tsos, new Comparator<TransOrder>() {
            @Override
            public int compare(TransOrder s1, TransOrder s2) {
                return s1.getSortCode().compareToIgnoreCase(s2.getSortCode());
            }
        });

        summaryAdapter.setData(tsos);
    }


    /**
     * Plain list view over scannedCargos, one row per trans order showing its code, scanned count
     * and destination site name; recycled rows are reused.
     */
    private class PalletCargoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (scannedCargos != null) {
                return scannedCargos.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (scannedCargos != null) {
                return scannedCargos.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pallet_cargo_item, null);
            }

            PalletCargo palletCargo = scannedCargos.get(position);

            if (palletCargo == null) return convertView;

            TextView tsoTv = (TextView) convertView.findViewById(R.id.transorder_tv);
            TextView qtySubOrderTv = (TextView) convertView.findViewById(R.id.sub_order_number);
            TextView destSiteTv = (TextView) convertView.findViewById(R.id.dst_site_tv);

            tsoTv.setText(WorkOrderHelper.extractTransOrderCode(palletCargo.getCargoId()));
            qtySubOrderTv.setText(palletCargo.getAmount());
            destSiteTv.setText(palletCargo.getDispSiteName());

            return convertView;
        }
    }

    /**
     * Table with one row per next center; clicking any row opens the detail screen with the full
     * per-trans-order list, and the cast works because summaries is an ArrayList.
     */
    private final BaseBindingAdapter<ItemMoveTableBinding, TransOrder> summaryAdapter
            = new BaseBindingAdapter<ItemMoveTableBinding, TransOrder>() {
        @Override
        protected ItemMoveTableBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            return ItemMoveTableBinding.inflate(layoutInflater, viewGroup, false);
        }

        @Override
        public void bindItem(ItemMoveTableBinding itemMoveTableBinding, int i) {
            TransOrder summary = getItem(i);

            itemMoveTableBinding.tvNextCenterName.setText(summary.getNextCenterName());
            itemMoveTableBinding.tvSortCode.setText(summary.getSortCode());
            itemMoveTableBinding.tvCount.setText(String.valueOf(summary.getTsoScannedAmount()));
        }

        @Override
        public void onItemClick(ItemMoveTableBinding itemMoveTableBinding, int i) {
            MoveDetailActivity.start(MoveOperationActivity.this, (ArrayList<TransOrder>) summaries);
        }
    };

    @Override
    public void onClick(View v) {

        // Rapid repeat clicks are dropped, so one press cannot complete the batch twice.
        if (isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnComplete:
                onCompleteClicked();
                break;
            case R.id.common_top_bar_btn_r1:
                showRescanDialog();
                break;
        }
    }

    /**
     * The binding must exist before initViews runs, and the DAOs and scannedCodes must exist
     * before the first scan. An offline login picks offline mode and builds the pallet up front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActMoveOperationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);

        palletDao = new CargoDbSource(getCurrentActivity());
        routeDao = new AlternateRouteManager(getCurrentActivity());
        scannedCodes = new HashSet<>();

        isRollContainer = false;
        if (UserPrefs.isOfflineLogin()) {
            isNoOrder = true;
            createNewPallet();
        }
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is paused while the screen is not in front and resumed in onResume.
        binding.mScanner.pauseScan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mScanner.resumeScan();
        binding.mScanner.clearFocus();
        binding.mScanner.requestFocus();
        // Focus is requested again after one second as a second attempt to give the scanner field
        // focus once the screen is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Log.e("scanner", "onRestart-postDelayed");
                binding.mScanner.clearFocus();
                binding.mScanner.requestFocus();
            }
        }, 1000);
        focusView = binding.mScanner;
        keepFocus = true;
    }

}
