// Stand-in for GeckoView's WebResponse (GeckoView is not served here).
package org.mozilla.geckoview;

import java.util.Map;

public class WebResponse {
  public final String uri;
  public final Map<String, String> headers;
  public WebResponse(String uri, Map<String, String> headers) {
    this.uri = uri;
    this.headers = headers;
  }
}
