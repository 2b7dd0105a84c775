/*
 * Supplies LauncherContract.Presenter through the module's launcherPresenter method, feeding it a
 * Context, an AppDatabase and a GeckoRuntime from three providers. get resolves the providers in
 * that order and then calls the static launcherPresenter helper, which fails on a null result.
 * LauncherPresenter_Factory separately builds a LauncherPresenter from the same three kinds of
 * input.
 */
package md.elway.webapp.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;
import md.elway.webapp.screen.launcher.LauncherContract;

import org.mozilla.geckoview.GeckoRuntime;

public final class CommonActivityComponent_LauncherPresenterFactory implements Factory<LauncherContract.Presenter> {
  private final CommonActivityComponent module;

  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> appDBProvider;

  private final Provider<GeckoRuntime> geckoRuntimeProvider;

  public CommonActivityComponent_LauncherPresenterFactory(CommonActivityComponent module,
      Provider<Context> contextProvider, Provider<AppDatabase> appDBProvider,
      Provider<GeckoRuntime> geckoRuntimeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appDBProvider = appDBProvider;
    this.geckoRuntimeProvider = geckoRuntimeProvider;
  }

  @Override
  public LauncherContract.Presenter get() {
    // Every call resolves the dependencies again and asks the module again, so no presenter is
    // kept here.
    return launcherPresenter(module, contextProvider.get(), appDBProvider.get(), geckoRuntimeProvider.get());
  }

  public static CommonActivityComponent_LauncherPresenterFactory create(
      CommonActivityComponent module, Provider<Context> contextProvider,
      Provider<AppDatabase> appDBProvider, Provider<GeckoRuntime> geckoRuntimeProvider) {
    return new CommonActivityComponent_LauncherPresenterFactory(module, contextProvider, appDBProvider, geckoRuntimeProvider);
  }

  public static LauncherContract.Presenter launcherPresenter(CommonActivityComponent instance,
      Context context, AppDatabase appDB, GeckoRuntime geckoRuntime) {
    return Preconditions.checkNotNullFromProvides(instance.launcherPresenter(context, appDB, geckoRuntime));
  }
}
