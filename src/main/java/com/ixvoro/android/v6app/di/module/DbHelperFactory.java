package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.database.DatabaseHelper;

import case_.do_.if_;
import case_.do_.new__2;

public final class DbHelperFactory implements if_<DatabaseHelper> {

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
        return new__2.for__4(instance.getDbHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
