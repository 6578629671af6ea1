/*
 * A back callback: a is whether it is enabled, c (when set) runs each time a changes. ActionJob 26
 * keeps a in step with whether the camera is ready for a capture.
 */
package androidx.fragment.app;

import app.support.ActionRef;

public class x_2 {
    public boolean a;
    public ActionRef c;
}
