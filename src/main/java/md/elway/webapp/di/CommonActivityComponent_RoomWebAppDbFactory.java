/*
 * Provides AppDatabase by passing a Context from its provider to the module's roomWebAppDb method.
 * The factory holds no database instance, so each get reaches the module again, and the static
 * helper turns a null result into an exception.
 */
package md.elway.webapp.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;

public final class CommonActivityComponent_RoomWebAppDbFactory implements Factory<AppDatabase> {
  private final CommonActivityComponent module;

  private final Provider<Context> contextProvider;

  public CommonActivityComponent_RoomWebAppDbFactory(CommonActivityComponent module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return roomWebAppDb(module, contextProvider.get());
  }

  public static CommonActivityComponent_RoomWebAppDbFactory create(CommonActivityComponent module,
      Provider<Context> contextProvider) {
    return new CommonActivityComponent_RoomWebAppDbFactory(module, contextProvider);
  }

  public static AppDatabase roomWebAppDb(CommonActivityComponent instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.roomWebAppDb(context));
  }
}
