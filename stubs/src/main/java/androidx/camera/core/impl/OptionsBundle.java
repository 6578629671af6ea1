// Stand-in for CameraX (androidx.camera.core.impl.OptionsBundle): an immutable Config over a sorted map.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OptionsBundle implements Config {
    static final class Entry {
        final OptionPriority priority;
        final Object value;

        Entry(OptionPriority priority, Object value) {
            this.priority = priority;
            this.value = value;
        }
    }

    protected final TreeMap<Option<?>, Entry> mOptions;

    OptionsBundle(TreeMap<Option<?>, Entry> options) {
        this.mOptions = options;
    }

    static TreeMap<Option<?>, Entry> newMap() {
        return new TreeMap<>((a, b) -> a.getId().compareTo(b.getId()));
    }

    /** A snapshot of the given config: later changes to it do not reach the bundle. */
    public static OptionsBundle from(Config config) {
        TreeMap<Option<?>, Entry> copy = newMap();
        if (config instanceof OptionsBundle) {
            copy.putAll(((OptionsBundle) config).mOptions);
        } else {
            for (Option<?> option : config.listOptions()) {
                copy.put(option, new Entry(config.getOptionPriority(option), config.retrieveOption(option)));
            }
        }
        return new OptionsBundle(copy);
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return mOptions.containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(Option<T> id) {
        Entry entry = mOptions.get(id);
        if (entry == null) {
            throw new IllegalArgumentException("Option does not exist: " + id);
        }
        return (T) entry.value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T retrieveOption(Option<T> id, T valueIfMissing) {
        Entry entry = mOptions.get(id);
        return entry == null ? valueIfMissing : (T) entry.value;
    }

    @Override
    public OptionPriority getOptionPriority(Option<?> opt) {
        Entry entry = mOptions.get(opt);
        if (entry == null) {
            throw new IllegalArgumentException("Option does not exist: " + opt);
        }
        return entry.priority;
    }

    @Override
    public Set<Option<?>> listOptions() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(mOptions.keySet()));
    }

    Map<Option<?>, Entry> entries() {
        return mOptions;
    }
}
