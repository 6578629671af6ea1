/*
 * The results gathered for one batch, in the order they came (ValueFactory kind 0 makes an empty
 * one).
 */
package app.capture2;

import java.util.ArrayList;
import java.util.List;

public final class BatchResult {
    public final List<Object> results = new ArrayList<>();
}
