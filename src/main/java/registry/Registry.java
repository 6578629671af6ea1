/*
 * The registrations a holder keeps: ReferenceHolder.unregister removes one from entries, under a
 * lock on entries; m_2.t builds a provider over a registry.
 */
package registry;

import java.util.LinkedHashSet;
import java.util.Set;

public class Registry {
    public final Set entries = new LinkedHashSet();
}
