// Stand-in for GeckoView's WebExtensionController (GeckoView is not served here): installs an
// extension from a "resource://android/assets/" file by reading the id from its manifest.json,
// after the prompt delegate allows it, and keeps the installed list with each one's state.
package org.mozilla.geckoview;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class WebExtensionController {
  public interface PromptDelegate {
    default GeckoResult<AllowOrDeny> onInstallPrompt(WebExtension extension) {
      return null;
    }
  }

  private static final String ASSETS = "resource://android/assets/";

  private final Context context;
  private final List<WebExtension> installed = new ArrayList<>();
  private PromptDelegate promptDelegate;

  WebExtensionController(Context context) {
    this.context = context;
  }

  public PromptDelegate getPromptDelegate() {
    return promptDelegate;
  }

  public void setPromptDelegate(PromptDelegate delegate) {
    promptDelegate = delegate;
  }

  public GeckoResult<WebExtension> install(String uri) {
    GeckoResult<WebExtension> result = new GeckoResult<>();
    WebExtension extension;
    try {
      // Only packaged app assets are accepted. GeckoView's install also takes remote https and
      // file URIs, which fail here.
      if (!uri.startsWith(ASSETS)) throw new IllegalArgumentException("unsupported location " + uri);
      extension = new WebExtension(readId(uri.substring(ASSETS.length())), uri, true);
    } catch (Exception e) {
      result.completeExceptionally(e);
      return result;
    }
    GeckoResult<AllowOrDeny> prompt = promptDelegate == null ? null : promptDelegate.onInstallPrompt(extension);
    if (prompt == null) {
      result.completeExceptionally(new IllegalStateException("install not allowed"));
      return result;
    }
    prompt.accept(answer -> {
      if (answer == AllowOrDeny.ALLOW) {
        replace(extension);
        result.complete(extension);
      } else {
        result.completeExceptionally(new IllegalStateException("install denied"));
      }
    }, result::completeExceptionally);
    return result;
  }

  public GeckoResult<List<WebExtension>> list() {
    return GeckoResult.fromValue(new ArrayList<>(installed));
  }

  /**
   * The source argument is ignored here, while GeckoView records whether the user or the app made
   * the change. The stub only swaps in a copy with the new state.
   */
  public GeckoResult<WebExtension> enable(WebExtension extension, int source) {
    return setEnabled(extension, true);
  }

  public GeckoResult<WebExtension> disable(WebExtension extension, int source) {
    return setEnabled(extension, false);
  }

  private GeckoResult<WebExtension> setEnabled(WebExtension extension, boolean enabled) {
    WebExtension changed = new WebExtension(extension.id, extension.location, enabled);
    replace(changed);
    return GeckoResult.fromValue(changed);
  }

  private void replace(WebExtension extension) {
    installed.removeIf(e -> e.id.equals(extension.id));
    installed.add(extension);
  }

  private String readId(String asset) throws Exception {
    try (InputStream in = context.getAssets().open(asset); ZipInputStream zip = new ZipInputStream(in)) {
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
        if (entry.getName().equals("manifest.json")) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          zip.transferTo(out);
          JSONObject manifest = new JSONObject(out.toString("UTF-8"));
          JSONObject settings = manifest.optJSONObject("browser_specific_settings");
          if (settings == null) settings = manifest.getJSONObject("applications");
          return settings.getJSONObject("gecko").getString("id");
        }
      }
    }
    throw new IllegalArgumentException("no manifest.json in " + asset);
  }
}
