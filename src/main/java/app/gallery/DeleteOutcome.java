/*
 * Five result constants: ALL, PART, NONE, NO_ACCESS and NO_ROOM.
 */
package app.gallery;

public enum DeleteOutcome {ALL, PART, NONE, NO_ACCESS, NO_ROOM}
