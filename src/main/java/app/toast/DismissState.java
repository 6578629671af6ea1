/*
 * The state of one cover toast: visible while it is shown, dismissed once its dismissal was asked
 * for (even when it was never shown).
 */
package app.toast;

public final class DismissState {
    public boolean visible;
    public boolean dismissed;
}
