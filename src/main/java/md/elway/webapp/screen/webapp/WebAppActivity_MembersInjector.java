/*
 * Fills two fields of a WebAppActivity, its GeckoRuntime and its AppDatabase, from providers kept
 * since construction. injectMembers fetches the runtime first and then the database, writing each
 * through a static setter that assigns the field directly. Either setter can also be called alone
 * to set just one field.
 */
package md.elway.webapp.screen.webapp;

import dagger.MembersInjector;

import javax.inject.Provider;

import md.elway.webapp.data.AppDatabase;

import org.mozilla.geckoview.GeckoRuntime;

public final class WebAppActivity_MembersInjector implements MembersInjector<WebAppActivity> {
  private final Provider<GeckoRuntime> geckoRuntimeProvider;

  private final Provider<AppDatabase> appDBProvider;

  public WebAppActivity_MembersInjector(Provider<GeckoRuntime> geckoRuntimeProvider,
      Provider<AppDatabase> appDBProvider) {
    this.geckoRuntimeProvider = geckoRuntimeProvider;
    this.appDBProvider = appDBProvider;
  }

  public static MembersInjector<WebAppActivity> create(Provider<GeckoRuntime> geckoRuntimeProvider,
      Provider<AppDatabase> appDBProvider) {
    return new WebAppActivity_MembersInjector(geckoRuntimeProvider, appDBProvider);
  }

  @Override
  public void injectMembers(WebAppActivity instance) {
    // The runtime is assigned before the database provider is queried, so a failure there leaves
    // the runtime already set.
    injectGeckoRuntime(instance, geckoRuntimeProvider.get());
    injectAppDB(instance, appDBProvider.get());
  }

  public static void injectGeckoRuntime(WebAppActivity instance, GeckoRuntime geckoRuntime) {
    instance.geckoRuntime = geckoRuntime;
  }

  public static void injectAppDB(WebAppActivity instance, AppDatabase appDB) {
    instance.appDB = appDB;
  }
}
