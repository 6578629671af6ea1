/*
 * Implements a two-argument function whose branch is fixed by kind at construction; most branches
 * act as fold steps, taking an accumulator first and an element second. Each call casts its
 * arguments to the types its kind expects, so pairing a kind with other types throws
 * ClassCastException. Kinds 0 and 1 also reject null operands, and BinaryFunctionAdapter relies on
 * them to return Integers.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

public final class BinaryFunction implements Function2 {
    /**
     * Selects the branch of invoke; any value other than 0 to 8 takes the default branch.
     */
    public final int kind;

    public BinaryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Integer a = (Integer) obj;
                Integer b = (Integer) obj2;
                // Both operands must be non-null, or Intrinsics throws naming the parameter; a=2,
                // b=3 gives 5, the same as kind 1.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a, "a");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b, "b");
                return Integer.valueOf(b.intValue() + a.intValue());
            case 1:
                Integer a7 = (Integer) obj;
                Integer b7 = (Integer) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(a7, "a");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(b7, "b");
                return Integer.valueOf(b7.intValue() + a7.intValue());
            case 2:
                // Hands the element to the accumulator's l and returns its result; kind 3 does the
                // same.
                return ((w2.h_2) obj).l((w2.f_2) obj2);
            case 3:
                return ((w2.h_2) obj).l((w2.f_2) obj2);
            case 4:
                Boolean flag = (Boolean) obj;
                // The unboxed value is discarded; the branch returns the very Boolean it received
                // and ignores the element.
                flag.booleanValue();
                w2.f_2 ignored = (w2.f_2) obj2;
                return flag;
            case 5:
                String acc = (String) obj;
                w2.f_2 element = (w2.f_2) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator takes the element's text alone, so no leading separator
                // appears: folding A then B from "" gives "A", then "A, B".
                if (acc.length() == 0) {
                    obj = element.toString();
                } else {
                    obj = acc + ", " + element;
                }
                return obj;
            case 6:
                w2.h_2 acc2 = (w2.h_2) obj;
                w2.f_2 element2 = (w2.f_2) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(acc2, "acc");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(element2, "element");
                // The element's key is removed from the accumulator first, so an element with the
                // same key replaces the older entry instead of appearing twice.
                w2.h_2 minusKey = acc2.k(element2.getKey());
                w2.i_2 empty = w2.i_2.c;
                // Identity check against the w2.i_2.c singleton; when nothing else remains, the
                // element itself is the result, with no w2.b_2 around it.
                if (minusKey == empty) {
                    obj = element2;
                } else {
                    w2.d_2 interceptorKey = w2.d_2.c;
                    // When an entry under w2.d_2.c exists, it is pulled out and becomes the first
                    // argument of the outer w2.b_2, with the element and any remainder nested
                    // after it.
                    w2.e_2 interceptor = (w2.e_2) minusKey.p(interceptorKey);
                    if (interceptor == null) {
                        obj = new w2.b_2(element2, minusKey);
                    } else {
                        w2.h_2 minusKey2 = minusKey.k(interceptorKey);
                        if (minusKey2 == empty) {
                            obj = new w2.b_2(interceptor, element2);
                        } else {
                            obj = new w2.b_2(interceptor, new w2.b_2(element2, minusKey2));
                        }
                    }
                }
                return obj;
            case 7:
                w2.f_2 element3 = (w2.f_2) obj2;
                // Counts r3.s1_2 elements: a non-Integer start counts as 1 and each match adds
                // one, so a non-Integer start followed by two matches gives 3. A running value of
                // 0 is replaced by the matching element itself; other elements leave the
                // accumulator as it is.
                if (element3 instanceof r3.s1_2) {
                    int i = 1;
                    if (obj instanceof Integer) {
                        i = ((Integer) obj).intValue();
                    }
                    if (i == 0) {
                        obj = element3;
                    } else {
                        obj = Integer.valueOf(i + 1);
                    }
                }
                return obj;
            case 8:
                r3.s1_2 found = (r3.s1_2) obj;
                w2.f_2 element4 = (w2.f_2) obj2;
                // Keeps the first r3.s1_2 seen: once found is non-null, later elements are
                // ignored, and until then non-matching elements leave the result null.
                if (found == null) {
                    if (element4 instanceof r3.s1_2) {
                        obj = element4;
                    } else {
                        obj = null;
                    }
                } else {
                    obj = found;
                }
                return obj;
            default:
                // Returns the state unchanged, whatever the element is.
                w3.v_2 state = (w3.v_2) obj;
                w2.f_2 element5 = (w2.f_2) obj2;
                return state;
        }
    }
}
