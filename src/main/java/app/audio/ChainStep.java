/*
 * A link in a chain of steps: createRoot starts an enabled step at depth 0 with no payload, and
 * derive builds a child step that points back to its parent through handles.
 */
package app.audio;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.Feature;
import app.common.ObjectUtils;

public final class ChainStep {
    public boolean enabled;
    public int depth;
    public Object payload;
    public Object handles;
    // The blob scan's chain (androidx.camera.lifecycle.b_2) carries its label map, kept blobs,
    // unfiltered blob count and invert flag to the output stage.
    public Object labelMap;
    public Object blobs;
    public int blobCount;
    public boolean inverted;

    public static ChainStep createRoot() {
        ChainStep trigger = new ChainStep();
        trigger.enabled = true;
        trigger.depth = 0;
        return trigger;
    }

    /**
     * Checks payload as a RemoteCall through requireWithMessage. The child takes this step's handles
     * array as its payload and keeps its depth. It stays enabled only when the parent is enabled
     * and that array is non-null.
     */
    public ChainStep derive() {
        ObjectUtils.requireWithMessage((RemoteCall) this.payload != null, "execute parameter required");
        Feature[] outputs = (Feature[]) this.handles;
        boolean runInSameGroup = this.enabled;
        int enabledGateDepth = this.depth;
        ChainStep trigger = new ChainStep();
        trigger.handles = this;
        trigger.payload = outputs;
        trigger.enabled = outputs != null && runInSameGroup;
        trigger.depth = enabledGateDepth;
        return trigger;
    }
}
