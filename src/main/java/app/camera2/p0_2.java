// CameraX camera-pipe's dual surface capture node under its short name: the session, threads, request template, stream and output surface maps, stream graph and listener it was built with, and whether the camera is a legacy one.
package app.camera2;

import java.util.Map;

public final class p0_2 {
    public final e1_2 session;
    public final y.l_2 threads;
    public final Object template;
    public final Map<?, ?> streamToSurface;
    public final Map<?, ?> outputToSurface;
    public final camera.config2.e0_2 streamGraph;
    public final v.m1_2 listener;
    public final boolean legacy;

    public p0_2(e1_2 session, y.l_2 threads, Object template, Map<?, ?> streamToSurface, Map<?, ?> outputToSurface,
            camera.config2.e0_2 streamGraph, v.m1_2 listener, boolean legacy) {
        this.session = session;
        this.threads = threads;
        this.template = template;
        this.streamToSurface = streamToSurface;
        this.outputToSurface = outputToSurface;
        this.streamGraph = streamGraph;
        this.listener = listener;
        this.legacy = legacy;
    }
}
