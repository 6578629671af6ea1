package functions;

/** Kotlin's Function0 under the name CameraSettingsSheet uses, the same function type as g3.a_2: implementers write it as a. */
public interface Supplier extends g3.a_2 {
}
