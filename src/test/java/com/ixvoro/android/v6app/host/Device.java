package com.ixvoro.android.v6app.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.android.androidlibs.common.view.EditTextScanner;
import com.ixvoro.android.androidlibs.common.view.ScannerManager;
import com.ixvoro.android.v6app.app.scan.HttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device as its user sees it, under Robolectric: it starts activities as the system would, runs the main
 * looper, and takes the commands of the start command (type, click, item, scan, key, back, wait, start).
 */
public class Device {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private boolean autoServices = true;
    private boolean clockFollowsRealTime = true;
    private String lastToast;
    /** The last intent the app started for another app (installer, settings, camera). */
    private Intent outside;
    /** An activity started for a result: its caller and the intent that started it. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The caller and intent of the outside screen on top, when it was started for a result. */
    private Object[] outsideCaller;

    /** The device's picture folder holds a few photos, as a phone's does: three small plain images. */
    public Device() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        int[] colours = {0xC62828, 0x2E7D32, 0x1565C0};
        for (int i = 0; i < colours.length && (pictures.isDirectory() || pictures.mkdirs()); i++) {
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int p = 0; p < 64 * 48; p++) {
                image.setRGB(p % 64, p / 64, colours[i]);
            }
            File photo = new File(pictures, "IMG_000" + (i + 1) + ".jpg");
            try {
                ImageIO.write(image, "jpg", photo);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            photo.setLastModified(1_700_000_000_000L + i * 60_000L);
        }
    }

    /** Starts the manifest's launcher activity. */
    public Device launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public Device start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + intent.getComponent(), e);
        }
        settle();
        return this;
    }

    /**
     * Starts an activity the manifest declares, by its simple or full class name, with extras KEY=VALUE (a string)
     * or KEY:TYPE=VALUE: TYPE int, an enum class (VALUE its constant) or another class (VALUE its JSON as the server
     * sends it, read with the app's Gson), as the screens that start it put them.
     */
    public Device start(String name, String... extras) {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), declared(name)));
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            int colon = key.indexOf(':');
            if (colon < 0) {
                intent.putExtra(key, value);
            } else {
                intent.putExtra(key.substring(0, colon), typed(key.substring(colon + 1), value));
            }
        }
        return start(intent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Serializable typed(String type, String value) {
        if ("int".equals(type)) {
            return Integer.valueOf(value);
        }
        try {
            Class<?> cls = Class.forName(type);
            return cls.isEnum() ? Enum.valueOf((Class) cls, value) : (Serializable) HttpHelper.getGson().fromJson(value, cls);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no class " + type, e);
        }
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Device type(String id, String text) {
        TextView view = (TextView) view(id);
        view.requestFocus();
        view.setText(text);
        return settle();
    }

    /** Clicks a dialog button or a view, named by its id or its visible text. */
    public Device click(String idOrText) {
        Dialog dialog = dialog();
        Button button = button(dialog, idOrText);
        if (button != null) {
            button.performClick();
            return settle();
        }
        View target = dialog != null ? find(dialog.getWindow().getDecorView(), idOrText) : null;
        if (target == null) {
            target = view(idOrText);
        }
        if (target.getParent() instanceof AdapterView) {
            // a list's row, picked by its text
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int n = list.getPositionForView(target);
            list.performItemClick(target, n, list.getItemIdAtPosition(n));
            return settle();
        }
        target.performClick();
        return settle();
    }

    /** Clicks row N (from 0) of a list. */
    public Device item(String listId, int n) {
        View list = view(listId);
        if (list instanceof AbsSpinner) {
            ((AbsSpinner) list).setSelection(n);
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (n < adapterView.getFirstVisiblePosition() || n > adapterView.getLastVisiblePosition()) {
                // scrolled to, as the user does
                adapterView.setSelection(n);
                adapterView.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                adapterView.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            }
            View row = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            if (adapterView.getOnItemClickListener() == null && row instanceof ViewGroup
                    && ((ViewGroup) row).getChildCount() == 1 && ((ViewGroup) row).getChildAt(0) instanceof Button) {
                // a row that is one button
                ((ViewGroup) row).getChildAt(0).performClick();
            } else {
                adapterView.performItemClick(row, n, adapterView.getItemIdAtPosition(n));
            }
        } else {
            // a finger on the row's middle: the tap reaches the view there that takes it
            View row = ((ViewGroup) list).getChildAt(n);
            float x = row.getLeft() + row.getWidth() / 2f;
            float y = row.getTop() + row.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
                list.dispatchTouchEvent(touch);
                touch.recycle();
            }
        }
        return settle();
    }

    /**
     * What the PDA scanner delivers: to a focused scanner field, the code through the scanner manager; to a plain
     * field, the code typed followed by the enter key.
     */
    public Device scan(String code) {
        Dialog dialog = dialog();
        View focused = dialog != null ? dialog.getCurrentFocus() : activity().getCurrentFocus();
        if (!(focused instanceof EditText) && dialog != null) {
            focused = firstEditText(dialog.getWindow().getDecorView());
        }
        if (!(focused instanceof EditText)) {
            focused = firstEditText(activity().getWindow().getDecorView());
        }
        focused.requestFocus();
        if (focused instanceof EditTextScanner && ScannerManager.getInstance().getScanListener() != null) {
            ScannerManager.getInstance().deliver(code);
        } else {
            EditText field = (EditText) focused;
            field.setText(code);
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        return settle();
    }

    public Device key(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
        Activity activity = activity();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        return settle();
    }

    public Device back() {
        Dialog dialog = dialog();
        if (outsideCaller != null) {
            returnFromOutside();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else {
            activity().onBackPressed();
        }
        return settle();
    }

    /** Lets background work finish for up to ms milliseconds, running the main looper meanwhile. */
    public Device waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        long now;
        do {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // the device's clock moves as the real one does, however long a settle took
            now = System.currentTimeMillis();
            if (clockFollowsRealTime) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            }
            last = now;
        } while (now < end);
        return settle();
    }

    /** Runs the main looper, follows started activities and drops finished ones. */
    public Device settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Activity top = activity();
            if (top != null) {
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null && isActivity(next.getComponent().getClassName())) {
                    clearTopIfAsked(next);
                    Class<? extends Activity> cls;
                    try {
                        cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                    boolean forResult = requestCode(top, next) >= 0;
                    ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next);
                    if (forResult) {
                        callers.put(started.get(), new Object[]{top, next});
                    }
                    stack.add(started.setup());
                    changed = true;
                } else if (PERMISSIONS_REQUEST.equals(next == null ? null : next.getAction())) {
                    allow(top, next, requestCode(top, next));
                } else if (next != null) {
                    outside = next;
                    outsideCaller = requestCode(top, next) >= 0 ? new Object[]{top, next} : null;
                }
            }
            changed |= autoServices && runServices();
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    if (!c.get().isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                    stack.remove(i);
                    changed = true;
                    deliverResult(c.get());
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).resume();
                    }
                }
            }
            if (!changed) {
                break;
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            lastToast = toast.toString();
        }
        return this;
    }

    /** The request code if the top activity started this intent for a result, else -1; every start is also kept
     *  in the list of starts for results, taken here in step. */
    private static int requestCode(Activity top, Intent next) {
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        return started != null && started.intent == next ? started.requestCode : -1;
    }

    private static final String PERMISSIONS_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    /** The user allows a runtime permission request, for the permissions the manifest declares. */
    private static void allow(Activity activity, Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        List<String> declared = Arrays.asList(packageInfo(PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            if (declared.contains(names[i])) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            }
            results[i] = activity.checkSelfPermission(names[i]);
        }
        activity.onRequestPermissionsResult(requestCode, names, results);
    }

    /** Back from an outside screen started for a result, to its caller; installs from this app are allowed in the
     *  unknown-sources settings, as the user sets them there. */
    private void returnFromOutside() {
        Activity caller = (Activity) outsideCaller[0];
        Intent intent = (Intent) outsideCaller[1];
        outsideCaller = null;
        outside = null;
        if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        }
        shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
    }

    /** As the system does: the result of a finished activity goes to the activity that started it for one. */
    private void deliverResult(Activity finished) {
        Object[] caller = callers.remove(finished);
        if (caller != null && !((Activity) caller[0]).isDestroyed()) {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1], shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
    }

    /** Whether {@link #waitFor} moves the device's clock with the real one; a test that moves it itself turns this off. */
    public Device clockFollowsRealTime(boolean on) {
        clockFollowsRealTime = on;
        return this;
    }

    /** Whether {@link #settle} runs the services the app started; a test that runs them itself turns this off. */
    public Device autoServices(boolean on) {
        autoServices = on;
        return this;
    }

    /** Starts and stops the services the app asked for, as the system does: a running service gets each new start. */
    public boolean runServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                try {
                    running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, running);
            }
            running.withIntent(intent).startCommand(0, ++startId);
            changed = true;
        }
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        return changed;
    }

    private void clearTopIfAsked(Intent next) {
        boolean clearTask = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 && !clearTask) {
            return;
        }
        int from = clearTask ? 0 : -1;
        for (int i = stack.size() - 1; i >= 0 && from < 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
                from = i;
            }
        }
        while (from >= 0 && stack.size() > from) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
    }

    private static Button button(Dialog dialog, String text) {
        if (dialog instanceof AlertDialog) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                    return button;
                }
            }
        }
        return null;
    }

    /** A dialog shown on a looper thread of its own (BlockingDialog) while the main thread waits for its answer. */
    public Dialog blockingDialog() {
        Dialog dialog = dialog();
        Handler handler = dialog == null ? null : dialog.getWindow().getDecorView().getHandler();
        return handler != null && handler.getLooper() != Looper.getMainLooper() ? dialog : null;
    }

    /** Taps a button of a blocking dialog on the dialog's own thread, from any thread, and waits until it closes. */
    public void answer(Dialog blocking, String text) {
        Button button = button(blocking, text);
        if (button == null) {
            throw new IllegalArgumentException("no button " + text);
        }
        button.post(button::performClick);
        long end = System.currentTimeMillis() + 5000;
        while (blocking.isShowing() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The newest dialog still open over the top activity. */
    public Dialog dialog() {
        List<Dialog> open = dialogs();
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /**
     * The dialogs open over the top activity, oldest first. Read from a copy of Robolectric's list, taken at once: the
     * command-reading thread asks while the main thread may show a dialog (a slot it grew meanwhile is copied as null).
     */
    public List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Object shown : ShadowDialog.getShownDialogs().toArray()) {
            Dialog dialog = (Dialog) shown;
            Activity owner = dialog == null ? null : owner(dialog.getContext());
            if (dialog != null && dialog.isShowing() && (owner == null || owner == activity())) {
                open.add(dialog);
            }
        }
        return open;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public String lastToast() {
        return lastToast;
    }

    public Intent outside() {
        return outside;
    }

    public View view(String idOrText) {
        Activity activity = activity();
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), idOrText);
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), idOrText);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + activity.getClass().getSimpleName());
        }
        return found;
    }

    /** The screen as text: activity, title, visible views with id and text, list rows, each open dialog, last toast,
     *  the notifications posted, an intent started outside the app. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = activity();
        if (activity == null) {
            out.append("(no activity)\n");
        } else {
            out.append("== ").append(activity.getClass().getSimpleName()).append(" | ").append(activity.getTitle()).append('\n');
            dump(activity.getWindow().getDecorView(), out, "  ", new HashMap<>());
            for (Dialog dialog : dialogs()) {
                out.append("-- dialog\n");
                dump(dialog.getWindow().getDecorView(), out, "  ", new HashMap<>());
            }
        }
        if (lastToast != null) {
            out.append("-- toast: ").append(lastToast).append('\n');
        }
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notice : shadowOf(notices).getAllNotifications()) {
            out.append("-- notice: ").append(notice.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
                    .append(notice.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (outside != null) {
            out.append("-- started outside the app: ").append(outside.getAction()).append(' ').append(outside.getData())
                    .append(' ').append(outside.getType()).append('\n');
        }
        return out.toString();
    }

    /** Prints the view and what it holds; an id that repeats is told apart as ID#N, the Nth visible view with it. */
    private void dump(View view, StringBuilder out, String indent, Map<String, Integer> seen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = label(view, seen);
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (id != null || (text != null && text.length() > 0)) {
                out.append(indent).append(id == null ? "-" : id).append(" [").append(view.getClass().getSimpleName()).append("] ")
                        .append(text);
                if (view instanceof CompoundButton) {
                    out.append(((CompoundButton) view).isChecked() ? " (on)" : " (off)");
                }
                if ((text == null || text.length() == 0) && hint != null) {
                    out.append(" (").append(hint).append(')');
                }
                if (((TextView) view).getError() != null) {
                    out.append(" !").append(((TextView) view).getError());
                }
                out.append('\n');
            }
        } else if (view instanceof ImageView && id != null && ((ImageView) view).getDrawable() != null) {
            // the size of the image it shows
            Drawable image = ((ImageView) view).getDrawable();
            out.append(indent).append(id).append(" [").append(view.getClass().getSimpleName()).append("] ")
                    .append(image.getIntrinsicWidth()).append('x').append(image.getIntrinsicHeight()).append('\n');
        } else if (view instanceof AbsListView || (view instanceof ViewGroup && id != null && view.getClass().getSimpleName().contains("Recycler"))) {
            ViewGroup list = (ViewGroup) view;
            out.append(indent).append(id).append(" [list, ").append(list.getChildCount()).append(" rows]\n");
            for (int i = 0; i < list.getChildCount(); i++) {
                out.append(indent).append("  #").append(i).append(' ').append(rowText(list.getChildAt(i), seen)).append('\n');
            }
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, indent, seen);
            }
        }
    }

    /** A row's texts; a field to type in or a button to tick is shown with its id, a ticked row with (on). */
    private static String rowText(View row, Map<String, Integer> seen) {
        StringBuilder text = new StringBuilder();
        String id = label(row, seen);
        if (row instanceof TextView) {
            String shown = ((TextView) row).getText().toString() + (row instanceof Checkable
                    ? (((Checkable) row).isChecked() ? " (on)" : " (off)") : "");
            return id != null && (row instanceof EditText || row instanceof CompoundButton) ? id + " " + shown : shown;
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View child = ((ViewGroup) row).getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                String part = rowText(child, seen);
                if (!part.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " | ").append(part);
                }
            }
        }
        return text.toString();
    }

    /** The first view with the id or visible text; ID#N is the Nth visible view with the id, as the screen names it. */
    private static View find(View root, String idOrText) {
        View found = find(root, idOrText, new int[]{1});
        int hash = idOrText.lastIndexOf('#');
        if (found == null && hash > 0 && idOrText.substring(hash + 1).matches("\\d+")) {
            found = find(root, idOrText.substring(0, hash), new int[]{Integer.parseInt(idOrText.substring(hash + 1))});
        }
        return found;
    }

    private static View find(View root, String idOrText, int[] nth) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((idOrText.equals(idName(root)) || (root instanceof TextView && idOrText.contentEquals(((TextView) root).getText())))
                && --nth[0] == 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), idOrText, nth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstEditText(View root) {
        if (root instanceof EditText && root.getVisibility() == View.VISIBLE) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view's id as the screen names it: ID, or ID#N for the Nth visible view with an id that repeats. */
    private static String label(View view, Map<String, Integer> seen) {
        String id = idName(view);
        if (id == null) {
            return null;
        }
        int n = seen.merge(id, 1, Integer::sum);
        return n == 1 ? id : id + "#" + n;
    }

    private static String idName(View view) {
        // the app's ids and the framework's (android:id/list), not the generated ones
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isActivity(String className) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String declared(String name) {
        for (ActivityInfo info : packageInfo(PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("the manifest declares no activity " + name);
    }

    private static PackageInfo packageInfo(int flags) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
