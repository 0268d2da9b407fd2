// Stand-in for androidx.fragment's Fragment (served only as an AAR): only what this app calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A piece of an activity's screen with its own lifecycle, driven by the FragmentManager of the
 * FragmentActivity it is added to. A fragment added to a container gets its view from onCreateView
 * put into that container.
 */
public class Fragment {

    private Bundle arguments;
    FragmentActivity host;
    FragmentManager fragmentManager;
    View view;
    int containerId;
    String tag;
    int index = -1;
    boolean added;
    boolean created;
    boolean viewCreated;
    boolean started;
    boolean resumed;

    public Fragment() {
    }

    public void setArguments(@Nullable Bundle args) {
        // This stub throws whenever the fragment is added. The real Fragment throws only once its
        // FragmentManager has saved state.
        if (added) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        this.arguments = args;
    }

    @Nullable
    public final Bundle getArguments() {
        return arguments;
    }

    @Nullable
    public final FragmentActivity getActivity() {
        return host;
    }

    @NonNull
    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    @Nullable
    public Context getContext() {
        return host;
    }

    @NonNull
    public final Context requireContext() {
        return requireActivity();
    }

    @NonNull
    public final Resources getResources() {
        return requireContext().getResources();
    }

    @NonNull
    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    @NonNull
    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    @Nullable
    public View getView() {
        return view;
    }

    @Nullable
    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    @Nullable
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // This stub returns a plain inflater from the activity. The real Fragment takes the host's
        // inflater and installs the child FragmentManager's factory, which handles fragment tags
        // in layouts.
        return LayoutInflater.from(requireContext());
    }

    public void onAttach(@NonNull Context context) {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    /** Creates the view; the manager then puts it into the container and calls onViewCreated. */
    void performCreateView(LayoutInflater inflater, ViewGroup container) {
        view = onCreateView(inflater, container, null);
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (tag != null ? " tag=" + tag : "") + "}";
    }
}
