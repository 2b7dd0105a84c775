// Stand-in for GeckoView's GeckoSessionSettings (GeckoView is not served here): keeps the values
// the builder was given.
package org.mozilla.geckoview;

/**
 * The stored values are only read back and change nothing about how a session in this stub
 * behaves, whereas GeckoView applies them to the engine.
 */
public class GeckoSessionSettings {
  public static final int USER_AGENT_MODE_MOBILE = 0;
  public static final int USER_AGENT_MODE_DESKTOP = 1;
  public static final int VIEWPORT_MODE_MOBILE = 0;
  public static final int VIEWPORT_MODE_DESKTOP = 1;
  public static final int DISPLAY_MODE_BROWSER = 0;
  public static final int DISPLAY_MODE_FULLSCREEN = 3;

  private boolean suspendMediaWhenInactive;
  private boolean usePrivateMode;
  private boolean useTrackingProtection;
  private boolean allowJavascript = true;
  private int userAgentMode;
  private int displayMode;
  private int viewportMode;
  private String contextId;
  private String userAgentOverride;

  public static class Builder {
    private final GeckoSessionSettings settings = new GeckoSessionSettings();

    public Builder suspendMediaWhenInactive(boolean value) {
      settings.suspendMediaWhenInactive = value;
      return this;
    }

    public Builder usePrivateMode(boolean value) {
      settings.usePrivateMode = value;
      return this;
    }

    public Builder useTrackingProtection(boolean value) {
      settings.useTrackingProtection = value;
      return this;
    }

    public Builder allowJavascript(boolean value) {
      settings.allowJavascript = value;
      return this;
    }

    public Builder userAgentMode(int value) {
      settings.userAgentMode = value;
      return this;
    }

    public Builder displayMode(int value) {
      settings.displayMode = value;
      return this;
    }

    public Builder viewportMode(int value) {
      settings.viewportMode = value;
      return this;
    }

    public Builder contextId(String value) {
      settings.contextId = value;
      return this;
    }

    public Builder userAgentOverride(String value) {
      settings.userAgentOverride = value;
      return this;
    }

    public GeckoSessionSettings build() {
      return settings;
    }
  }

  public boolean getSuspendMediaWhenInactive() {
    return suspendMediaWhenInactive;
  }

  public boolean getUsePrivateMode() {
    return usePrivateMode;
  }

  public boolean getUseTrackingProtection() {
    return useTrackingProtection;
  }

  public boolean getAllowJavascript() {
    return allowJavascript;
  }

  public int getUserAgentMode() {
    return userAgentMode;
  }

  public int getDisplayMode() {
    return displayMode;
  }

  public int getViewportMode() {
    return viewportMode;
  }

  public String getContextId() {
    return contextId;
  }

  public String getUserAgentOverride() {
    return userAgentOverride;
  }
}
