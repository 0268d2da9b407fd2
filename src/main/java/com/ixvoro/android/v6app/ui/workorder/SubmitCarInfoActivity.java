/*
 * Lets the user report that the truck on a work order differs from what is expected, by plate
 * number, by truck type or both. Each ticked section needs a value and at least one photo in its
 * PhotoPickerFragment before submit runs. submit first uploads all picked photos through
 * uploadImages, which emits a map from file path to file id. It then builds a SubmitCarInfoRequest
 * from the ids and values of the ticked sections plus the work order and team, and sends it with
 * submitCarInfo. The plate number comes back from PlateNumberActivity through onActivityResult,
 * and the truck type is picked from a list fetched while the views are set up.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.databinding.SubmitCarInfoBinding;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.remote.model.SubmitCarInfoRequest;
import com.ixvoro.android.v6app.ui.base.BaseActivity2;
import com.ixvoro.android.v6app.ui.base.PlateNumberActivity;
import com.ixvoro.android.v6app.ui.image.PhotoPickerFragment;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubmitCarInfoActivity extends BaseActivity2 {

    private SubmitCarInfoBinding binding;

    /**
     * Truck types fetched by loadTruckTypes. Stays null until the fetch succeeds, and the type
     * button refuses to open its dialog while it is null or empty.
     */
    private List<String> truckTypeList;
    private WorkOrder workOrder;

    /**
     * Mirror the two checkboxes; they decide both which sections are validated and which fields go
     * into the request.
     */
    private boolean plateNumberChecked;
    private boolean truckTypeChecked;
    /**
     * Set from the PlateNumberActivity result and from the type dialog; null until the user picks
     * one.
     */
    private String plateNumber;
    private String truckType;

    /**
     * Photo pickers for the plate and the truck, each limited to three photos.
     */
    private PhotoPickerFragment plateImageUploader;
    private PhotoPickerFragment truckImageUploader;

    /**
     * Runs once, at the end of initViews. On failure the user sees an error and truckTypeList
     * stays null, with no automatic retry.
     */
    private void loadTruckTypes() {
        showProgress();
        getDisposable().add(
                getApiClient().loadTruckTypes()
                        .subscribeOn(getSchedulers().io())
                        .observeOn(getSchedulers().ui())
                        .subscribe(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> strings) {
                                dismissProgress();
                                truckTypeList = strings;
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                dismissProgress();
                                showError(throwable, "车辆类型加载失败，请重试");
                            }
                        })
        );
    }

    private void initViews() {
        plateImageUploader = new PhotoPickerFragment();
        plateImageUploader.setMaxCount(3);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each picker goes into its own container through its own transaction: R.id.photo holds
        // the plate photos and R.id.photo2 the truck photos.
        transaction.replace(R.id.photo, plateImageUploader);
        transaction.commit();

        truckImageUploader = new PhotoPickerFragment();
        truckImageUploader.setMaxCount(3);
        final FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
        transaction2.replace(R.id.photo2, truckImageUploader);
        transaction2.commit();

        binding.plateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unticking only hides the section. The plate and photos already chosen are kept,
                // but validation and the request ignore them.
                binding.plateContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                plateNumberChecked = isChecked;
            }
        });

        binding.plateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 999 is matched in onActivityResult to read the chosen plate.
                PlateNumberActivity.start(getCurrentActivity(), 999);
            }
        });

        binding.truckTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (truckTypeList == null || truckTypeList.isEmpty()) {
                    showToast("未加载到可供选择的车型");
                    return;
                }

                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SubmitCarInfoActivity.this);
                alertBuilder.setTitle("请选择实际车型");
                // The array is a snapshot of the list, and the dialog returns a position into it:
                // tapping the second of two types gives i = 1 and types[1].
                final String[] types = truckTypeList.toArray(new String[0]);
                alertBuilder.setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        truckType = types[i];
                        binding.truckTypeButton.setText(truckType);
                    }
                });
                alertBuilder.create().show();
            }
        });

        binding.truckCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                binding.truckContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                truckTypeChecked = isChecked;
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation stops at the first problem with a toast. It checks that at least one
                // section is ticked, then, for each ticked section, its value and then at least
                // one photo. For example, plate ticked with a number but no photo shows 请上传实际车牌照片
                // and nothing is sent.
                if (!plateNumberChecked && !truckTypeChecked) {
                    showToast("请先勾选车辆不符类型，并填写相关内容");
                    return;
                }

                if (plateNumberChecked) {
                    if (TextUtils.isEmpty(plateNumber)) {
                        showToast("请填写实际车牌号");
                        return;
                    }

                    if (plateImageUploader.getSelectedPaths().isEmpty()) {
                        showToast("请上传实际车牌照片");
                        return;
                    }
                }

                if (truckTypeChecked) {
                    if (TextUtils.isEmpty(truckType)) {
                        showToast("请填写实际车型");
                        return;
                    }
                    if (truckImageUploader.getSelectedPaths().isEmpty()) {
                        showToast("请上传实际车型照片");
                        return;
                    }
                }

                // Reaching here guarantees at least one selected photo; with an empty path list
                // uploadImages would never emit.
                submit();
            }
        });
        loadTruckTypes();
    }

    private boolean submit() {
        // Photos from both pickers are uploaded whatever the checkboxes say; only the ids of the
        // ticked sections go into the request.
        final List<String> imagePaths = new ArrayList<>();
        imagePaths.addAll(plateImageUploader.getSelectedPaths());
        imagePaths.addAll(truckImageUploader.getSelectedPaths());

        uploadImages(imagePaths)
                .observe(this, new Observer<Map<String, Long>>() {
                    @Override
                    public void onChanged(Map<String, Long> imageIds) {
                        // uploadImages emits null after a failed upload and has already shown the
                        // error, so nothing is submitted.
                        if (imageIds == null) {
                            return;
                        }

                        SubmitCarInfoRequest request = new SubmitCarInfoRequest();
                        List<String> platePaths = plateImageUploader.getSelectedPaths();
                        List<String> truckPaths = truckImageUploader.getSelectedPaths();

                        List<Long> userIdList = new ArrayList<>();
                        // Each path is mapped back to the id its upload returned, keeping the
                        // pickers' photo order.
                        for (String platePath : platePaths) {
                            userIdList.add(imageIds.get(platePath));
                        }
                        List<Long> truckList = new ArrayList<>();
                        for (String truckPath : truckPaths) {
                            truckList.add(imageIds.get(truckPath));
                        }
                        if (plateNumberChecked) {
                            request.setFileIdList(userIdList);
                            request.setLicensePlate(plateNumber);
                        }

                        if (truckTypeChecked) {
                            request.setTruckTypeFileList(truckList);
                            request.setTruckType(truckType);
                        }

                        // The work order and team fields are set whichever sections are ticked.
                        request.setWorkOrderId(workOrder.getServerWorkOrderId());
                        request.setWorkTeamId(UserPrefs.getUserWorkTeamId());
                        request.setWorkTeamName(UserPrefs.getUserWorkTeamName());

                        getDisposable().add(
                                getApiClient().submitCarInfo(request)
                                        .subscribeOn(getSchedulers().io())
                                        .observeOn(getSchedulers().ui())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) {
                                                dismissProgress();
                                                // Success closes the screen with RESULT_OK. A
                                                // failure shows the error and keeps every entry, so
                                                // submit can be tapped again.
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                dismissProgress();
                                                showError(throwable, "提交失败，请重试");
                                            }
                                        })
                        );
                    }
                });
        return false;
    }

    /**
     * Carries the work order as a serializable extra; onCreate reads it back under the same key.
     */
    public static void start(Activity activity, WorkOrder workOrder) {
        Intent intent = new Intent(activity, SubmitCarInfoActivity.class);
        intent.putExtra("workOrder", workOrder);
        activity.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful PlateNumberActivity result updates the plate; cancelling keeps the
        // earlier value and button text.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                String plateNumber = data.getStringExtra("EXTRA_PLATE_NUMBER");
                binding.plateButton.setText(plateNumber);
                this.plateNumber = plateNumber;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubmitCarInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getLifecycleHelper().inject(this);
        setupToolbar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("车辆不符提报");

        // The work order supplies the server id for the request; without it the screen is closed.
        workOrder = (WorkOrder) getIntent().getSerializableExtra("workOrder");
        if (workOrder == null) {
            finish();
        }
        initViews();
    }

    // Uploads every image and emits a path -> file id map once all have finished, or null on a failure
    public LiveData<Map<String, Long>> uploadImages(final List<String> paths) {
        // Each call gets its own LiveData. It receives the full map only when every upload
        // succeeds, and null once for each failed upload.
        final MutableLiveData<Map<String, Long>> result = new MutableLiveData<>();
        showProgress();
        // Filled by the success callbacks; completion is detected by the map's size rather than by
        // a separate counter.
        final Map<String, Long> results = new HashMap<>();
        final Set<String> uniquePaths = new LinkedHashSet<>(paths);
        for (final String path : uniquePaths) {
            File file = new File(path);
            getDisposable().add(
                    getApiClient().uploadImage(file.getName(), file)
                            .subscribeOn(getSchedulers().io())
                            .observeOn(getSchedulers().ui())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    results.put(path, aLong);
                                    // The map is complete when it holds one id per path. With
                                    // three photos, the first two successes only store their ids
                                    // and the third emits the map.
                                    if (results.size() == uniquePaths.size()) {
                                        dismissProgress();
                                        result.setValue(results);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Each failure emits null, which makes submit's observer
                                    // return without sending the request. The ids of uploads that
                                    // did succeed are left unused.
                                    dismissProgress();
                                    showError(throwable, "图片上传失败，请重试");
                                    result.setValue(null);
                                }
                            })
            );
        }
        return result;
    }
}
