// Stand-in for GeckoView's MediaSession (GeckoView is not served here; no media plays).
package org.mozilla.geckoview;

public class MediaSession {
  public interface Delegate {
    default void onPlay(GeckoSession session, MediaSession mediaSession) {
    }
  }

  public void muteAudio(boolean mute) {
  }

  public void stop() {
  }
}
