/*
 * Holds two parallel arrays of length i, one for values and one for handlers, with every slot
 * starting null.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import coroutines.internal.SlotHandler;

public final class SlotBuffer {
    public final Object[] values;
    public final SlotHandler[] handlers;

    public SlotBuffer(int i, CoroutineContext context) {
        this.values = new Object[i];
        this.handlers = new SlotHandler[i];
    }
}
