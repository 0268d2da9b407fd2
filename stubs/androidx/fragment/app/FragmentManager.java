// Stand-in for androidx.fragment's FragmentManager (served only as an AAR): only what this app calls.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the fragments of one FragmentActivity and moves each one through its lifecycle so that it
 * matches the activity's own state. Committed transactions run on the main Looper.
 */
public class FragmentManager {

    private static final int HOST_INITIALIZING = 0;
    private static final int HOST_CREATED = 1;
    private static final int HOST_STARTED = 2;
    private static final int HOST_RESUMED = 3;
    private static final int HOST_DESTROYED = -1;

    private final FragmentActivity host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Fragment> added = new ArrayList<>();
    private final List<Fragment> byIndex = new ArrayList<>();
    private final List<BackStackRecord> pending = new ArrayList<>();
    private int hostState = HOST_INITIALIZING;
    private boolean executing;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    @NonNull
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord();
    }

    /** Runs the committed transactions now instead of waiting for the main Looper. */
    public boolean executePendingTransactions() {
        // A nested call returns false here; the library's FragmentManager throws
        // IllegalStateException when it is already executing transactions.
        if (executing) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                BackStackRecord record = pending.remove(0);
                for (FragmentTransaction.Op op : record.ops) {
                    run(op);
                }
                didSomething = true;
            }
        } finally {
            executing = false;
        }
        return didSomething;
    }

    @Nullable
    public Fragment findFragmentByTag(@Nullable String tag) {
        // Only added fragments are searched here; the library's FragmentManager goes on to its
        // other active fragments, such as those on the back stack, when no added one matches.
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    @Nullable
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.containerId == id) {
                return f;
            }
        }
        return null;
    }

    @NonNull
    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    // ---- called by FragmentActivity as it moves through its lifecycle ----

    void dispatchCreate() {
        hostState = HOST_CREATED;
        moveAll();
    }

    void dispatchStart() {
        hostState = HOST_STARTED;
        executePendingTransactions();
        moveAll();
    }

    void dispatchResume() {
        hostState = HOST_RESUMED;
        executePendingTransactions();
        moveAll();
    }

    void dispatchPause() {
        hostState = HOST_STARTED;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.resumed) {
                f.resumed = false;
                f.onPause();
            }
        }
    }

    void dispatchStop() {
        hostState = HOST_CREATED;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.started) {
                f.started = false;
                f.onStop();
            }
        }
    }

    void dispatchDestroy() {
        hostState = HOST_DESTROYED;
        pending.clear();
        for (Fragment f : new ArrayList<>(added)) {
            removeFragment(f);
        }
    }

    @Nullable
    Fragment fragmentForIndex(int index) {
        return index >= 0 && index < byIndex.size() ? byIndex.get(index) : null;
    }

    // ---- transactions ----

    private void run(FragmentTransaction.Op op) {
        switch (op.cmd) {
            case FragmentTransaction.OP_ADD:
                addFragment(op.fragment, 0, op.tag);
                break;
            case FragmentTransaction.OP_REPLACE:
                for (Fragment old : new ArrayList<>(added)) {
                    if (old.containerId == op.containerId && old != op.fragment) {
                        removeFragment(old);
                    }
                }
                addFragment(op.fragment, op.containerId, op.tag);
                break;
            case FragmentTransaction.OP_REMOVE:
                removeFragment(op.fragment);
                break;
            default:
                break;
        }
    }

    private void addFragment(Fragment f, int containerId, String tag) {
        // Adding a fragment that is already added is ignored in this stub, while the library
        // throws IllegalStateException.
        if (added.contains(f)) {
            return;
        }
        if (hostState == HOST_DESTROYED) {
            return;
        }
        f.containerId = containerId;
        if (tag != null) {
            f.tag = tag;
        }
        f.index = byIndex.size();
        byIndex.add(f);
        f.fragmentManager = this;
        f.added = true;
        added.add(f);
        moveUp(f);
    }

    private void moveAll() {
        for (Fragment f : new ArrayList<>(added)) {
            moveUp(f);
        }
    }

    private void moveUp(Fragment f) {
        if (hostState < HOST_CREATED) {
            return;
        }
        if (!f.created) {
            f.host = host;
            f.onAttach(host);
            // The saved state passed to onCreate, and below to onActivityCreated, is always null
            // here; the library passes the fragment's saved state when it is being restored.
            f.onCreate(null);
            f.created = true;
        }
        if (!f.viewCreated && added.contains(f)) {
            LayoutInflater inflater = f.onGetLayoutInflater(null);
            ViewGroup container = null;
            if (f.containerId != 0) {
                View found = host.findViewById(f.containerId);
                if (!(found instanceof ViewGroup)) {
                    throw new IllegalArgumentException("No view found for id 0x"
                            + Integer.toHexString(f.containerId) + " for fragment " + f);
                }
                container = (ViewGroup) found;
            }
            f.performCreateView(inflater, container);
            f.viewCreated = true;
            if (f.view != null) {
                if (container != null) {
                    container.addView(f.view);
                }
                f.onViewCreated(f.view, null);
            }
            f.onActivityCreated(null);
        }
        if (hostState >= HOST_STARTED && !f.started && added.contains(f)) {
            f.started = true;
            f.onStart();
        }
        if (hostState >= HOST_RESUMED && !f.resumed && added.contains(f)) {
            f.resumed = true;
            f.onResume();
        }
    }

    private void removeFragment(Fragment f) {
        if (!added.remove(f)) {
            return;
        }
        if (f.resumed) {
            f.resumed = false;
            f.onPause();
        }
        if (f.started) {
            f.started = false;
            f.onStop();
        }
        if (f.viewCreated) {
            f.viewCreated = false;
            f.onDestroyView();
            if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) f.view.getParent()).removeView(f.view);
            }
            f.view = null;
        }
        if (f.created) {
            f.created = false;
            f.onDestroy();
            f.onDetach();
        }
        f.added = false;
        f.host = null;
        f.fragmentManager = null;
    }

    private final class BackStackRecord extends FragmentTransaction {

        @Override
        public int commit() {
            return enqueue();
        }

        @Override
        public int commitAllowingStateLoss() {
            return enqueue();
        }

        /**
         * commit and commitAllowingStateLoss both come here, so commit never fails after the
         * activity's state is saved, unlike the library's commit, which throws
         * IllegalStateException then.
         */
        private int enqueue() {
            if (committed) {
                throw new IllegalStateException("commit already called");
            }
            committed = true;
            pending.add(this);
            handler.post(FragmentManager.this::executePendingTransactions);
            return -1;
        }
    }
}
