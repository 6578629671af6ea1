/*
 * Holds either a kind-0 value taken from the second of two lists, with the first list ignored, or
 * a kind-1 ValueHolder. Only kind 1 gets a custom toString.
 */
package app.ui;

import java.util.List;

import app.core.ValueHolder;

public final class Result {
    public final int kind;
    public final Object value;

    public Result(List list, List list2) {
        this.kind = 0;
        this.value = list2;
    }

    public final String toString() {
        switch (this.kind) {
            case 1:
                // The holder is printed through its own toString inside the wrapper, as [Result:
                // <Value: ...>].
                return "[Result: <" + ("Value: " + this.value) + ">]";
            default:
                return super.toString();
        }
    }

    public Result(ValueHolder value) {
        this.kind = 1;
        this.value = value;
    }
}
