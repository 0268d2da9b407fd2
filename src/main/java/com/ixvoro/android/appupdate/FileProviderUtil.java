/*
 * Builds a Uri for a file: on API 24 and above it goes through this FileProvider under the package
 * name plus ".fileprovider", and below that it is a plain file Uri. Creating the provider also
 * passes its context to ContextHolder.
 */
package com.ixvoro.android.appupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtil extends FileProvider {

    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is derived from the package name, so it must match the one this
            // provider is registered under for getUriForFile to resolve it.
            String authority = context.getPackageName() + ".fileprovider";
            uri = getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Hand the provider's context to the update module as early as possible
        ContextHolder.init(getContext());
        return super.onCreate();
    }

}
