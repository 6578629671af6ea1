/*
 * Four transition event kinds used as plain markers with no attached data.
 */
package app.ui3;

public enum TransitionEvent {
	SWAP,
	ENDED,
	DELETED,
	RETRY,
}
