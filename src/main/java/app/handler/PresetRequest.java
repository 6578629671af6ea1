package app.handler;

import app.author.PresetRepository;
import app.ref.ResultHolder;

/**
 * One Function1 whose body is picked by kind. Kind 7 (GraphLoadTask) builds the URL of one
 * preset for a base and notes in the holder the base it went to.
 */
public final class PresetRequest implements o6.l_2 {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PresetRequest(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object d(Object value) {
        if (this.kind == 7) {
            String base = (String) value;
            ((ResultHolder) this.target).value = base;
            return PresetRepository.apiBase(base) + "/presets/" + this.arg;
        }
        throw new IllegalArgumentException("PresetRequest kind " + this.kind);
    }
}
