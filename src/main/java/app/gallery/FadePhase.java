/*
 * Enumerates the phases of a fade, including a separate rearm step.
 */
package app.gallery;

public enum FadePhase { NONE, FADE_IN, FADE_OUT, REARM }
