/*
 * Collects a list of image strings and a position, then opens ImagePreviewActivity for the single
 * image at that position.
 */
package com.ixvoro.android.v6app.ui.image;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开图片预览：预览图片列表中指定位置的一张
 */
public class ImagePreviewBuilder {

    /**
     * Holds its own list of the entries, so later changes to the caller's list do not affect it.
     */
    private final List<String> imageList = new ArrayList<>();
    private int position;
    private boolean showDeleteButton;

    public void setImageList(List<String> images) {
        imageList.clear();
        imageList.addAll(images);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** 是否显示删除按钮；预览页不提供删除 */
    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    public void show(Activity activity) {
        // An out-of-range position makes show do nothing rather than throw; this includes any
        // position on an empty list.
        if (position < 0 || position >= imageList.size()) {
            return;
        }
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // Only the chosen entry travels in the intent, under the key EXTRA_IMAGE_URI.
        intent.putExtra("EXTRA_IMAGE_URI", imageList.get(position));
        activity.startActivity(intent);
    }
}
