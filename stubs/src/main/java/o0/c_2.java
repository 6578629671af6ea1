// Stand-in for CameraX: the close-request listener of a surface output under a short name; kind 1 for s0.c_2, kind 2 for t0.e_2: the output is closed and its surface dropped from the processor and its renderer.
package o0;

import android.view.Surface;

public final class c_2 implements m1.a_2<c0.i_2> {
    private final Object processor;
    private final int kind;
    private final s0.l_2 output;

    public c_2(Object processor, int kind, s0.l_2 output) {
        this.processor = processor;
        this.kind = kind;
        this.output = output;
    }

    @Override
    public void accept(c0.i_2 event) {
        output.close();
        Surface surface;
        GlRenderer renderer;
        if (kind == 1) {
            s0.c_2 single = (s0.c_2) processor;
            surface = single.h.remove(output);
            renderer = single.a;
        } else {
            t0.e_2 dual = (t0.e_2) processor;
            surface = dual.h.remove(output);
            renderer = dual.a;
        }
        if (surface != null) {
            renderer.outputs.remove(surface);
        }
    }
}
