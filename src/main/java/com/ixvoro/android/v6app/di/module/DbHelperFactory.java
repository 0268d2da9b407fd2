/*
 * Adapts AppModule.getDbHelper into a Factory of DatabaseHelper for injection; get and the static
 * provideDbHelper both route through the module's OpenHelperManager lookup, and a null helper
 * throws NullPointerException through Preconditions.checkNotNull rather than reaching consumers.
 */
package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbHelperFactory implements Factory<DatabaseHelper> {

    private final AppModule module;

    public DbHelperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DatabaseHelper get() {
        return provideDbHelper(module);
    }

    public static DbHelperFactory create(AppModule module) {
        return new DbHelperFactory(module);
    }

    public static DatabaseHelper provideDbHelper(AppModule instance) {
        return Preconditions.checkNotNull(instance.getDbHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
