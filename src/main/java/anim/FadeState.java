/*
 * The view a fade runs on; FadeStep reads it.
 */
package anim;

import android.view.View;

public class FadeState {
    public View view;
}
