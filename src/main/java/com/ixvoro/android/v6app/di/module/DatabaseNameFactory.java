package com.ixvoro.android.v6app.di.module;

import com.ixvoro.android.v6app.model.api.DatabaseName;

import case_.do_.if_;
import case_.do_.new__2;

public final class DatabaseNameFactory implements if_<DatabaseName> {

    private final AppModule module;

    public DatabaseNameFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DatabaseName get() {
        return provideDatabaseName(module);
    }

    public static DatabaseName provideDatabaseName(AppModule instance) {
        return new__2.for__4(instance.getDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DatabaseNameFactory create(AppModule module) {
        return new DatabaseNameFactory(module);
    }
}
