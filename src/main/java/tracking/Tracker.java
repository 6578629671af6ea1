/*
 * The tracker that ComponentFactory's kind 2 builds; no caller of this version asks for that kind.
 */
package tracking;

public final class Tracker {
}
