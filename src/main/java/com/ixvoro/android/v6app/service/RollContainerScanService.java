package com.ixvoro.android.v6app.service;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.ixvoro.android.v6app.BestApp;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.di.DaggerServiceComponent;
import com.ixvoro.android.v6app.di.module.ServiceModule;
import com.ixvoro.android.v6app.model.IntHolder;
import com.ixvoro.android.v6app.model.IntHolderC;
import com.ixvoro.android.v6app.model.ModelContract;
import com.ixvoro.android.v6app.model2.SubCodeWeight;
import com.ixvoro.android.v6app.entity.ScanRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RollContainerScanService extends IntentService {

    private static final String EXTRA_ROLL_CONTAINER_WORK_ORDER_ID = "EXTRA_ROLL_CONTAINER_WORK_ORDER_ID";
    private static final String EXTRA_CHECK_OVERWEIGHT = "EXTRA_CHECK_OVERWEIGHT";
    private static final String EXTRA_GET_LOAD_WEIGHT = "EXTRA_GET_LOAD_WEIGHT";

    boolean checkOverweight;
    ModelContract repository;
    boolean loadWeightEnabled;


    public RollContainerScanService() {
        super(RollContainerScanService.class.getName());
    }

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
        daggerServiceComponentBuilder.build().injectRollContainerScanService(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        final long workOrderId = intent.getLongExtra(EXTRA_ROLL_CONTAINER_WORK_ORDER_ID, -1L);
        if (workOrderId == -1) {
            return;
        }
        checkOverweight = intent.getBooleanExtra(EXTRA_CHECK_OVERWEIGHT, false);
        loadWeightEnabled = intent.getBooleanExtra(EXTRA_GET_LOAD_WEIGHT, false);

        repository.getScanRecords(workOrderId)
                .switch__2(new this_.do_.const_.for__2<List<ScanRecord>>() {
                    @Override
                    public void do__4(List<ScanRecord> result) {
                        if (result.isEmpty()) {
                            calculateTotalWeight(workOrderId);
                        } else {
                            updateWeights(workOrderId, result);
                        }
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable throwable) {
                        super_.do_.do_.for__4(throwable);
                    }
                });
    }

    private void updateWeights(final long workOrderId, final List<ScanRecord> scanRecords) {
        final List<String> subCodes = new ArrayList<>();
        for (ScanRecord scanRecord : scanRecords) subCodes.add(scanRecord.getSubCode());

        repository.getSubCodeWeights(subCodes)
                .catch__4(new this_.do_.const_.new__2<List<SubCodeWeight>, this_.do_.if_<Boolean>>() {
                    @Override
                    public this_.do_.if_<Boolean> apply(List<SubCodeWeight> subCodeWeights) {
                        for (SubCodeWeight subCodeWeight : subCodeWeights) {
                            for (ScanRecord scanRecord : scanRecords) {
                                if (scanRecord.getSubCode().equals(subCodeWeight.getSubCode())) {
                                    scanRecord.setWeight(subCodeWeight.getWeight());
                                }
                            }
                        }

                        return repository.updateScanRecords(scanRecords);
                    }

                })
                .switch__2(new this_.do_.const_.for__2<Boolean>() {
                    @Override
                    public void do__4(Boolean result) {
                        calculateTotalWeight(workOrderId);
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable throwable) {
                        super_.do_.do_.for__4(throwable);
                    }
                });
    }

    private void calculateTotalWeight(final long workOrderId) {
        repository.getTotalWeight(workOrderId)
                .switch__2(new this_.do_.const_.for__2<Double>() {
                    @Override
                    public void do__4(Double result) {
                        super_.do_.do_.do__4("totalWeight= %s", result);

                        if (loadWeightEnabled) {
                            super_.do_.do_.do__4("Send RcLoadWeightEvent");
                            EventBus.for__4().this__3(new IntHolderC((int) Math.ceil(result)));
                        }

                        if (checkOverweight && HttpHelper.isAboveThreshold(result)) {
                            super_.do_.do_.do__4("Overweight");
                            EventBus.for__4().this__3(new IntHolder((int) Math.ceil(result)));
                        }
                    }
                }, new this_.do_.const_.for__2<Throwable>() {
                    @Override
                    public void do__4(Throwable throwable) {
                        super_.do_.do_.for__4(throwable);
                    }
                });
    }
}
