package lens;

import app.ui.VisionRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Hands the microphone level and the level ring on; kind 1 stores them on the renderer. */
public final class LevelListener implements Function2 {
    public final int kind;
    public final VisionRenderer renderer;

    public LevelListener(int kind, VisionRenderer renderer) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public final Object invoke(Object level, Object bands) {
        switch (kind) {
            case 1:
                renderer.timeScale = (Float) level;
                renderer.transformMatrix = (float[]) bands;
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("LevelListener kind " + kind);
        }
    }
}
