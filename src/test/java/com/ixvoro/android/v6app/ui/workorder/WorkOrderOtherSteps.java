package com.ixvoro.android.v6app.ui.workorder;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of the other work-order screens share: a fresh server, the screens' extras, the photo picker. */
abstract class WorkOrderOtherSteps extends AppTest {

    /** Each test starts from the seeded server state, with the camera allowed and two photos on the device. */
    @Before
    public void freshServerAndPhotos() throws IOException {
        server.stop();
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (String name : new String[]{"van.jpg", "plate.jpg"}) {
            Files.write(new File(dir, name).toPath(), ("photo " + name).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A seeded work order as the app reads it from the server. */
    protected WorkOrder workOrder(long id) {
        JsonObject row = server.state().first("workOrders", w -> w.get("workOrderId").getAsLong() == id);
        return HttpHelper.getGson().fromJson(row, WorkOrder.class);
    }

    protected <T> T fromJson(String json, Class<T> type) {
        return HttpHelper.getGson().fromJson(json, type);
    }

    /** Starts a screen with its extras (key, value, key, value...) as they are typed on the start command. */
    protected void open(Class<? extends Activity> screen, Object... extras) {
        String[] typed = new String[extras.length / 2];
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object value = extras[i + 1];
            typed[i / 2] = value instanceof Integer ? extras[i] + ":int=" + value
                    : extras[i] + ":" + value.getClass().getName() + "=" + HttpHelper.getGson().toJson(value);
        }
        device.start(screen.getSimpleName(), typed);
    }

    /** Taps the "+" of a photo grid, picks the first photo in the picker and confirms. */
    protected void pickPhoto(View grid) {
        pickPhoto(grid, 0);
    }

    /** Taps the "+" of a photo grid, picks photo n of the picker's list and confirms. */
    protected void pickPhoto(View grid, int n) {
        plus(grid).performClick();
        device.settle();
        waitForScreen("BGAPhotoPickerActivity", 5000);
        ListView photos = device.activity().findViewById(android.R.id.list);
        photos.performItemClick(photos.getChildAt(n), n, photos.getItemIdAtPosition(n));
        device.click("确定");
        device.waitFor(300);
    }

    private static View plus(View view) {
        if (view instanceof TextView && "+".contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = plus(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
