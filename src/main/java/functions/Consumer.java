package functions;

/** Kotlin's Function1 under the name CameraSettingsSheet uses, the same function type as g3.l_2: implementers write it as g. */
public interface Consumer extends g3.l_2 {
}
