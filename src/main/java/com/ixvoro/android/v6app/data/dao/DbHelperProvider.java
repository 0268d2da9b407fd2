/*
 * Dagger factory that builds a DataAccessImpl from a DatabaseHelper supplied by a Provider.
 */
package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * 由 DatabaseHelper 的提供者创建 DataAccessImpl 实例的工厂
 */
public final class DbHelperProvider implements Factory<DataAccessImpl> {
  private final Provider<DatabaseHelper> helperProvider;

  public DbHelperProvider(Provider<DatabaseHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public DataAccessImpl get() {
    // The provider is asked for a helper on every get, and every call returns a new
    // DataAccessImpl.
    return newInstance(helperProvider.get());
  }

  public static DbHelperProvider create(Provider<DatabaseHelper> helperProvider) {
    return new DbHelperProvider(helperProvider);
  }

  public static DataAccessImpl newInstance(DatabaseHelper helper) {
    return new DataAccessImpl(helper);
  }
}
