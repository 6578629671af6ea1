/*
 * A callback whose kind decides what items holds. For kind 0 it is a list of strings merged into
 * an incoming list, and for other kinds it is a list of PendingRequest objects to cancel.
 */
package app.pack;

import app.requests.PendingRequest;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class PendingFilter implements Function1 {
    public final List items;
    public final int kind;

    public PendingFilter(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List<String> have = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(have, "have");
                // append the entries that are not in the list yet
                Iterable pending = b6.l_2.H0(this.items);
                ArrayList missing = new ArrayList<>();
                for (Object item : pending) {
                    // Membership uses equals through contains, which scans have for each item.
                    if (!have.contains((String) item)) {
                        missing.add(item);
                    }
                }
                return b6.l_2.V0(have, missing);
            default:
                // The error itself is not inspected; every request in items is cancelled whatever
                // the failure was.
                Throwable err = (Throwable) obj;
                for (PendingRequest request : (List<PendingRequest>) this.items) {
                    request.cancel();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
