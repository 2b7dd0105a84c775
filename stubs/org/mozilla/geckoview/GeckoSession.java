// Stand-in for GeckoView's GeckoSession (GeckoView is not served here; no page is fetched or
// drawn): a session keeps its settings and its history, and on each navigation calls the app's
// delegates in the order a browser would (load request, page start, location, back state,
// progress, title, page stop).
package org.mozilla.geckoview;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeckoSession {
  public interface NavigationDelegate {
    class LoadRequest {
      public final String uri;
      public final boolean hasUserGesture;

      public LoadRequest(String uri, boolean hasUserGesture) {
        this.uri = uri;
        this.hasUserGesture = hasUserGesture;
      }
    }

    default void onLocationChange(GeckoSession session, String url, List<PermissionDelegate.ContentPermission> perms, boolean hasUserGesture) {
    }

    default void onCanGoBack(GeckoSession session, boolean canGoBack) {
    }

    default GeckoResult<AllowOrDeny> onLoadRequest(GeckoSession session, LoadRequest request) {
      return null;
    }

    default GeckoResult<GeckoSession> onNewSession(GeckoSession session, String uri) {
      return null;
    }

    default GeckoResult<String> onLoadError(GeckoSession session, String uri, WebRequestError error) {
      return null;
    }
  }

  public interface ProgressDelegate {
    default void onPageStart(GeckoSession session, String url) {
    }

    default void onPageStop(GeckoSession session, boolean success) {
    }

    default void onProgressChange(GeckoSession session, int progress) {
    }
  }

  public interface ContentDelegate {
    default void onTitleChange(GeckoSession session, String title) {
    }

    default void onFullScreen(GeckoSession session, boolean fullScreen) {
    }

    default void onExternalResponse(GeckoSession session, WebResponse response) {
    }
  }

  public interface ScrollDelegate {
  }

  public interface PermissionDelegate {
    int PERMISSION_GEOLOCATION = 0;
    int PERMISSION_DESKTOP_NOTIFICATION = 1;
    int PERMISSION_AUTOPLAY_INAUDIBLE = 4;
    int PERMISSION_AUTOPLAY_AUDIBLE = 5;

    class ContentPermission {
      public static final int VALUE_ALLOW = 1;
      public static final int VALUE_DENY = 2;

      public final String uri;
      public final int permission;

      public ContentPermission(String uri, int permission) {
        this.uri = uri;
        this.permission = permission;
      }
    }

    class MediaSource {
      public final String id;
      public final String name;

      public MediaSource(String id, String name) {
        this.id = id;
        this.name = name;
      }
    }

    interface Callback {
      void grant();

      void reject();
    }

    interface MediaCallback {
      void grant(MediaSource video, MediaSource audio);

      void reject();
    }

    default void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback) {
      callback.reject();
    }

    default GeckoResult<Integer> onContentPermissionRequest(GeckoSession session, ContentPermission perm) {
      return null;
    }

    default void onMediaPermissionRequest(GeckoSession session, String uri, MediaSource[] video, MediaSource[] audio, MediaCallback callback) {
      callback.reject();
    }
  }

  public interface PromptDelegate {
    class PromptResponse {
      public final Object value;

      PromptResponse(Object value) {
        this.value = value;
      }
    }

    class BasePrompt {
      public final String title;

      BasePrompt(String title) {
        this.title = title;
      }

      public PromptResponse dismiss() {
        return new PromptResponse(null);
      }
    }

    class PopupPrompt extends BasePrompt {
      public final String targetUri;

      public PopupPrompt(String targetUri) {
        super(null);
        this.targetUri = targetUri;
      }

      public PromptResponse confirm(AllowOrDeny response) {
        return new PromptResponse(response);
      }
    }

    class FilePrompt extends BasePrompt {
      public static class Type {
        public static final int SINGLE = 1;
        public static final int MULTIPLE = 2;
      }

      public final int type;
      public final String[] mimeTypes;

      public FilePrompt(String title, int type, String[] mimeTypes) {
        super(title);
        this.type = type;
        this.mimeTypes = mimeTypes;
      }

      public PromptResponse confirm(Context context, Uri uri) {
        return new PromptResponse(uri);
      }

      public PromptResponse confirm(Context context, Uri[] uris) {
        return new PromptResponse(uris);
      }
    }

    /** Unless a delegate answers otherwise, a pop-up is not opened. */
    default GeckoResult<PromptResponse> onPopupPrompt(GeckoSession session, PopupPrompt prompt) {
      return GeckoResult.fromValue(prompt.dismiss());
    }

    default GeckoResult<PromptResponse> onFilePrompt(GeckoSession session, FilePrompt prompt) {
      return null;
    }
  }

  private final GeckoSessionSettings settings;
  private final List<String> history = new ArrayList<>();
  private int index = -1;
  private GeckoRuntime runtime;
  private NavigationDelegate navigationDelegate;
  private ProgressDelegate progressDelegate;
  private ContentDelegate contentDelegate;
  private ScrollDelegate scrollDelegate;
  private PermissionDelegate permissionDelegate;
  private PromptDelegate promptDelegate;
  private MediaSession.Delegate mediaSessionDelegate;

  public GeckoSession(GeckoSessionSettings settings) {
    this.settings = settings;
  }

  public GeckoSessionSettings getSettings() {
    return settings;
  }

  public void open(GeckoRuntime runtime) {
    this.runtime = runtime;
  }

  public boolean isOpen() {
    return runtime != null;
  }

  public void close() {
    runtime = null;
  }

  /** Asks the navigation delegate, then adds the page to the history after the current one. */
  public void loadUri(String uri) {
    GeckoResult<AllowOrDeny> answer = navigationDelegate == null ? null
        : navigationDelegate.onLoadRequest(this, new NavigationDelegate.LoadRequest(uri, false));
    if (answer == null) {
      navigate(uri);
    } else {
      answer.accept(value -> {
        if (value != AllowOrDeny.DENY) navigate(uri);
      });
    }
  }

  private void navigate(String uri) {
    while (history.size() > index + 1) history.remove(history.size() - 1);
    history.add(uri);
    index = history.size() - 1;
    show(uri);
  }

  public void reload() {
    if (index >= 0) show(history.get(index));
  }

  public void stop() {
    if (progressDelegate != null) progressDelegate.onPageStop(this, false);
  }

  public void goBack() {
    if (index > 0) {
      index--;
      show(history.get(index));
    }
  }

  public void exitFullScreen() {
    if (contentDelegate != null) contentDelegate.onFullScreen(this, false);
  }

  public List<String> getHistory() {
    return Collections.unmodifiableList(history.subList(0, index + 1));
  }

  private void show(String uri) {
    if (progressDelegate != null) progressDelegate.onPageStart(this, uri);
    if (navigationDelegate != null) {
      // The permissions list is always empty here, whereas GeckoView passes the content
      // permissions stored for the page. The user-gesture flag is always false.
      navigationDelegate.onLocationChange(this, uri, Collections.emptyList(), false);
      navigationDelegate.onCanGoBack(this, index > 0);
    }
    // Progress jumps straight to 100 with no values in between, unlike a real page load.
    if (progressDelegate != null) progressDelegate.onProgressChange(this, 100);
    // The title is the URI's host rather than the page's own title, which GeckoView reports. A URI
    // with no host gives null.
    if (contentDelegate != null) contentDelegate.onTitleChange(this, Uri.parse(uri).getHost());
    if (progressDelegate != null) progressDelegate.onPageStop(this, true);
  }

  public NavigationDelegate getNavigationDelegate() {
    return navigationDelegate;
  }

  public void setNavigationDelegate(NavigationDelegate delegate) {
    navigationDelegate = delegate;
  }

  public ProgressDelegate getProgressDelegate() {
    return progressDelegate;
  }

  public void setProgressDelegate(ProgressDelegate delegate) {
    progressDelegate = delegate;
  }

  public ContentDelegate getContentDelegate() {
    return contentDelegate;
  }

  public void setContentDelegate(ContentDelegate delegate) {
    contentDelegate = delegate;
  }

  public ScrollDelegate getScrollDelegate() {
    return scrollDelegate;
  }

  public void setScrollDelegate(ScrollDelegate delegate) {
    scrollDelegate = delegate;
  }

  public PermissionDelegate getPermissionDelegate() {
    return permissionDelegate;
  }

  public void setPermissionDelegate(PermissionDelegate delegate) {
    permissionDelegate = delegate;
  }

  public PromptDelegate getPromptDelegate() {
    return promptDelegate;
  }

  public void setPromptDelegate(PromptDelegate delegate) {
    promptDelegate = delegate;
  }

  public void setMediaSessionDelegate(MediaSession.Delegate delegate) {
    mediaSessionDelegate = delegate;
  }
}
