// Stand-in for GeckoView's WebResponse (GeckoView is not served here).
package org.mozilla.geckoview;

import java.util.Map;

public class WebResponse {
  public final String uri;
  public final Map<String, String> headers;
  public final int statusCode;

  public WebResponse(String uri, Map<String, String> headers, int statusCode) {
    this.uri = uri;
    this.headers = headers;
    this.statusCode = statusCode;
  }
}
