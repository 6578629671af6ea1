/*
 * Mutable holder for one loading operation's progress, status text, pending request and flags;
 * paused and cancelled are volatile, so a write on one thread is seen by others.
 */
package app.actions;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.EffectGraph;

public final class LoadingState {
    public ProgressBar progressBar;
    public FrameLayout frameLayout;
    public int progress;
    public EffectGraph pendingRequest;
    public String statusText;
    public boolean hasSeenResult;
    public EditTool session;
    public volatile boolean paused;
    public volatile boolean cancelled;
    public boolean canRetry;
    public boolean planeReported;
    public long startedAt;
    public boolean finished;
    public boolean visible;
}
