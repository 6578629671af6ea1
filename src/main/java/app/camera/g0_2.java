/*
 * A builder of camera options that more options can be added to: a gives its options bundle.
 */
package app.camera;

import androidx.camera.core.impl.MutableOptionsBundle;

public interface g0_2 {
    MutableOptionsBundle a();
}
