/*
 * Opens a response that starts at a given byte offset.
 */
package vision;

import java.io.IOException;

public interface RangeOpener {
    /** Открывает ответ, начиная со смещения {@code from}. */
    ResponseStream open(long from) throws IOException;
}
