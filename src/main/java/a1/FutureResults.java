package a1;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** A done future's value read without giving way to interrupts (the interrupt is kept for after). */
public final class FutureResults {
    private FutureResults() {
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
