/*
 * A request to open an editor row: ready says whether the row may open now; onCancel runs when it
 * may not.
 */
package editor;

import kotlin.jvm.functions.Function0;

public class RowRequest {
    public boolean ready;
    public Function0 onCancel;
}
