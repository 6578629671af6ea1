package app.pack;

import app.media3.EffectState;

/**
 * Stateless marker effect state; StateUpdateTask compares results against this shared instance
 * with equals.
 */
public final class LoadingState extends EffectState {
    public static final LoadingState instance = new LoadingState();
}
