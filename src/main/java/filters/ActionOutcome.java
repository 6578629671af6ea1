/*
 * The outcome of an action on presets: the ids of the presets it applies to.
 */
package filters;

import java.util.Set;

public final class ActionOutcome {
    public final Set<String> presetIds;

    public ActionOutcome(Set<String> presetIds) {
        this.presetIds = presetIds;
    }
}
