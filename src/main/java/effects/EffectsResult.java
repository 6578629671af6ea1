/*
 * The result type that MaintenanceTask's two-argument constructor names; the constructor keeps
 * nothing of it and no caller builds one, so it has no members.
 */
package effects;

public final class EffectsResult {
}
