/*
 * Dagger-style factory that turns DialogModule.newDisposables into a Provider of
 * CompositeDisposable; each get call returns a fresh, empty container, and a null from the module
 * raises NullPointerException with the given message.
 */
package com.ixvoro.android.v6app.di.module;

import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CatchHelperFactory implements Factory<CompositeDisposable> {

    private final DialogModule module;

    public CatchHelperFactory(DialogModule module) {
        this.module = module;
    }

    @Override
    public CompositeDisposable get() {
        return provideCatchHelper(module);
    }

    public static CompositeDisposable provideCatchHelper(DialogModule instance) {
        return Preconditions.checkNotNull(instance.newDisposables(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
