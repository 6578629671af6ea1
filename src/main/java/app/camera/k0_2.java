/*
 * The use case session of one camera, with its values computed on first use: the session
 * parameters (c), the stream parameters (d), the surface state (e) and the session config (f).
 */
package app.camera;

import kotlin.Lazy;

public final class k0_2 {
    public final Lazy<Object> c;
    public final Lazy<Object> d;
    public final Lazy<Object> e;
    public final Lazy<Object> f;

    public k0_2(Lazy<Object> c, Lazy<Object> d, Lazy<Object> e, Lazy<Object> f) {
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
