/*
 * Builds AppSettingsPresenter instances from four providers: a Context, an ActivityManager, a
 * GeckoRuntime and an AppDatabase. The constructor and create only store the providers, so no
 * dependency is resolved until get() runs. get() then asks each provider for a value in that order
 * and passes the values to newInstance, which calls the presenter constructor.
 */
package md.elway.webapp.screen.settings.app;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;

import org.mozilla.geckoview.GeckoRuntime;

public final class AppSettingsPresenter_Factory implements Factory<AppSettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<GeckoRuntime> geckoRuntimeProvider;

  private final Provider<AppDatabase> appDBProvider;

  public AppSettingsPresenter_Factory(Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<GeckoRuntime> geckoRuntimeProvider, Provider<AppDatabase> appDBProvider) {
    this.contextProvider = contextProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.geckoRuntimeProvider = geckoRuntimeProvider;
    this.appDBProvider = appDBProvider;
  }

  @Override
  public AppSettingsPresenter get() {
    // Every call resolves all four providers again and returns a new presenter. The argument order
    // must match the constructor's parameter order.
    return newInstance(contextProvider.get(), activityManagerProvider.get(), geckoRuntimeProvider.get(), appDBProvider.get());
  }

  public static AppSettingsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider,
      Provider<GeckoRuntime> geckoRuntimeProvider, Provider<AppDatabase> appDBProvider) {
    return new AppSettingsPresenter_Factory(contextProvider, activityManagerProvider, geckoRuntimeProvider, appDBProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies and need no providers.
   */
  public static AppSettingsPresenter newInstance(Context context, ActivityManager activityManager,
      GeckoRuntime geckoRuntime, AppDatabase appDB) {
    return new AppSettingsPresenter(context, activityManager, geckoRuntime, appDB);
  }
}
