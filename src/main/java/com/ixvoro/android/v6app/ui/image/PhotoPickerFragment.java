/*
 * Shows the selected photo paths in a sortable nine-grid layout and keeps the fragment's own paths
 * list in step with it. The list can be set before or after the view exists. onCreateView copies
 * the configured maximum, the editable flag and the current paths into the layout. Adding (through
 * the library photo picker, whose result arrives in onActivityResult), deleting and reordering
 * update both the layout and paths. Tapping a photo opens a preview.
 */
package com.ixvoro.android.v6app.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvoro.android.v6app.app.AppFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/**
 * 照片选择：九宫格显示已选照片，可编辑时可从相册选取、删除，点击照片预览
 */
public class PhotoPickerFragment extends Fragment implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Request code that ties the picker result back to this fragment in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;

    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * maxCount and editable are read only in onCreateView, so calling their setters after the view
     * is created does not change the layout.
     */
    private int maxCount = 9;
    private boolean editable = true;
    private BGASortableNinePhotoLayout photoLayout;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Passing null clears the selection. If the view already exists, the layout is refreshed at
     * once; otherwise onCreateView picks up paths later.
     */
    public void setData(List<String> data) {
        paths.clear();
        if (data != null) {
            paths.addAll(data);
        }
        if (photoLayout != null) {
            photoLayout.setData(paths);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** 当前选中的照片路径 */
    public List<String> getSelectedPaths() {
        // Returns a copy, so callers cannot change the fragment's list.
        return new ArrayList<>(paths);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        photoLayout = new BGASortableNinePhotoLayout(inflater.getContext());
        photoLayout.setMaxItemCount(maxCount);
        photoLayout.setEditable(editable);
        photoLayout.setData(paths);
        photoLayout.setDelegate(this);
        return photoLayout;
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, ArrayList<String> models) {
        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(getActivity())
                .cameraFileDir(new File(AppFiles.getRootDir(), "BGAPhotoPickerTakePhoto"))
                .maxChooseCount(layout.getMaxItemCount() - layout.getItemCount())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same index from the layout and from paths, so the two stay aligned.
        layout.removeItem(position);
        paths.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models) {
        ImagePreviewBuilder builder = new ImagePreviewBuilder();
        // ImagePreviewBuilder copies paths and opens only the tapped image.
        builder.setImageList(paths);
        builder.setPosition(position);
        builder.setShowDeleteButton(false);
        builder.show(getActivity());
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout layout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Rebuilds paths from the layout's reordered models, so later getSelectedPaths results
        // follow the on-screen order.
        ArrayList<String> ordered = new ArrayList<>(models);
        paths.clear();
        paths.addAll(ordered);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker, a different request code or missing data leaves the selection
        // unchanged. Otherwise each chosen photo is appended to both paths and the layout, in the
        // same order.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            for (String path : BGAPhotoPickerActivity.getSelectedPhotos(data)) {
                paths.add(path);
                photoLayout.addLastItem(path);
            }
        }
    }
}
