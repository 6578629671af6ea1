// Stand-in for CameraX: its UseCase under a short name; h is its current config, i the stream spec attached to it (null while unattached), camera the camera it is bound to (null while unbound).
package y;

import android.util.Size;

import androidx.camera.core.UseCase;

public abstract class e1_2 extends UseCase {
    public e0.r2_2 h;
    public e0.n_2 i;
    public Object camera;

    /** The attached resolution, null while no stream spec is attached. */
    public Size c() {
        return i != null ? i.a : null;
    }

    /** The config this use case runs with on a camera: the extended config's options win over its own, which win over the camera's defaults. */
    public e0.r2_2 n(e0.b0_2 cameraInfo, e0.r2_2 extended, e0.r2_2 cameraDefault) {
        return new Merged(new e0.r2_2[]{extended, h, cameraDefault});
    }

    /** Options read from the first source that sets them. */
    static final class Merged implements e0.r2_2 {
        private static final Object UNSET = new Object();
        private final e0.r2_2[] sources;

        Merged(e0.r2_2[] sources) {
            this.sources = sources;
        }

        private e0.r2_2 first() {
            for (e0.r2_2 source : sources) {
                if (source != null) {
                    return source;
                }
            }
            throw new IllegalStateException("No config to merge");
        }

        @Override
        public Object b(Object key, Object defaultValue) {
            for (e0.r2_2 source : sources) {
                if (source != null) {
                    Object value = source.b(key, UNSET);
                    if (value != UNSET) {
                        return value;
                    }
                }
            }
            return defaultValue;
        }

        @Override
        public int s() {
            return first().s();
        }

        @Override
        public Object i() {
            return first().i();
        }

        @Override
        public Object j() {
            return first().j();
        }

        @Override
        public Object m(Size size) {
            return first().m(size);
        }
    }
}
