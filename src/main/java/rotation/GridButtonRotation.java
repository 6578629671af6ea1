/*
 * Keeps a grid button upright on a turned screen: the same counter-rotation as UprightRotation.
 */
package rotation;

import android.view.View;

import app.rotation.Turn;
import app.rotation.UprightRotation;

public final class GridButtonRotation {
    public static void animateUpright(View view, Turn turn) {
        UprightRotation.animateUpright(view, turn);
    }
}
