// Stand-in for GeckoView's GeckoView widget (GeckoView is not served here; it renders nothing):
// a plain view that holds the session it shows.
package org.mozilla.geckoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
  private GeckoSession session;

  public GeckoView(Context context) {
    super(context);
  }

  public GeckoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setSession(GeckoSession session) {
    this.session = session;
  }

  public GeckoSession getSession() {
    return session;
  }
}
