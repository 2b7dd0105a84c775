/*
 * Holds typed references to the views of the activity_web_app layout, so callers can reach each
 * button, container, the progress indicator and the GeckoView without repeated lookups. A caller
 * either calls inflate, which inflates that layout and passes the result to bind, or calls bind on
 * a tree that is already inflated. bind looks up each required child id in a fixed order, stops at
 * the first one that is missing and throws with that id's resource name. Only when every lookup
 * succeeds does it call the private constructor, which stores all references in final fields. The
 * root is itself a DrawerLayout and is exposed through getRoot.
 */
package md.elway.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import md.elway.webapp.R;

import org.mozilla.geckoview.GeckoView;

/**
 * The constructor is private, so instances come only from bind. Every field is final, and none is
 * null in a built instance, because bind throws before construction if any lookup fails.
 */
public final class ActivityWebAppBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Button-typed fields accept any Button subclass found under their id. A view of an incompatible
   * type makes the assignment in bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Button appSettingsBtn;

  @NonNull
  public final Button bookmarksMenuBtn;

  /**
   * Looked up by R.id.content like the other children. Other bindings in this package reuse that
   * id for a RecyclerView or for their root, so the id alone says nothing about the view type.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialButton contentCopyUrlBtn;

  @NonNull
  public final MaterialButton contentEditUrlBtn;

  @NonNull
  public final MaterialButton contentMuteBtn;

  @NonNull
  public final MaterialButton contentOpenInBrowserBtn;

  @NonNull
  public final MaterialButton contentPlayInBackgroundBtn;

  @NonNull
  public final MaterialButton contentSharePageBtn;

  @NonNull
  public final MaterialButton darkModeBtn;

  @NonNull
  public final MaterialButton desktopModeBtn;

  /**
   * Not a child lookup: bind fills this by casting rootView, so it and getRoot() return the same
   * DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Button floatingToolbarBrn;

  @NonNull
  public final Button goBackBtn;

  @NonNull
  public final Button homeBtn;

  @NonNull
  public final MaterialButton navigationBackBtn;

  @NonNull
  public final MaterialButton navigationHomeBtn;

  @NonNull
  public final MaterialButton navigationRefreshBtn;

  @NonNull
  public final MaterialButton navigationStopBtn;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Button openLauncherBtn;

  @NonNull
  public final MaterialButton privacyBlockPopUpBtn;

  @NonNull
  public final MaterialButton privacyPrivateModeBtn;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final Button refreshBtn;

  @NonNull
  public final Button stopBtn;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final MaterialButton viewHideSystemBarBtn;

  @NonNull
  public final MaterialButton viewHideToolbarBtn;

  /**
   * Holds a GeckoView, not an android.webkit.WebView, even though the field and id are named
   * web_view.
   */
  @NonNull
  public final GeckoView webView;

  /**
   * Parameters follow the field declaration order, and bind passes them in exactly this order.
   * Many of them share the type Button or MaterialButton, so swapping two arguments would still
   * compile and silently bind the wrong views.
   */
  private ActivityWebAppBinding(@NonNull final DrawerLayout rootView,
      @NonNull final Button appSettingsBtn, @NonNull final Button bookmarksMenuBtn,
      @NonNull final LinearLayout content, @NonNull final MaterialButton contentCopyUrlBtn,
      @NonNull final MaterialButton contentEditUrlBtn, @NonNull final MaterialButton contentMuteBtn,
      @NonNull final MaterialButton contentOpenInBrowserBtn,
      @NonNull final MaterialButton contentPlayInBackgroundBtn,
      @NonNull final MaterialButton contentSharePageBtn, @NonNull final MaterialButton darkModeBtn,
      @NonNull final MaterialButton desktopModeBtn, @NonNull final DrawerLayout drawerLayout,
      @NonNull final Button floatingToolbarBrn, @NonNull final Button goBackBtn,
      @NonNull final Button homeBtn, @NonNull final MaterialButton navigationBackBtn,
      @NonNull final MaterialButton navigationHomeBtn,
      @NonNull final MaterialButton navigationRefreshBtn,
      @NonNull final MaterialButton navigationStopBtn, @NonNull final NavigationView navigationView,
      @NonNull final Button openLauncherBtn, @NonNull final MaterialButton privacyBlockPopUpBtn,
      @NonNull final MaterialButton privacyPrivateModeBtn,
      @NonNull final LinearProgressIndicator progressBar, @NonNull final Button refreshBtn,
      @NonNull final Button stopBtn, @NonNull final LinearLayout toolbar,
      @NonNull final MaterialButton viewHideSystemBarBtn,
      @NonNull final MaterialButton viewHideToolbarBtn, @NonNull final GeckoView webView) {
    this.rootView = rootView;
    this.appSettingsBtn = appSettingsBtn;
    this.bookmarksMenuBtn = bookmarksMenuBtn;
    this.content = content;
    this.contentCopyUrlBtn = contentCopyUrlBtn;
    this.contentEditUrlBtn = contentEditUrlBtn;
    this.contentMuteBtn = contentMuteBtn;
    this.contentOpenInBrowserBtn = contentOpenInBrowserBtn;
    this.contentPlayInBackgroundBtn = contentPlayInBackgroundBtn;
    this.contentSharePageBtn = contentSharePageBtn;
    this.darkModeBtn = darkModeBtn;
    this.desktopModeBtn = desktopModeBtn;
    this.drawerLayout = drawerLayout;
    this.floatingToolbarBrn = floatingToolbarBrn;
    this.goBackBtn = goBackBtn;
    this.homeBtn = homeBtn;
    this.navigationBackBtn = navigationBackBtn;
    this.navigationHomeBtn = navigationHomeBtn;
    this.navigationRefreshBtn = navigationRefreshBtn;
    this.navigationStopBtn = navigationStopBtn;
    this.navigationView = navigationView;
    this.openLauncherBtn = openLauncherBtn;
    this.privacyBlockPopUpBtn = privacyBlockPopUpBtn;
    this.privacyPrivateModeBtn = privacyPrivateModeBtn;
    this.progressBar = progressBar;
    this.refreshBtn = refreshBtn;
    this.stopBtn = stopBtn;
    this.toolbar = toolbar;
    this.viewHideSystemBarBtn = viewHideSystemBarBtn;
    this.viewHideToolbarBtn = viewHideToolbarBtn;
    this.webView = webView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout_ attributes
    // against, and nothing is attached. The caller must attach the root, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than parent, and
    // that root is what bind needs. parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_web_app, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation places the view in parent, while root still points at
      // the inflated DrawerLayout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. rootView must be a DrawerLayout, but that cast runs
   * only after the first eleven lookups succeed; a missing view among those is reported first.
   */
  @NonNull
  public static ActivityWebAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below. id always holds the last id
    // tried, so the first missing view in this order is the one reported, and later ids are never
    // checked. Example: if app_settings_btn exists but bookmarks_menu_btn does not, id is
    // R.id.bookmarks_menu_btn when the break runs.
    missingId: {
      id = R.id.app_settings_btn;
      // findChildViewById searches below rootView and yields null when the id is absent. The null
      // check turns that result into the error path.
      Button appSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (appSettingsBtn == null) {
        break missingId;
      }

      id = R.id.bookmarks_menu_btn;
      Button bookmarksMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksMenuBtn == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_copy_url_btn;
      MaterialButton contentCopyUrlBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentCopyUrlBtn == null) {
        break missingId;
      }

      id = R.id.content_edit_url_btn;
      MaterialButton contentEditUrlBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentEditUrlBtn == null) {
        break missingId;
      }

      id = R.id.content_mute_btn;
      MaterialButton contentMuteBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentMuteBtn == null) {
        break missingId;
      }

      id = R.id.content_open_in_browser_btn;
      MaterialButton contentOpenInBrowserBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentOpenInBrowserBtn == null) {
        break missingId;
      }

      id = R.id.content_play_in_background_btn;
      MaterialButton contentPlayInBackgroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentPlayInBackgroundBtn == null) {
        break missingId;
      }

      id = R.id.content_share_page_btn;
      MaterialButton contentSharePageBtn = ViewBindings.findChildViewById(rootView, id);
      if (contentSharePageBtn == null) {
        break missingId;
      }

      id = R.id.dark_mode_btn;
      MaterialButton darkModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (darkModeBtn == null) {
        break missingId;
      }

      id = R.id.desktop_mode_btn;
      MaterialButton desktopModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (desktopModeBtn == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than searched for, and id is not
      // touched. This is where a root that is not a DrawerLayout throws ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.floating_toolbar_brn;
      Button floatingToolbarBrn = ViewBindings.findChildViewById(rootView, id);
      if (floatingToolbarBrn == null) {
        break missingId;
      }

      id = R.id.go_back_btn;
      Button goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.home_btn;
      Button homeBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeBtn == null) {
        break missingId;
      }

      id = R.id.navigation_back_btn;
      MaterialButton navigationBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigationBackBtn == null) {
        break missingId;
      }

      id = R.id.navigation_home_btn;
      MaterialButton navigationHomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigationHomeBtn == null) {
        break missingId;
      }

      id = R.id.navigation_refresh_btn;
      MaterialButton navigationRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigationRefreshBtn == null) {
        break missingId;
      }

      id = R.id.navigation_stop_btn;
      MaterialButton navigationStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (navigationStopBtn == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.open_launcher_btn;
      Button openLauncherBtn = ViewBindings.findChildViewById(rootView, id);
      if (openLauncherBtn == null) {
        break missingId;
      }

      id = R.id.privacy_block_pop_up_btn;
      MaterialButton privacyBlockPopUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBlockPopUpBtn == null) {
        break missingId;
      }

      id = R.id.privacy_private_mode_btn;
      MaterialButton privacyPrivateModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivateModeBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      Button refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.stop_btn;
      Button stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_hide_system_bar_btn;
      MaterialButton viewHideSystemBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewHideSystemBarBtn == null) {
        break missingId;
      }

      id = R.id.view_hide_toolbar_btn;
      MaterialButton viewHideToolbarBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewHideToolbarBtn == null) {
        break missingId;
      }

      // Last of twenty-nine child lookups. Passing this check means every required view was found.
      id = R.id.web_view;
      GeckoView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and is also passed as drawerLayout, so both
      // fields refer to one object.
      return new ActivityWebAppBinding((DrawerLayout) rootView, appSettingsBtn,
          bookmarksMenuBtn, content, contentCopyUrlBtn, contentEditUrlBtn, contentMuteBtn,
          contentOpenInBrowserBtn, contentPlayInBackgroundBtn, contentSharePageBtn, darkModeBtn,
          desktopModeBtn, drawerLayout, floatingToolbarBrn, goBackBtn, homeBtn, navigationBackBtn,
          navigationHomeBtn, navigationRefreshBtn, navigationStopBtn, navigationView, openLauncherBtn,
          privacyBlockPopUpBtn, privacyPrivateModeBtn, progressBar, refreshBtn, stopBtn, toolbar,
          viewHideSystemBarBtn, viewHideToolbarBtn, webView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable name
    // for the message, for example a name ending in id/web_view when the GeckoView is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a layout lacking any one required view ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
