/*
 * One image effect (TOP) of the catalog: its id and title, whether it reads its own previous
 * output, its FloatParam list and GLSL body, the params that drift with time (speeds), the params
 * given in pixels, the string params it takes (NodePair: tag, default text) and the vision model
 * it needs ("segment", "depth", "face", "hands"), or "" for none.
 */
package effects;

import app.ui.FloatParam;

import java.util.List;

public final class AssetRef {
    public final String name;
    public final String label;
    public final boolean feedback;
    public final List params;
    public final String shader;
    public final List speedParams;
    public final List pixelParams;
    public final List pairs;
    public final String model;
    /** The variant parameter and its tag (AppUtils.resolveVariant), and whether a "top" state input adds scale/bits: no catalog entry sets them, so they keep their defaults. */
    public final String variantTag = "";
    public final String variantParam = "";
    public final boolean usesScaleBits = false;
    /** Node flags and sizes LambdaDispatch copies onto a new node: no catalog entry sets them, so they keep their defaults. */
    public final boolean isSource = false, isLocked = false, isSelected = false, animated = false, isOutput = false,
            muted = false, isHidden = false, isPinned = false, hasAnimation = false, hasText = false, isOverlay = false,
            autoUpdate = false, isCached = false, isExternal = false;
    public final int width = 0, height = 0, frame = 0;
    public final List textBindings = kotlin.collections.CollectionsKt.emptyList();

    /**
     * The catalog passes only the leading arguments; mask holds a bit for each argument that
     * takes its default: bit 2^20 the speed params, 2^22 the pixel params, 2^24 the string params
     * (all empty) and 2^27 the model ("").
     */
    public AssetRef(String name, String label, boolean feedback, List params, String shader, List speedParams,
            List pixelParams, List pairs, String model, int mask) {
        this.name = name;
        this.label = label;
        this.feedback = feedback;
        this.params = params;
        this.shader = shader;
        this.speedParams = (mask & (1 << 20)) != 0 ? kotlin.collections.CollectionsKt.emptyList() : speedParams;
        this.pixelParams = (mask & (1 << 22)) != 0 ? kotlin.collections.CollectionsKt.emptyList() : pixelParams;
        this.pairs = (mask & (1 << 24)) != 0 ? kotlin.collections.CollectionsKt.emptyList() : pairs;
        this.model = (mask & (1 << 27)) != 0 ? "" : model;
    }

    public final String getName() {
        return this.name;
    }
}
