/*
 * Provides the GeckoRuntime binding by delegating to the module's geckoRuntime method, with a
 * Context taken from its provider. The factory keeps no runtime itself, so each get calls the
 * module again, and the static helper rejects a null result.
 */
package md.elway.webapp.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.mozilla.geckoview.GeckoRuntime;

public final class CommonActivityComponent_GeckoRuntimeFactory implements Factory<GeckoRuntime> {
  private final CommonActivityComponent module;

  private final Provider<Context> contextProvider;

  public CommonActivityComponent_GeckoRuntimeFactory(CommonActivityComponent module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeckoRuntime get() {
    return geckoRuntime(module, contextProvider.get());
  }

  public static CommonActivityComponent_GeckoRuntimeFactory create(CommonActivityComponent module,
      Provider<Context> contextProvider) {
    return new CommonActivityComponent_GeckoRuntimeFactory(module, contextProvider);
  }

  public static GeckoRuntime geckoRuntime(CommonActivityComponent instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.geckoRuntime(context));
  }
}
