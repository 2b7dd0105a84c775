// Stand-in for GeckoView's StorageController (GeckoView is not served here): the stand-in keeps
// no site data, so clearing records which session contexts were cleared.
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.List;

public class StorageController {
  private final List<String> clearedContexts = new ArrayList<>();

  public void clearDataForSessionContext(String contextId) {
    clearedContexts.add(contextId);
  }

  public List<String> getClearedContexts() {
    return clearedContexts;
  }
}
