// Stand-in for CameraX (androidx.camera.core.impl.MutableOptionsBundle): an OptionsBundle that takes inserts.
package androidx.camera.core.impl;

public final class MutableOptionsBundle extends OptionsBundle {
    private MutableOptionsBundle() {
        super(newMap());
    }

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    public <T> void insertOption(Option<T> option, T value) {
        insertOption(option, OptionPriority.OPTIONAL, value);
    }

    /**
     * A value held at REQUIRED priority is kept against a later non-REQUIRED one; any other value
     * is replaced.
     */
    public <T> void insertOption(Option<T> option, OptionPriority priority, T value) {
        Entry old = mOptions.get(option);
        if (old != null && old.priority == OptionPriority.REQUIRED && priority != OptionPriority.REQUIRED
                && priority != OptionPriority.ALWAYS_OVERRIDE) {
            return;
        }
        mOptions.put(option, new Entry(priority, value));
    }
}
