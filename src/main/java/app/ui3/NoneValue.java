/*
 * Carries no fields; INSTANCE offers one shared object to reuse.
 */
package app.ui3;

import app.media3.AppUtilsKt;

/** Stateless singleton. */
public final class NoneValue extends AppUtilsKt {
    public static final NoneValue INSTANCE = new NoneValue();
}
