/*
 * Declares the single hook through which WebAppActivity receives its injected members.
 */
package md.elway.webapp.screen.webapp;

public interface WebAppActivity_GeneratedInjector {
  void injectWebAppActivity(WebAppActivity webAppActivity);
}
