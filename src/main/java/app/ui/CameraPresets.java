/*
 * Holds one static effect graph made of a single camera node.
 */
package app.ui;

public abstract class CameraPresets {
    public static final EffectGraph CAMERA = new EffectGraph(i0.g_2.s(new NodeSpec("cam", "camera", kotlin.collections.CollectionsKt.emptyList(), null, null, 248)), "cam");
}
