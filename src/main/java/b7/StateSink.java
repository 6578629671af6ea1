package b7;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/** kotlinx.coroutines' buffered channel under a readable name: capacity slots, a sender waits when they are full; hands on to the real Channel. */
public class StateSink {
    /** The channels' marker of a slot that holds no value yet. */
    public static final Object UNDEFINED = new Object();

    public final Channel<Object> channel;

    public StateSink(int capacity, o6.ValueCallback2 onUndeliveredElement) {
        this(capacity, BufferOverflow.SUSPEND, onUndeliveredElement);
    }

    StateSink(int capacity, BufferOverflow onBufferOverflow, o6.ValueCallback2 onUndeliveredElement) {
        this.channel = ChannelKt.Channel(capacity, onBufferOverflow, (Function1) onUndeliveredElement);
    }
}
