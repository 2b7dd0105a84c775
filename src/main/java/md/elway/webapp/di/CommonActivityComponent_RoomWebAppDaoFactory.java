/*
 * Provides WebAppDao by passing the AppDatabase from its provider to the module's roomWebAppDao
 * method. Each get resolves the database first and only then asks the module for the DAO, and the
 * static helper raises an exception on a null DAO.
 */
package md.elway.webapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;
import md.elway.webapp.data.WebAppDao;

public final class CommonActivityComponent_RoomWebAppDaoFactory implements Factory<WebAppDao> {
  private final CommonActivityComponent module;

  private final Provider<AppDatabase> appDBProvider;

  public CommonActivityComponent_RoomWebAppDaoFactory(CommonActivityComponent module,
      Provider<AppDatabase> appDBProvider) {
    this.module = module;
    this.appDBProvider = appDBProvider;
  }

  @Override
  public WebAppDao get() {
    return roomWebAppDao(module, appDBProvider.get());
  }

  public static CommonActivityComponent_RoomWebAppDaoFactory create(CommonActivityComponent module,
      Provider<AppDatabase> appDBProvider) {
    return new CommonActivityComponent_RoomWebAppDaoFactory(module, appDBProvider);
  }

  public static WebAppDao roomWebAppDao(CommonActivityComponent instance, AppDatabase appDB) {
    return Preconditions.checkNotNullFromProvides(instance.roomWebAppDao(appDB));
  }
}
