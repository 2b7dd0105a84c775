/*
 * Builds the settings presenter (AppSettingsContract.Presenter) through the module's
 * appTunePresenter method, which takes a Context, an ActivityManager, an AppDatabase and a
 * GeckoRuntime. On every call, get pulls each dependency from its provider and then calls the
 * static helper, which turns a null result into an exception. The factory keeps no presenter, so
 * whether presenters or their inputs are shared depends only on the providers passed to create.
 */
package md.elway.webapp.di;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;
import md.elway.webapp.screen.settings.app.AppSettingsContract;

import org.mozilla.geckoview.GeckoRuntime;

public final class CommonActivityComponent_AppTunePresenterFactory implements Factory<AppSettingsContract.Presenter> {
  private final CommonActivityComponent module;

  private final Provider<Context> contextProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<AppDatabase> appDBProvider;

  private final Provider<GeckoRuntime> geckoRuntimeProvider;

  public CommonActivityComponent_AppTunePresenterFactory(CommonActivityComponent module,
      Provider<Context> contextProvider, Provider<ActivityManager> activityManagerProvider,
      Provider<AppDatabase> appDBProvider, Provider<GeckoRuntime> geckoRuntimeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activityManagerProvider = activityManagerProvider;
    this.appDBProvider = appDBProvider;
    this.geckoRuntimeProvider = geckoRuntimeProvider;
  }

  @Override
  public AppSettingsContract.Presenter get() {
    // Providers are queried in parameter order, and each get may build new dependencies unless the
    // supplied providers hold on to them.
    return appTunePresenter(module, contextProvider.get(), activityManagerProvider.get(), appDBProvider.get(), geckoRuntimeProvider.get());
  }

  public static CommonActivityComponent_AppTunePresenterFactory create(
      CommonActivityComponent module, Provider<Context> contextProvider,
      Provider<ActivityManager> activityManagerProvider, Provider<AppDatabase> appDBProvider,
      Provider<GeckoRuntime> geckoRuntimeProvider) {
    // Only stores the module and the providers; nothing is resolved until get is called.
    return new CommonActivityComponent_AppTunePresenterFactory(module, contextProvider, activityManagerProvider, appDBProvider, geckoRuntimeProvider);
  }

  public static AppSettingsContract.Presenter appTunePresenter(CommonActivityComponent instance,
      Context context, ActivityManager activityManager, AppDatabase appDB,
      GeckoRuntime geckoRuntime) {
    return Preconditions.checkNotNullFromProvides(instance.appTunePresenter(context, activityManager, appDB, geckoRuntime));
  }
}
