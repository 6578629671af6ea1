package b7;

import kotlinx.coroutines.channels.BufferOverflow;

/** kotlinx.coroutines' conflated buffered channel under a readable name: when its slots are full a send drops the oldest or the newest value. */
public final class BufferedSink extends StateSink {
    public BufferedSink(int capacity, BufferOverflow onBufferOverflow, o6.ValueCallback2 onUndeliveredElement) {
        super(capacity, onBufferOverflow, onUndeliveredElement);
    }
}
