/*
 * Recomputes a roll container work order's total weight and broadcasts it over EventBus.
 * onHandleIntent loads the order's scan records. If there are any, their sub codes go to
 * querySubCodeWeights, the returned weights are copied onto matching records and saved, and only
 * then is the total computed. With no records, the total is computed directly.
 * calculateTotalWeight posts a load weight event when loadWeightEnabled is set and an overweight
 * event when checkOverweight is set and the total is above HttpHelper's threshold. Both events
 * carry the total rounded up. The two flags are fields set from each intent.
 */
package com.ixvoro.android.v6app.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.di.DaggerServiceComponent;
import com.ixvoro.android.v6app.di.module.ServiceModule;
import com.ixvoro.android.v6app.model.RcOverWeightEvent;
import com.ixvoro.android.v6app.model.RcLoadWeightEvent;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
import com.ixvoro.android.v6app.entity.ScanRecord;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class RollContainerScanService extends IntentService {

    private static final String EXTRA_ROLL_CONTAINER_WORK_ORDER_ID = "EXTRA_ROLL_CONTAINER_WORK_ORDER_ID";
    private static final String EXTRA_CHECK_OVERWEIGHT = "EXTRA_CHECK_OVERWEIGHT";
    private static final String EXTRA_GET_LOAD_WEIGHT = "EXTRA_GET_LOAD_WEIGHT";

    /**
     * Read from the current intent in onHandleIntent and checked in calculateTotalWeight.
     */
    boolean checkOverweight;
    ModelContract repository;
    boolean loadWeightEnabled;


    public RollContainerScanService() {
        // The name labels the worker thread that IntentService creates to run onHandleIntent.
        super(RollContainerScanService.class.getName());
    }

    /**
     * Each call queues one intent; IntentService handles queued intents one at a time on its
     * worker thread.
     */
    public static void start(Activity activity, long workOrderId, boolean checkOverweight, boolean loadWeightEnabled) {
        Intent intent = new Intent(activity, RollContainerScanService.class);
        intent.putExtra(EXTRA_ROLL_CONTAINER_WORK_ORDER_ID, workOrderId);
        intent.putExtra(EXTRA_CHECK_OVERWEIGHT, checkOverweight);
        intent.putExtra(EXTRA_GET_LOAD_WEIGHT, loadWeightEnabled);

        activity.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DaggerServiceComponent.Builder daggerServiceComponentBuilder = DaggerServiceComponent.builder();
        daggerServiceComponentBuilder.serviceModule(new ServiceModule(this));
        daggerServiceComponentBuilder.appComponent(((BestApp) getApplication()).getAppComponent());
        // Injection happens here, before any onHandleIntent call uses repository.
        daggerServiceComponentBuilder.build().injectRollContainerScanService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        final long workOrderId = intent.getLongExtra(EXTRA_ROLL_CONTAINER_WORK_ORDER_ID, -1L);
        // -1 is the default for a missing id extra, so an intent without an id is dropped.
        if (workOrderId == -1) {
            return;
        }
        checkOverweight = intent.getBooleanExtra(EXTRA_CHECK_OVERWEIGHT, false);
        loadWeightEnabled = intent.getBooleanExtra(EXTRA_GET_LOAD_WEIGHT, false);

        repository.findByRollContainerId(workOrderId)
                .subscribe(new Consumer<List<ScanRecord>>() {
                    @Override
                    public void accept(List<ScanRecord> result) {
                        // With no scan records there are no weights to refresh, so the stored
                        // total is computed straight away.
                        if (result.isEmpty()) {
                            calculateTotalWeight(workOrderId);
                        } else {
                            updateWeights(workOrderId, result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }

    private void updateWeights(final long workOrderId, final List<ScanRecord> scanRecords) {
        final List<String> subCodes = new ArrayList<>();
        // Sub codes are collected in record order, duplicates kept.
        for (ScanRecord scanRecord : scanRecords) subCodes.add(scanRecord.getSubCode());

        repository.querySubCodeWeights(subCodes)
                .flatMap(new Function<List<SubCodeWeight>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(List<SubCodeWeight> subCodeWeights) {
                        // Matching is by equal sub codes; a record with no matching entry keeps
                        // its current weight, and if two entries share a sub code the later one
                        // wins.
                        for (SubCodeWeight subCodeWeight : subCodeWeights) {
                            for (ScanRecord scanRecord : scanRecords) {
                                if (scanRecord.getSubCode().equals(subCodeWeight.getSubCode())) {
                                    scanRecord.setWeight(subCodeWeight.getWeight());
                                }
                            }
                        }

                        // Saving inside flatMap chains the update so the subscriber below runs
                        // only after it emits.
                        return repository.updateScanRecords(scanRecords);
                    }

                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        // The total is read only after the updated records have been saved,
                        // whatever Boolean the update emits.
                        calculateTotalWeight(workOrderId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }

    private void calculateTotalWeight(final long workOrderId) {
        repository.totalWeight(workOrderId)
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double result) {
                        Timber.d("totalWeight= %s", result);

                        if (loadWeightEnabled) {
                            Timber.d("Send RcLoadWeightEvent");
                            // Math.ceil rounds up before the int cast, e.g. a total of 12.1 is
                            // sent as 13.
                            EventBus.getDefault().post(new RcLoadWeightEvent((int) Math.ceil(result)));
                        }

                        // The checks are independent, so one total can post both a load weight
                        // event and an overweight event.
                        if (checkOverweight && HttpHelper.isAboveThreshold(result)) {
                            Timber.d("Overweight");
                            EventBus.getDefault().post(new RcOverWeightEvent((int) Math.ceil(result)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Timber.e(throwable);
                    }
                });
    }
}
