/*
 * Fills the presenter and geckoRuntime fields of an already created LauncherActivity from two
 * providers. injectMembers sets the presenter first and then the runtime. Both are direct field
 * assignments, so those fields must be visible within this package. The static inject methods let
 * a component set either field on its own.
 */
package md.elway.webapp.screen.launcher;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.mozilla.geckoview.GeckoRuntime;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<LauncherContract.Presenter> presenterProvider;

  private final Provider<GeckoRuntime> geckoRuntimeProvider;

  public LauncherActivity_MembersInjector(Provider<LauncherContract.Presenter> presenterProvider,
      Provider<GeckoRuntime> geckoRuntimeProvider) {
    this.presenterProvider = presenterProvider;
    this.geckoRuntimeProvider = geckoRuntimeProvider;
  }

  public static MembersInjector<LauncherActivity> create(
      Provider<LauncherContract.Presenter> presenterProvider,
      Provider<GeckoRuntime> geckoRuntimeProvider) {
    return new LauncherActivity_MembersInjector(presenterProvider, geckoRuntimeProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectGeckoRuntime(instance, geckoRuntimeProvider.get());
  }

  public static void injectPresenter(LauncherActivity instance, LauncherContract.Presenter presenter) {
    // Assigns the field directly, replacing any earlier value without checking for null.
    instance.presenter = presenter;
  }

  public static void injectGeckoRuntime(LauncherActivity instance, GeckoRuntime geckoRuntime) {
    instance.geckoRuntime = geckoRuntime;
  }
}
