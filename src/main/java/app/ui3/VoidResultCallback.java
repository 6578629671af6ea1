/*
 * Implements q1.c_2 with both handlers empty, so every result and failure passed in is discarded.
 */
package app.ui3;

public final class VoidResultCallback implements q1.c_2
{
    @Override
    public final void onResult(Object result) {
        // The result carries nothing to handle.
    }

    @Override
    public final void c(Object p1) {
        // Failures are ignored.
    }

    }
