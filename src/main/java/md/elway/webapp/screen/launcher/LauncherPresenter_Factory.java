/*
 * Builds a LauncherPresenter by calling its constructor with a Context, an AppDatabase and a
 * GeckoRuntime. get resolves the three providers in constructor order and passes the results to
 * newInstance. create only stores the providers, so dependency lookup and construction both happen
 * at each get.
 */
package md.elway.webapp.screen.launcher;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;

import org.mozilla.geckoview.GeckoRuntime;

public final class LauncherPresenter_Factory implements Factory<LauncherPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> appDBProvider;

  private final Provider<GeckoRuntime> geckoRuntimeProvider;

  public LauncherPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppDatabase> appDBProvider, Provider<GeckoRuntime> geckoRuntimeProvider) {
    this.contextProvider = contextProvider;
    this.appDBProvider = appDBProvider;
    this.geckoRuntimeProvider = geckoRuntimeProvider;
  }

  @Override
  public LauncherPresenter get() {
    return newInstance(contextProvider.get(), appDBProvider.get(), geckoRuntimeProvider.get());
  }

  public static LauncherPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppDatabase> appDBProvider, Provider<GeckoRuntime> geckoRuntimeProvider) {
    return new LauncherPresenter_Factory(contextProvider, appDBProvider, geckoRuntimeProvider);
  }

  public static LauncherPresenter newInstance(Context context, AppDatabase appDB,
      GeckoRuntime geckoRuntime) {
    // Adds no null check of its own and returns a new presenter on every call.
    return new LauncherPresenter(context, appDB, geckoRuntime);
  }
}
