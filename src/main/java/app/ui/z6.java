/*
 * The back callback h0_2's cancel hands back to (kind i): a holds the cancellables registered for
 * it and b the listener told once when one is cancelled (null after that).
 */
package app.ui;

import java.util.ArrayList;

public class z6 {
    public final ArrayList a = new ArrayList();
    public Object b;
}
