/*
 * Shows a rain-leak check form for a work order, with one row per check item from the
 * RainLeakResult in the intent and two single-photo slots for the van. Each radio choice writes
 * the option text back into its check item, and choosing the first option on any item reveals
 * resultLayout. Photos picked through the BGA picker are uploaded one at a time. Each returned id
 * is stored in photosByLayout under currentLayout, the layout that opened the picker, while that
 * layout shows the local path. Submit validates every item and the required photos from these maps
 * and sends a RainLeakSubmitRequest. On success it returns to WorkOrderMenuActivity.
 */
package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.app.AppFiles;
import com.ixvoro.android.v6app.app.scan.UserPrefs;
import com.ixvoro.android.v6app.app.util.PermissionHelper;
import com.ixvoro.android.v6app.databinding.ActivityLeakingRainCheckBinding;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.data.net.model.RainLeakResult;
import com.ixvoro.android.v6app.data.net.model.RainLeakSubmitRequest;
import com.ixvoro.android.v6app.ui.base.BaseActivity;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LeakingRainCheckActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Server photo ids for each photo layout, kept in the same order as the paths that layout
     * shows. A layout gets an entry only on its first upload or delete, so submit treats a layout
     * with no entry the same as an empty list.
     */
    private Map<BGASortableNinePhotoLayout, List<String>> photosByLayout = new HashMap<>();
    /**
     * Lets submit go from a check item to its photo layout, and from there to that layout's
     * uploaded ids in photosByLayout.
     */
    private Map<RainLeakResult.RainLeakCheckItem, BGASortableNinePhotoLayout> layoutByItem = new HashMap<>();
    /**
     * The layout that last opened the picker or preview, or deleted a photo. onActivityResult uses
     * it to decide which layout and id list the returned photos belong to.
     */
    private BGASortableNinePhotoLayout currentLayout;
    private ActivityLeakingRainCheckBinding binding;
    private WorkOrder workOrder;
    private RainLeakResult rainLeakResult;


    /**
     * Passes both objects as Serializable extras under the keys that onCreate reads back.
     */
    public static void start(Activity activity, WorkOrder workOrder, RainLeakResult rainLeakResult) {
        Intent intent = new Intent(activity, LeakingRainCheckActivity.class);
        intent.putExtra("work_order", workOrder);
        intent.putExtra("rainLeakResult", rainLeakResult);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLeakingRainCheckBinding.inflate(getLayoutInflater());
        getLifecycleHelper().inject(this);
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        workOrder = (WorkOrder) getIntent().getSerializableExtra("work_order");
        rainLeakResult = (RainLeakResult) getIntent().getSerializableExtra("rainLeakResult");
        // Without a work order the screen closes before any check item view is built.
        if (workOrder == null) {
            finish();
            return;
        }
        // The title ends with the licence plate carried by the check result.
        getSupportActionBar().setTitle("车辆漏雨检查-" + rainLeakResult.getLicensePlate());

        setupCheckItems();
    }

    /**
     * 构造检验项填写动态
     */
    private void setupCheckItems() {
        // Each van slot holds a single photo, which is why submit reads only index 0 of each
        // slot's id list. Setting this activity as delegate sends adds, deletes, drags and taps on
        // every layout to the shared callbacks below.
        binding.vanLicensePhotoLayout.setMaxItemCount(1);
        binding.vanLicensePhotoLayout.setDelegate(this);

        binding.wholeVanPhotoLayout.setMaxItemCount(1);
        binding.wholeVanPhotoLayout.setDelegate(this);

        // Builds one row per check item, in list order, and appends it to checkItemContainer.
        for (RainLeakResult.RainLeakCheckItem checkItem : rainLeakResult.getCheckItemList()) {
            View checkItemView = getLayoutInflater().inflate(R.layout.item_rain_leak, binding.checkItemContainer, false);
            TextView tvTitle = checkItemView.findViewById(R.id.tvTitle);
            RadioGroup rgChoose = checkItemView.findViewById(R.id.rgChoose);
            AppCompatRadioButton rbNormal = checkItemView.findViewById(R.id.rbNormal);
            AppCompatRadioButton rbAbnormal = checkItemView.findViewById(R.id.rbAbnormal);
            final BGASortableNinePhotoLayout photoLayout = checkItemView.findViewById(R.id.bgaNinePhotoLayout);
            layoutByItem.put(checkItem, photoLayout);

            tvTitle.setText(checkItem.getItemName());
            rbNormal.setText(checkItem.getItemResult1());
            rbAbnormal.setText(checkItem.getItemResult2());

            // The result is stored as the chosen option's text. Both submit and
            // refreshResultVisibility then test for "first option" by comparing itemResult with
            // itemResult1.
            rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rbNormal) {
                        // The photo grid appears only for the first option and only when the item
                        // asks for photos. Hiding it does not remove ids that were already
                        // uploaded.
                        photoLayout.setVisibility(checkItem.getPhotoNum() > 0 ? View.VISIBLE : View.GONE);
                        checkItem.setItemResult(checkItem.getItemResult1());
                    } else if (checkedId == R.id.rbAbnormal) {
                        photoLayout.setVisibility(View.GONE);
                        checkItem.setItemResult(checkItem.getItemResult2());
                    }

                    // Recomputed on every change, so resultLayout follows the current set of
                    // choices.
                    refreshResultVisibility();
                }
            });

            photoLayout.setDelegate(this);

            // With photoNum 0 the layout keeps its default maximum, but it never becomes visible
            // on either choice.
            if (checkItem.getPhotoNum() > 0)
                photoLayout.setMaxItemCount(checkItem.getPhotoNum());

            binding.checkItemContainer.addView(checkItemView);
        }

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RainLeakSubmitRequest request = new RainLeakSubmitRequest();
                request.setWorkOrderId(workOrder.getServerWorkOrderId());
                request.setWorkTeamId(UserPrefs.getUserWorkTeamId());
                request.setWorkTeamName(UserPrefs.getUserWorkTeamName());

                List<RainLeakSubmitRequest.RainLeakSubmitItem> checkResultList = new ArrayList<>();
                boolean hasWholeVanPhotos = false;
                // Items are checked in list order. The first item with no choice stops submit with
                // a toast naming it, and nothing is sent.
                for (RainLeakResult.RainLeakCheckItem checkItem : rainLeakResult.getCheckItemList()) {
                    if (TextUtils.isEmpty(checkItem.getItemResult())) {
                        showToast("请选择" + checkItem.getItemName() + "选项");
                        return;
                    }

                    RainLeakSubmitRequest.RainLeakSubmitItem submitItem = new RainLeakSubmitRequest.RainLeakSubmitItem();
                    // Photos are required and attached only when the item asks for them and its
                    // first option is chosen. Any such item also makes both van photos mandatory.
                    // For example, an item with photoNum 2 passes with one uploaded id, because
                    // only an empty list is rejected.
                    if (checkItem.getPhotoNum() > 0 && checkItem.getItemResult1().equals(checkItem.getItemResult())) {
                        hasWholeVanPhotos = true;
                        BGASortableNinePhotoLayout layout = layoutByItem.get(checkItem);
                        List<String> photos = photosByLayout.get(layout);
                        if (ObjectUtils.isEmpty(photos)) {
                            showToast("请上传" + checkItem.getItemName() + "图片");
                            return;
                        }
                        submitItem.setPhotos(photos);
                    }


                    submitItem.setId(checkItem.getId());
                    submitItem.setItemName(checkItem.getItemName());
                    submitItem.setItemOrder(checkItem.getItemOrder());
                    submitItem.setItemResult(checkItem.getItemResult());

                    checkResultList.add(submitItem);
                }

                // These checks run only when at least one photo-bearing item chose its first
                // option. If none did, the request goes out without van photo ids.
                if (hasWholeVanPhotos) {
                    List<String> vanLicensePhotos = photosByLayout.get(binding.vanLicensePhotoLayout);
                    if (ObjectUtils.isEmpty(vanLicensePhotos)) {
                        showToast("请上传含车牌的车厢照");
                        return;
                    }
                    request.setVanWithLicensePhotoUuid(vanLicensePhotos.get(0));

                    List<String> wholeVanPhotos = photosByLayout.get(binding.wholeVanPhotoLayout);
                    if (ObjectUtils.isEmpty(wholeVanPhotos)) {
                        showToast("请上传整体车厢照片");
                        return;
                    }
                    request.setWholeVanPhotoUuid(wholeVanPhotos.get(0));
                }

                request.setCheckResultList(checkResultList);

                showProgress();
                // Runs the request on the io scheduler and handles the result on the main thread.
                // Success leaves through onBackPressed, which opens WorkOrderMenuActivity. Failure
                // shows the error and keeps the form filled in, so the user can retry.
                getDisposable().add(getApiClient().submitRainLeak(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                                       @Override
                                       public void accept(String result) {
                                           dismissProgress();
                                           onBackPressed();
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dismissProgress();
                                        showError(throwable);
                                    }
                                }));
            }
        });
    }

    /**
     * Shows resultLayout when any item currently holds its first option text. Unlike submit, it
     * ignores photoNum. An item with no choice yet does not count, because equals against a null
     * result is false.
     */
    private void refreshResultVisibility() {
        boolean hasWholeVanCheck = false;
        for (RainLeakResult.RainLeakCheckItem checkItem : rainLeakResult.getCheckItemList()) {
            if (checkItem.getItemResult1().equals(checkItem.getItemResult())) {
                hasWholeVanCheck = true;
                break;
            }
        }

        if (hasWholeVanCheck) {
            binding.resultLayout.setVisibility(View.VISIBLE);
        } else {
            binding.resultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        // The picker opens only after camera permission is granted; a denial just shows a toast.
        // The picker uses request code 1 and may return up to the layout's free slots. For
        // example, a maximum of 3 with 1 photo shown allows 2 more. currentLayout is set here so
        // the result lands in this layout.
        PermissionHelper.INSTANCE.requestCamera(getCurrentActivity(), new PermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                // Camera shots are saved in a subfolder of the app root directory.
                File takePhotoDir = new File(AppFiles.getRootDir(), "BGAPhotoPickerTakePhoto");
                BGAPhotoPickerActivity.IntentBuilder photoPickerIntentBuilder = new BGAPhotoPickerActivity.IntentBuilder(LeakingRainCheckActivity.this);
                photoPickerIntentBuilder.cameraFileDir(takePhotoDir);
                photoPickerIntentBuilder.maxChooseCount(sortableNinePhotoLayout.getMaxItemCount() - sortableNinePhotoLayout.getItemCount());
                photoPickerIntentBuilder.selectedPhotos(null);
                photoPickerIntentBuilder.pauseOnScroll(false);
                Intent intent = photoPickerIntentBuilder.build();
                startActivityForResult(intent, 1);
                currentLayout = sortableNinePhotoLayout;
            }
        }, new PermissionHelper.OnDeniedListener() {
            @Override
            public void onDenied() {
                showToast("请先打开拍照权限，拍照后再进行操作");
            }
        });
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> arrayList) {
        // Repeats the drag on the id list so that ids stay at the same positions as their
        // displayed paths. The move is skipped when there is no id list or either index is past
        // its end.
        List<String> ids = photosByLayout.get(sortableNinePhotoLayout);
        if (ids != null && fromPosition < ids.size() && toPosition < ids.size()) {
            ids.add(toPosition, ids.remove(fromPosition));
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        currentLayout = sortableNinePhotoLayout;
        // The displayed path and the uploaded id are removed at the same index; a drag moves the
        // uploaded id with its photo, so both lists stay in the same order.
        sortableNinePhotoLayout.removeItem(i);

        List<String> data = photosByLayout.get(currentLayout);
        if (data == null) {
            data = new ArrayList<>();
            photosByLayout.put(currentLayout, data);
        }
        data.remove(i);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Opens a preview of the layout's current paths with request code 2, starting at the
        // tapped photo. onActivityResult then sets the preview's returned selection as that
        // layout's displayed data.
        BGAPhotoPickerPreviewActivity.IntentBuilder photoPickerPreviewIntentBuilder = new BGAPhotoPickerPreviewActivity.IntentBuilder(this);
        photoPickerPreviewIntentBuilder.previewPhotos(arrayList);
        photoPickerPreviewIntentBuilder.selectedPhotos(arrayList);
        photoPickerPreviewIntentBuilder.maxChooseCount(sortableNinePhotoLayout.getMaxItemCount());
        photoPickerPreviewIntentBuilder.currentPosition(i);

        photoPickerPreviewIntentBuilder.isFromTakePhoto(false);

        Intent intent = photoPickerPreviewIntentBuilder.build();
        startActivityForResult(intent, 2);

        currentLayout = sortableNinePhotoLayout;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Both up navigation and a successful submit come here. Instead of the default back
        // behaviour, it opens WorkOrderMenuActivity with FLAG_ACTIVITY_CLEAR_TOP.
        WorkOrderMenuActivity.start(getCurrentActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each selected path is uploaded as a separate request, and each request shows progress. A
        // path is added to the layout in the same callback that stores its returned id, so the two
        // lists stay aligned even if uploads finish out of order. A failed upload adds neither the
        // path nor an id.
        if (resultCode == RESULT_OK && requestCode == 1) {
            final ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            List<String> photoIds = photosByLayout.get(currentLayout);
            if (photoIds == null) {
                photoIds = new ArrayList<>();
                photosByLayout.put(currentLayout, photoIds);
            }
            for (final String path : photos) {
                showProgress();
                File file = new File(path);
                // photoIds may be reassigned above, so the anonymous consumer captures this final
                // copy instead.
                final List<String> finalPhotoIds = photoIds;
                getDisposable().add(getApiClient().uploadPhoto(file.getName(), file)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String args) {
                                dismissProgress();
                                // 图片上传成功后，添加图片
                                currentLayout.addLastItem(path);
                                finalPhotoIds.add(args);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable args) {
                                dismissProgress();
                                showError(args);
                            }
                        }));
            }
        } else if (requestCode == 2) {
            currentLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }
}
