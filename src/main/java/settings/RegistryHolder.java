/*
 * Keeps four injected dependencies and two lazily computed values built by RegistryFactory: the
 * registry from configStore, and a map from config holders to callbacks built from settingsStore.
 * Building the map reads the registry, so the first read of mapLazy also initializes registryLazy.
 * mapKeys uses that map to turn a list of config holders into callbacks.
 */
package settings;

import e0.y0_2;

import app.camera.m_2;
import app.camera.y_2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import settings.h_2;

import r.m1_2;

/* Holds the injected providers and lazily derives values from them. */
public final class RegistryHolder {
    public final h_2 settingsStore;
    public final h_2 configStore;
    public final m_2 cache;
    public final y_2 loader;
    /**
     * Kinds 0 and 1 match the two cases of RegistryFactory.a. Each factory holds this instance and
     * reads its stores only when a lazy is first read.
     */
    public final s2.i_2 registryLazy = new s2.i_2(new RegistryFactory(this, 0));
    public final s2.i_2 mapLazy = new s2.i_2(new RegistryFactory(this, 1));

    public RegistryHolder(h_2 configStore, m_2 cache, y_2 loader, h_2 settingsStore) {
        this.configStore = configStore;
        this.cache = cache;
        this.loader = loader;
        this.settingsStore = settingsStore;
    }

    public final v.b_2 getRegistry() {
        Object value = this.registryLazy.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (v.b_2) value;
    }

    /**
     * Results keep the list's order. Holders with no map entry are skipped, and each hit is
     * rewrapped in a new m1_2 holding the same a field.
     */
    public final LinkedHashSet mapKeys(List list) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            y0_2 configHolder = (y0_2) it.next();
            m1_2 fetchCallback = (m1_2) ((Map) this.mapLazy.getValue()).get(configHolder);
            if (fetchCallback != null) {
                linkedHashSet.add(new m1_2(fetchCallback.a));
            }
        }
        return linkedHashSet;
    }
}
