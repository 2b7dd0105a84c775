/*
 * Declares the single hook through which AppSettingsActivity receives its injected members.
 */
package md.elway.webapp.screen.settings.app;

public interface AppSettingsActivity_GeneratedInjector {
  void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);
}
