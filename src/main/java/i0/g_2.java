// The kotlin.collections, kotlin.io and kotlinx StateFlow helpers of this merged class under their short names, and CameraX's use case stabilization and video capture checks (n, i).
package i0;

import java.io.Reader;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;

public final class g_2 {
    private g_2() {
    }

    /** listOf (one element); the element type is the one the caller expects */
    @SuppressWarnings("unchecked")
    public static <T> List<T> s(Object element) {
        return (List<T>) CollectionsKt.listOf(element);
    }

    /** MutableStateFlow holding initial */
    public static kotlinx.coroutines.flow.MutableStateFlow<Object> d(Object initial) {
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(initial);
    }

    /** The option keys of a use case's preview and video stabilization modes (0 unset, 1 off, 2 on). */
    public static final String PREVIEW_STABILIZATION = "useCase.previewStabilizationMode";
    public static final String VIDEO_STABILIZATION = "useCase.videoStabilizationMode";

    /**
     * The stabilization of a set of use cases, each read through its config on the camera
     * (configOf): the last non-zero preview and video modes win; an off (1) in either gives OFF,
     * then preview on gives PREVIEW, video on gives ON, and nothing set gives UNSPECIFIED.
     */
    public static g0.a_2 n(List<y.e1_2> useCases, j.v_2 configOf) {
        int previewMode = 0;
        int videoMode = 0;
        for (y.e1_2 useCase : useCases) {
            e0.r2_2 config = (e0.r2_2) configOf.invoke(useCase);
            int preview = (Integer) config.b(PREVIEW_STABILIZATION, 0);
            int video = (Integer) config.b(VIDEO_STABILIZATION, 0);
            if (preview != 0) {
                previewMode = preview;
            }
            if (video != 0) {
                videoMode = video;
            }
        }
        if (previewMode == 1 || videoMode == 1) {
            return g0.a_2.OFF;
        }
        if (previewMode == 2) {
            return g0.a_2.PREVIEW;
        }
        return videoMode == 2 ? g0.a_2.ON : g0.a_2.UNSPECIFIED;
    }

    /** Whether a video capture is among the use cases (by the capture type of their configs). */
    public static boolean i(List<y.e1_2> useCases) {
        for (y.e1_2 useCase : useCases) {
            if (useCase.h != null && useCase.h.i() == i0.r2_2.VIDEO_CAPTURE) {
                return true;
            }
        }
        return false;
    }


    /** readText */
    public static String u(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
