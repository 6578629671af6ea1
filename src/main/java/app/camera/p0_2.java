/*
 * How the supported stream combinations are checked for a set of use cases: without the feature
 * combinations, with them, or without them first and then with them.
 */
package app.camera;

public enum p0_2 {
    WITHOUT_FEATURE_COMBO,
    WITH_FEATURE_COMBO,
    WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}
