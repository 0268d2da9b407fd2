// Stand-in for androidx.fragment's FragmentTransaction (served only as an AAR): only what this app calls.
package androidx.fragment.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/** A batch of fragment adds, replaces and removes that commit() runs on the main Looper. */
public abstract class FragmentTransaction {

    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final String tag;

        Op(int cmd, Fragment fragment, int containerId, String tag) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
            this.tag = tag;
        }
    }

    final List<Op> ops = new ArrayList<>();
    boolean committed;

    @NonNull
    public FragmentTransaction add(@NonNull Fragment fragment, @Nullable String tag) {
        // A tag is simply overwritten when the op runs; the library throws IllegalStateException
        // when an added fragment already has a different tag.
        ops.add(new Op(OP_ADD, fragment, 0, tag));
        return this;
    }

    @NonNull
    public FragmentTransaction replace(int containerViewId, @NonNull Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        ops.add(new Op(OP_REPLACE, fragment, containerViewId, null));
        return this;
    }

    @NonNull
    public FragmentTransaction remove(@NonNull Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, 0, null));
        return this;
    }

    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
