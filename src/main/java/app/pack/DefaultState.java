/*
 * Stateless AppUtilsKt subtype; INSTANCE is the shared object created here.
 */
package app.pack;

import app.media3.EffectState;

public final class DefaultState extends EffectState {

    public static final DefaultState INSTANCE = new DefaultState();
}
