package w6;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Kotlin's sequence iterator under its short name: walks the sequence it is given. */
public final class b_2 implements Iterator<Object> {
    private final Iterator<Object> iterator;

    public b_2(Sequence<Object> sequence) {
        this.iterator = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
