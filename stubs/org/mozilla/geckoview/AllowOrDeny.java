// Stand-in for GeckoView's AllowOrDeny (GeckoView is not served here).
package org.mozilla.geckoview;

public enum AllowOrDeny {
  ALLOW, DENY
}
