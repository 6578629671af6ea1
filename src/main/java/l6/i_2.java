package l6;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's generateSequence(seed, next) under its short name: the seed's value, then next of each value until it gives null. */
public final class i_2 implements Sequence<Object> {
    private final Sequence<Object> sequence;

    public i_2(Function0<?> seed, Function1<?, ?> next) {
        // The seed runs when iteration starts, as generateSequence(seedFunction, next) does.
        this.sequence = () -> SequencesKt.generateSequence(seed.invoke(), (Function1<Object, Object>) next).iterator();
    }

    @Override
    public Iterator<Object> iterator() {
        return sequence.iterator();
    }
}
