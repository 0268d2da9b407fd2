package com.ixvoro.android.v6app.data.dao;

import com.ixvoro.android.v6app.database.DatabaseHelper;
import break_.do_.do_;
import case_.do_.if_;

/**
 * 由 DatabaseHelper 的提供者创建 DataAccessImpl 实例的工厂
 */
public final class DbHelperProvider implements if_<DataAccessImpl> {
  private final do_<DatabaseHelper> helperProvider;

  public DbHelperProvider(do_<DatabaseHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public DataAccessImpl get() {
    return newInstance(helperProvider.get());
  }

  public static DbHelperProvider create(do_<DatabaseHelper> helperProvider) {
    return new DbHelperProvider(helperProvider);
  }

  public static DataAccessImpl newInstance(DatabaseHelper helper) {
    return new DataAccessImpl(helper);
  }
}
