// Stand-in for GeckoView's MediaSession (GeckoView is not served here): keeps whether the media
// is muted and whether it was stopped.
package org.mozilla.geckoview;

public class MediaSession {
  public interface Delegate {
    default void onPlay(GeckoSession session, MediaSession mediaSession) {
    }
  }

  private boolean muted;
  private boolean stopped;

  public void muteAudio(boolean mute) {
    muted = mute;
  }

  public void stop() {
    stopped = true;
  }

  public boolean isMuted() {
    return muted;
  }

  public boolean isStopped() {
    return stopped;
  }
}
