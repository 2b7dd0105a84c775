/*
 * Injects the web app screen from its activity-scoped component, built on first request. Unlike
 * the other screens' bases here, it extends AppCompatActivity directly. The constructor's
 * context-available listener triggers inject, which reads the component through componentManager;
 * that method creates the manager once under componentManagerLock.
 */
package md.elway.webapp.screen.webapp;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt generates for {@code @AndroidEntryPoint WebAppActivity}: the activity
 * is injected from its activity component as soon as it has a context, before onCreate.
 */
public abstract class Hilt_WebAppActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector call, so a repeated callback does not inject again.
   */
  private boolean injected = false;

  Hilt_WebAppActivity() {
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
    // Double-checked locking: the first read skips the lock once the volatile field is set, and
    // the second prevents creating two managers.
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
    if (!injected) {
      injected = true;
      ((WebAppActivity_GeneratedInjector) this.generatedComponent()).injectWebAppActivity(UnsafeCasts.<WebAppActivity>unsafeCast(this));
    }
  }
}
