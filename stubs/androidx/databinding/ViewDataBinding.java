// Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime, not served at all): only what this app calls.
package androidx.databinding;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Base of the generated *Binding classes. inflateInternal and bind find the binding class of a
 * layout: first in the register map, else by the layout's resource name, so R.layout.dialog_bunch
 * in package P gives P.databinding.DialogBunchBindingImpl (or DialogBunchBinding when that class
 * is concrete), built with its (DataBindingComponent, View) constructor. A layout with no such
 * class gives null. requestRebind runs executeBindings on the main Looper.
 */
public abstract class ViewDataBinding implements ViewBinding {

    private static final Map<Integer, BiFunction<DataBindingComponent, View, ViewDataBinding>> REGISTRY =
            new HashMap<>();

    private final View root;
    protected final DataBindingComponent mBindingComponent;
    private boolean pendingRebind;
    private final Runnable rebindRunnable = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        // This runs even when the root is not attached to a window. The real runtime defers the
        // rebind until the root is attached.
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // A non-null component of another type becomes null here, and localFieldCount is ignored.
        // The real runtime throws an IllegalArgumentException for a component that is not a
        // DataBindingComponent.
        this.mBindingComponent = bindingComponent instanceof DataBindingComponent
                ? (DataBindingComponent) bindingComponent : null;
        this.root = root;
    }

    /** Tells the runtime which binding to build for a layout (the generated mapper's job). */
    public static void register(int layoutId, @NonNull BiFunction<DataBindingComponent, View, ViewDataBinding> factory) {
        REGISTRY.put(layoutId, factory);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // This posts to a Handler on the main Looper. The real runtime uses Choreographer frame
        // callbacks on API 16 and later, and also waits for a started lifecycle owner when one is
        // set.
        new Handler(Looper.getMainLooper()).post(rebindRunnable);
    }

    protected void setRootTag(View view) {
        // The binding goes into the view's plain tag, overwriting any tag already there. The real
        // runtime stores it under its own R.id.dataBinding key.
        view.setTag(this);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(bindingComponent, view, layoutId);
    }

    @Nullable
    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        DataBindingComponent component = bindingComponent instanceof DataBindingComponent
                ? (DataBindingComponent) bindingComponent : null;
        BiFunction<DataBindingComponent, View, ViewDataBinding> factory = REGISTRY.get(layoutId);
        if (factory != null) {
            return factory.apply(component, root);
        }
        Class<? extends ViewDataBinding> bindingClass = findBindingClass(root.getResources(), layoutId);
        if (bindingClass == null) {
            return null;
        }
        try {
            Constructor<? extends ViewDataBinding> ctor =
                    bindingClass.getDeclaredConstructor(DataBindingComponent.class, View.class);
            ctor.setAccessible(true);
            return ctor.newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding " + bindingClass.getName(), e);
        }
    }

    @Nullable
    private static Class<? extends ViewDataBinding> findBindingClass(Resources res, int layoutId) {
        String entry;
        String pkg;
        try {
            entry = res.getResourceEntryName(layoutId);
            pkg = res.getResourcePackageName(layoutId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        StringBuilder name = new StringBuilder(pkg).append(".databinding.");
        for (String part : entry.split("_")) {
            if (!part.isEmpty()) {
                name.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1));
            }
        }
        name.append("Binding");
        for (String candidate : new String[]{name + "Impl", name.toString()}) {
            try {
                Class<?> cls = Class.forName(candidate, false, ViewDataBinding.class.getClassLoader());
                if (ViewDataBinding.class.isAssignableFrom(cls)
                        && !java.lang.reflect.Modifier.isAbstract(cls.getModifiers())) {
                    return cls.asSubclass(ViewDataBinding.class);
                }
            } catch (ClassNotFoundException notThisOne) {
                // try the next name
            }
        }
        return null;
    }

    /**
     * Walks the tree under root and puts each view whose id is in viewsWithIds into the slot the
     * map gives it; slot 0 is the root.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        if (numBindings > 0) {
            bindings[0] = root;
        }
        // includes is ignored, and views are matched only by id. The real runtime also binds
        // included layouts and views marked with binding tags.
        mapViews(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && viewsWithIds != null) {
            int id = view.getId();
            if (id != View.NO_ID) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && index < bindings.length && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Which included layouts a binding has; this app's bindings have none (always null). */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }
    }
}
