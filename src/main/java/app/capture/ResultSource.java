/*
 * Holds the ResultHolder that results are put in; readers take it with result.get().
 */
package app.capture;

import app.capture2.ResultHolder;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultSource {
    public final AtomicReference<ResultHolder> result = new AtomicReference<>(new ResultHolder());
}
