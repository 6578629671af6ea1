/*
 * Exposes a float array as a ValueCallback2 that maps an Integer index to its value, boxed as a
 * Float.
 */
package vision;

import app.callbacks.ValueCallback2;

public final class FloatArrayIndexer implements ValueCallback2 {
        public final int kind;

        public final float[] values;
        
        public FloatArrayIndexer(float[] values, int kind) {
            this.kind = kind;
            this.values = values;
        }
        
        @Override
        public final Object invoke(Object index) {
            // A null index fails on unboxing; an out-of-range index throws.
            int position = (Integer) index;
            switch (this.kind) {
                case 0:
                    return this.values[position];
                default:
                    return this.values[position];
        }

    }
}
