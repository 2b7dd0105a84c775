// Stand-in for GeckoView's GeckoRuntime (GeckoView is not served here; a browser engine is not
// rebuilt): one runtime per application holding its settings, storage and extension controllers.
package org.mozilla.geckoview;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GeckoRuntime {
  public interface ActivityDelegate {
    GeckoResult<Intent> onStartActivityForResult(PendingIntent intent);
  }

  private static GeckoRuntime defaultRuntime;

  private final Context context;
  private final GeckoRuntimeSettings settings = new GeckoRuntimeSettings();
  private final StorageController storageController = new StorageController();
  private final WebExtensionController webExtensionController;
  private ActivityDelegate activityDelegate;

  private GeckoRuntime(Context context) {
    this.context = context.getApplicationContext();
    webExtensionController = new WebExtensionController(this.context);
  }

  public static synchronized GeckoRuntime getDefault(Context context) {
    // Builds a new runtime whenever the application context differs, whereas the real getDefault
    // creates one runtime per process and returns it for any later context.
    if (defaultRuntime == null || defaultRuntime.context != context.getApplicationContext()) {
      defaultRuntime = new GeckoRuntime(context);
    }
    return defaultRuntime;
  }

  public GeckoRuntimeSettings getSettings() {
    return settings;
  }

  public StorageController getStorageController() {
    return storageController;
  }

  public WebExtensionController getWebExtensionController() {
    return webExtensionController;
  }

  public ActivityDelegate getActivityDelegate() {
    return activityDelegate;
  }

  public void setActivityDelegate(ActivityDelegate delegate) {
    activityDelegate = delegate;
  }
}
