/*
 * Fills the presenter field of an AppSettingsActivity from a Provider. injectMembers pulls one
 * presenter per call and hands it to the static injectPresenter, which writes the field directly.
 */
package md.elway.webapp.screen.settings.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingsActivity_MembersInjector implements MembersInjector<AppSettingsActivity> {
  private final Provider<AppSettingsContract.Presenter> presenterProvider;

  public AppSettingsActivity_MembersInjector(
      Provider<AppSettingsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppSettingsActivity> create(
      Provider<AppSettingsContract.Presenter> presenterProvider) {
    return new AppSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppSettingsActivity instance) {
    // Each injection calls get() again, so whether activities share one presenter depends on how
    // the provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AppSettingsActivity instance,
      AppSettingsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
