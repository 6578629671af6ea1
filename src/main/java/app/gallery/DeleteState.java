/*
 * Two volatile flags, so a write on one thread is seen by reads on others without locking.
 */
package app.gallery;

/** Volatile flags read across threads. */
public final class DeleteState {

  public volatile boolean pending;

  public volatile boolean saveRequested;
}
