// Stand-in for GeckoView's WebExtension (GeckoView is not served here).
package org.mozilla.geckoview;

public class WebExtension {
  public final String id;
  public final String location;
  public final boolean enabled;

  public WebExtension(String id, String location, boolean enabled) {
    this.id = id;
    this.location = location;
    this.enabled = enabled;
  }
}
