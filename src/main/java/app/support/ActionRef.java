/*
 * An action held by reference and run as an app.functions.Action when its owner's state changes.
 */
package app.support;

public interface ActionRef extends app.functions.Action {
}
