package functions;

/** Kotlin's Function0 under the name CameraSettingsSheet uses. */
public interface Supplier extends kotlin.jvm.functions.Function0<Object> {
}
