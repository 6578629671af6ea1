/*
 * Four loading outcomes: ready, pending, broken or rejected.
 */
package app.render;

public enum LoadState {
	READY,
	PENDING,
	BROKEN,
	REJECTED
}
