/*
 * A mutable boolean holder; EffectListUpdater hands the same instance to every card callback and
 * to updateSelectionBar.
 */
package app.pack;

public final class ToggleState {
    public boolean enabled;
}
