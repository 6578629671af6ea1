// Stand-in for CameraX's no-op capture callback (androidx.camera.core.impl) under its short name: the sink of no sinks.
package i0;

public final class EmptySink extends ResultSink {
}
