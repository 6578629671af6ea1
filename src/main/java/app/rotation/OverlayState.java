/*
 * Mutable state holder; isCancelled and stateCode are volatile, so a write on one thread is seen
 * by others.
 */
package app.rotation;

import app.camera.Source;
import app.search.suggestions.ChangeObserver;

public final class OverlayState {
    public Integer rotation;
    public Turn callback;
    public boolean ready;
    public ChangeObserver job;
    public volatile boolean isCancelled;
    public volatile int stateCode;
    public Source pending;
}
