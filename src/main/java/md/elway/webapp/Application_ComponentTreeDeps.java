/*
 * Empty class with no members; nothing in the shown code refers to it.
 */
package md.elway.webapp;

public final class Application_ComponentTreeDeps {
}
