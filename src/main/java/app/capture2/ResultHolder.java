/*
 * Holds the latest ResultValue; readers take it with value.get().
 */
package app.capture2;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultHolder {
    public final AtomicReference<ResultValue> value = new AtomicReference<>();
}
