/*
 * Builds the launcher screen's activity-scoped component on first use and injects the activity
 * from it. The constructor registers a context-available listener that calls inject, so injection
 * happens while the framework creates the activity, before code after the subclass's
 * super.onCreate call. componentManager creates its manager lazily under a lock, and
 * generatedComponent reads the component through it.
 */
package md.elway.webapp.screen.launcher;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import md.elway.webapp.core.BaseActivityView;

/**
 * The base that Hilt generates for {@code @AndroidEntryPoint LauncherActivity}: the activity
 * is injected from its activity component as soon as it has a context, before onCreate.
 */
public abstract class Hilt_LauncherActivity extends BaseActivityView<LauncherContract.View, LauncherContract.Presenter> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager published by one thread is seen fully built by another in the
   * double-checked lock below.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LauncherActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag keeps a second context-available callback from injecting again.
    if (!injected) {
      injected = true;
      ((LauncherActivity_GeneratedInjector) this.generatedComponent()).injectLauncherActivity(UnsafeCasts.<LauncherActivity>unsafeCast(this));
    }
  }
}
