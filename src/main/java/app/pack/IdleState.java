/*
 * Stateless marker effect state, shared through its single instance.
 */
package app.pack;

import app.media3.EffectState;

public final class IdleState extends EffectState {
    public static final IdleState instance = new IdleState();
}
