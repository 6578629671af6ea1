/*
 * Streams that a camera is asked to run together, in the order added.
 */
package stream;

import java.util.ArrayList;

public final class StreamCombination extends ArrayList<Object> {
}
