/*
 * File provider whose creation initialises AppComponents with its context. getUriForFile hands out
 * content URIs under the authority built from the package name plus ".BestProvider" on API 24 and
 * above, and plain file URIs on older versions.
 */
package com.ixvoro.android.kit.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;

import kit.core.app.runtime.support.AppComponents;
import support.compat.content.BaseFileProvider;

public class BestProvider extends BaseFileProvider {

    @Override
    public boolean onCreate() {
        AppComponents.init(getContext());
        return super.onCreate();
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return BaseFileProvider.getContentUri(context, getAuthority(context), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".BestProvider";
    }

}
