/*
 * Stateless AppUtilsKt subtype; INSTANCE is the shared object created here.
 */
package app.pack;

import app.media3.AppUtilsKt;

public final class DefaultState extends AppUtilsKt {

    public static final DefaultState INSTANCE = new DefaultState();
}
