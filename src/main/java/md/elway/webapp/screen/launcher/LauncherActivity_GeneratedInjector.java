/*
 * Declares the single hook through which a Dagger component injects members into a
 * LauncherActivity.
 */
package md.elway.webapp.screen.launcher;

public interface LauncherActivity_GeneratedInjector {
  void injectLauncherActivity(LauncherActivity launcherActivity);
}
