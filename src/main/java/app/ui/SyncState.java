/*
 * Mutable holder of a timestamp and a dirty flag, starting at 0 and false.
 */
package app.ui;

public final class SyncState {
	public long timestamp;
	public boolean dirty;

	public SyncState() {
		super();
	}
}
