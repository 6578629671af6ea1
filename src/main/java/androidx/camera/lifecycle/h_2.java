package androidx.camera.lifecycle;

import app.author.PresetRepository;
import app.ui.EndpointSelector;

/**
 * One Function1 whose body is picked by kind (the preset repository's lambdas). Kinds 4, 9, 14
 * and 15 are the callbacks with nothing to do (a deleted batch settled or undone, a long press or
 * drag on an author page card). Kinds 16 and 17, and 22 and 23 for the media upload, report a base
 * that timed out or gave no answer, as ApiClient.request does on failure; 18 builds
 * the feed list URL from a base; 19 tells whether a list came from a known base, the only kind
 * the session token goes to, so that it already holds all of the account's own presets; 20 writes a
 * byte as two hex digits; 27 makes a new lock object for a key (MovieCache).
 */
public final class h_2 implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 4:
            case 9:
            case 14:
            case 15:
                return kotlin.Unit.INSTANCE;
            case 16:
            case 17:
            case 22:
            case 23: {
                String base = (String) arg;
                EndpointSelector.INSTANCE.markUsed(base);
                EndpointSelector.INSTANCE.forgetRefreshTarget(base);
                return kotlin.Unit.INSTANCE;
            }
            case 18:
                return PresetRepository.INSTANCE.apiBase((String) arg) + "/presets";
            case 19:
                return EndpointSelector.INSTANCE.isKnownBase((String) arg);
            case 20:
                return String.format("%02x", (Byte) arg);
            case 27:
                return new Object();
            default:
                throw new IllegalArgumentException("h_2 kind " + this.kind);
        }
    }
}
