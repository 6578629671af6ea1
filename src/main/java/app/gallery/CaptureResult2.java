/*
 * A value with a flag, shared by several callers under their own field names: the outcome of a
 * copy or import (items, value and shot hold what came out, null when nothing did; ok, success and
 * allowed hold the flag: for an import, that it failed for want of space), a list held for an adapter
 * (items, with dirty set once it changed), and a touch handler's state (enabled and its callback).
 */
package app.gallery;

public final class CaptureResult2 {
    public Object items;
    public final Object value;
    public final Shot shot;
    public final boolean ok;
    public final boolean success;
    public final boolean allowed;
    public boolean dirty;
    public boolean enabled;
    public Object callback;

    public CaptureResult2() {
        this(null, false);
    }

    public CaptureResult2(Object value, boolean flag) {
        this.items = value;
        this.value = value;
        this.shot = value instanceof Shot ? (Shot) value : null;
        this.ok = flag;
        this.success = flag;
        this.allowed = flag;
    }
}
