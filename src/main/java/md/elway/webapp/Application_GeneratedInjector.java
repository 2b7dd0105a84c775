/*
 * Declares one method that fills an Application's dependencies; SingletonC implements it.
 */
package md.elway.webapp;

public interface Application_GeneratedInjector {
  void injectApplication(Application app);
}
