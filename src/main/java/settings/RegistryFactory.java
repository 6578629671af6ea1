/*
 * Supplies the values behind RegistryHolder's two lazies through a(), chosen by kind. Kind 0
 * returns the registry held in configStore. Any other kind maps each config holder from
 * settingsStore to a new m1_2 wrapping the a field of the stream that its key finds in the
 * registry's lookup. Keys with no stream are skipped, and the finished map is passed through
 * t2.u_2.J.
 */
package settings;

import e0.y0_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import r.a0_2;
import r.b0_2;
import r.m1_2;

import v.f0_2;

/* Lazy initializers for RegistryHolder, selected by kind. */
public final class RegistryFactory implements g3.a_2 {
    /**
     * Kind 0 yields the registry; every other value yields the config-holder map.
     */
    public final int kind;
    public final RegistryHolder owner;

    public RegistryFactory(RegistryHolder registryHolder, int i) {
        this.kind = i;
        this.owner = registryHolder;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return (v.b_2) this.owner.configStore.get();
            default:
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                RegistryHolder registryHolder = this.owner;
                Object configs = registryHolder.settingsStore.get();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(configs, "get(...)");
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) configs).entrySet()) {
                    a0_2 key = (a0_2) entry.getKey();
                    y0_2 configHolder = (y0_2) entry.getValue();
                    // Calls getRegistry, so building the map forces the kind-0 lazy to initialize
                    // first.
                    f0_2 requestHelper = registryHolder.getRegistry().e;
                    requestHelper.getClass();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "config");
                    b0_2 stream = (b0_2) requestHelper.d.get(key);
                    if (stream != null) {
                        linkedHashMap.put(configHolder, new m1_2(stream.a));
                    }
                }
                return t2.u_2.J(linkedHashMap);
        }
    }
}
