/*
 * The reactions available when audio focus is lost or regained.
 */
package app.gallery;

/** Reactions to audio-focus changes. */
public enum AudioFocusMode {

  NONE,

  PAUSE_FOR_GOOD,

  PAUSE_AND_WAIT,

  DUCK,

  UNDUCK,

  RESUME
}
