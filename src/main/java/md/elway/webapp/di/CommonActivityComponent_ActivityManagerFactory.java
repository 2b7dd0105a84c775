/*
 * Supplies an ActivityManager to Dagger by calling the module's activityManager method each time
 * get runs, with a Context taken fresh from its provider. The static helper reaches the same
 * provision without a factory instance.
 */
package md.elway.webapp.di;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonActivityComponent_ActivityManagerFactory implements Factory<ActivityManager> {
  private final CommonActivityComponent module;

  private final Provider<Context> contextProvider;

  public CommonActivityComponent_ActivityManagerFactory(CommonActivityComponent module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    return activityManager(module, contextProvider.get());
  }

  public static CommonActivityComponent_ActivityManagerFactory create(
      CommonActivityComponent module, Provider<Context> contextProvider) {
    return new CommonActivityComponent_ActivityManagerFactory(module, contextProvider);
  }

  public static ActivityManager activityManager(CommonActivityComponent instance, Context context) {
    // A null from the module method becomes an exception here instead of a null binding.
    return Preconditions.checkNotNullFromProvides(instance.activityManager(context));
  }
}
