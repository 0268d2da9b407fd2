package com.ixvoro.android.v6app.ui.workorder;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.ixvoro.android.v6app.app.scan.HttpHelper;
import com.ixvoro.android.v6app.entity.WorkOrder;
import com.ixvoro.android.v6app.host.AppTest;

import org.junit.Before;

import java.io.IOException;
import java.nio.file.Paths;

import server.StandInServer;

/** Steps the tests of the other work-order screens share: a fresh server, the screens' extras, the photo picker. */
abstract class WorkOrderOtherSteps extends AppTest {

    /** Each test starts from the seeded server state. */
    @Before
    public void freshServer() throws IOException {
        server.stop();
        server = StandInServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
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

    /** Taps a photo grid's "+" ("+" the first on the screen, "+#2" the second), ticks photo n of the device's
     *  pictures in the picker and confirms. */
    protected void pickPhoto(String plus, int n) {
        device.click(plus);
        waitForScreen("BGAPhotoPickerActivity", 5000);
        device.item("list", n).click("确定");
        device.waitFor(300);
    }
}
