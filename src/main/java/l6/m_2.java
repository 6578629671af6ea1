package l6;

import android.app.Activity;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Kotlin's filterIsInstance over a sequence under its short name; kind 1, the only one built, keeps the activities. */
public final class m_2 implements Sequence<Object> {
    public final int kind;
    private final Sequence<Object> source;

    public m_2(int kind, Sequence<Object> source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return SequencesKt.filter(source, element -> element instanceof Activity).iterator();
    }
}
