/*
 * Loads one image, named by a string extra on the launching intent, into a zoomable photo view
 * under a toolbar whose up arrow acts like the back key.
 */
package com.ixvoro.android.v6app.ui.image;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.v6app.R;
import com.ixvoro.android.v6app.ui.base.BaseActivity2;
import com.bumptech.glide.Glide;

import timber.log.Timber;
import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity extends BaseActivity2 {
    @BindView(R.id.photo_view) PhotoView photoView;

    private String imageUri;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_act);
        // Binding must follow setContentView because the photo view is looked up in the layout
        // just inflated. The returned unbinder is handed to the base activity.
        setUnbinder(ButterKnife.bind(this));

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        imageUri = getIntent().getStringExtra("EXTRA_IMAGE_URI");
        Timber.d(imageUri);
        // One placeholder drawable serves for both loading and failure, so a bad URI leaves the
        // placeholder on screen. dontAnimate skips the crossfade into the view.
        Glide.with(this).load(imageUri)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .dontAnimate()
                .into(photoView);
    }
}
