// Stand-in for GeckoView's GeckoRuntimeSettings (GeckoView is not served here): keeps the values.
package org.mozilla.geckoview;

public class GeckoRuntimeSettings {
  public static final int COLOR_SCHEME_LIGHT = 0;
  public static final int COLOR_SCHEME_DARK = 1;
  public static final int COLOR_SCHEME_SYSTEM = -1;

  private int preferredColorScheme = COLOR_SCHEME_SYSTEM;

  public int getPreferredColorScheme() {
    return preferredColorScheme;
  }

  public GeckoRuntimeSettings setPreferredColorScheme(int scheme) {
    preferredColorScheme = scheme;
    return this;
  }
}
