// Stand-in for ButterKnife's runtime ButterKnife (butterknife, served only as an AAR): only what this app calls.
package butterknife;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds the @BindView fields and @OnClick methods of a target through its checked-in
 * TargetClass_ViewBinding class, found by name (walking up the superclasses) and built with its
 * (TargetClass, View) constructor. A target with no such class gets Unbinder.EMPTY.
 */
public final class ButterKnife {

    private static final String TAG = "ButterKnife";
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();
    private static boolean debug = false;

    private ButterKnife() {
        throw new AssertionError("No instances.");
    }

    public static void setDebug(boolean debug) {
        ButterKnife.debug = debug;
    }

    /** Binds an activity against its window's decor view. */
    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Activity target) {
        View sourceView = target.getWindow().getDecorView();
        return bind(target, sourceView);
    }

    /** Binds any target (a fragment, a view holder...) against the given view. */
    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull View source) {
        Class<?> targetClass = target.getClass();
        Constructor<? extends Unbinder> constructor = findBindingConstructorForClass(targetClass);
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    @Nullable
    @UiThread
    private static Constructor<? extends Unbinder> findBindingConstructorForClass(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        String clsName = cls.getName();
        if (clsName.startsWith("android.") || clsName.startsWith("java.") || clsName.startsWith("androidx.")) {
            if (debug) {
                Log.d(TAG, "MISS: Reached framework class. Abandoning search.");
            }
            return null;
        }
        Constructor<? extends Unbinder> bindingCtor = null;
        try {
            Class<?> bindingClass = cls.getClassLoader().loadClass(clsName + "_ViewBinding");
            // The real ButterKnife asks for a public constructor taking exactly (target class,
            // View); this loop also takes a non-public constructor, made accessible, and a first
            // parameter that is only a supertype of the target class.
            for (Constructor<?> candidate : bindingClass.getDeclaredConstructors()) {
                Class<?>[] params = candidate.getParameterTypes();
                if (params.length == 2 && params[0].isAssignableFrom(cls) && params[1] == View.class
                        && Unbinder.class.isAssignableFrom(bindingClass)) {
                    candidate.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    Constructor<? extends Unbinder> typed = (Constructor<? extends Unbinder>) candidate;
                    bindingCtor = typed;
                    break;
                }
            }
            if (bindingCtor == null) {
                throw new RuntimeException("Unable to find binding constructor for " + clsName);
            }
            if (debug) {
                Log.d(TAG, "HIT: Loaded binding class and constructor.");
            }
        } catch (ClassNotFoundException e) {
            if (debug) {
                Log.d(TAG, "Not found. Trying superclass " + cls.getSuperclass().getName());
            }
            bindingCtor = cls.getSuperclass() != null ? findBindingConstructorForClass(cls.getSuperclass()) : null;
        }
        BINDINGS.put(cls, bindingCtor);
        return bindingCtor;
    }
}
