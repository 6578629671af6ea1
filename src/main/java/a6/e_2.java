package a6;

/** Kotlin's LazyThreadSafetyMode under its short name, in Kotlin's order (AppUtils.createRequestHandler picks by ordinal). */
public enum e_2 {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}
