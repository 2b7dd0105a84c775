// Stand-in for GeckoView's WebRequestError (GeckoView is not served here).
package org.mozilla.geckoview;

public class WebRequestError extends Exception {
  /**
   * This stub has only five categories; GeckoView also defines proxy and safe-browsing ones.
   */
  public static final int ERROR_CATEGORY_UNKNOWN = 1;
  public static final int ERROR_CATEGORY_SECURITY = 2;
  public static final int ERROR_CATEGORY_NETWORK = 3;
  public static final int ERROR_CATEGORY_CONTENT = 4;
  public static final int ERROR_CATEGORY_URI = 5;

  public final int code;
  public final int category;

  public WebRequestError(int code, int category) {
    super("web request error " + code);
    this.code = code;
    this.category = category;
  }
}
