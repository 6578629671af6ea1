package functions;

/** Kotlin's Function1 under the name CameraSettingsSheet uses. */
public interface Consumer extends kotlin.jvm.functions.Function1<Object, Object> {
}
