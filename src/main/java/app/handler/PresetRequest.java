package app.handler;

import app.author.PresetRepository;
import app.functions.ValueCallback2;
import app.ref.ResultHolder;
import app.settings.DeveloperScreen;

import kotlin.Unit;

/**
 * One Function1 whose body is picked by kind. Kind 7 (GraphLoadTask) builds the URL of one
 * preset for a base and notes in the holder the base it went to; kinds 17 and 18 take the index
 * of a DeveloperScreen segment.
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
        switch (this.kind) {
            case 7: {
                String base = (String) value;
                ((ResultHolder) this.target).value = base;
                return PresetRepository.apiBase(base) + "/presets/" + this.arg;
            }
            case 17:
                // A segment of DeveloperScreen.createFractionRow: its index picks the level that
                // goes to onPick.
                ((ValueCallback2) this.target).invoke(((float[]) this.arg)[((Number) value).intValue()]);
                return Unit.INSTANCE;
            case 18:
                // A segment of the camera turn wait: its index picks the mode that is stored.
                ((DeveloperScreen) this.target).prefs.edit().putInt("cameraTurnWait", ((int[]) this.arg)[((Number) value).intValue()]).apply();
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("PresetRequest kind " + this.kind);
        }
    }
}
