// Stand-in for Glide 4's RequestBuilder (com.bumptech.glide, its AAR's dependencies not served as jars): only what this app calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One image request. into(ImageView) shows the placeholder, decodes the image with BitmapFactory
 * off the main thread (scaled down to at most 2048 px a side) and sets it on the main Looper, or
 * shows the error drawable when it cannot be read. A later request on the same view wins.
 */
public class RequestBuilder<TranscodeType> {

    private static final int MAX_SIDE = 2048;
    private static final ExecutorService LOADER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    @NonNull
    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    @NonNull
    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** No cross-fade is ever done here, so this only keeps the call chain. */
    @NonNull
    public RequestBuilder<TranscodeType> dontAnimate() {
        return this;
    }

    @NonNull
    public ViewTarget<ImageView, TranscodeType> into(@NonNull ImageView view) {
        // Glide asserts the main thread in into() and throws elsewhere; no such check is made
        // here, and the view's scale type is never turned into a crop or fit transform.
        final Object token = new Object();
        synchronized (CURRENT) {
            CURRENT.put(view, token);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final int error = errorId;
        if (model == null || model.isEmpty()) {
            if (error != 0) {
                view.setImageResource(error);
            }
        } else {
            // Each call reads and decodes the image again, since unlike Glide there is no memory
            // or disk cache.
            LOADER.execute(() -> {
                Bitmap bitmap = decode();
                main.post(() -> {
                    synchronized (CURRENT) {
                        if (CURRENT.get(view) != token) {
                            return;
                        }
                        CURRENT.remove(view);
                    }
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    } else if (error != 0) {
                        view.setImageResource(error);
                    }
                });
            });
        }
        return new ViewTarget<>(view);
    }

    @Nullable
    private Bitmap decode() {
        try {
            byte[] data = read();
            if (data == null) {
                return null;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            // Glide sizes the image to the view; this only halves until both sides fit MAX_SIDE,
            // so 5000x3000 gets a sample of 4 and decodes at 1250x750.
            while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The image's bytes from the URL, the Uri or the file path. */
    @Nullable
    private byte[] read() throws IOException {
        String lower = model.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            } finally {
                connection.disconnect();
            }
        }
        if (lower.startsWith("content://") || lower.startsWith("file://") || lower.startsWith("android.resource://")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(model))) {
                return in == null ? null : in.readAllBytes();
            }
        }
        File file = new File(model);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
