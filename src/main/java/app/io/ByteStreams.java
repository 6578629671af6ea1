/*
 * Reads an InputStream to its end into one exactly sized byte array. Data goes into chunks kept in
 * a deque, and the chunks are then copied in order into the result.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public abstract class ByteStreams {
    static {
        new CameraState();
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        inputStream.getClass();
        // Chunks start at 8192 bytes and double, saturating at Integer.MAX_VALUE. The total is
        // capped at 2147483639 by trimming the last chunk.
        ArrayDeque arrayDeque = new ArrayDeque(20);
        int totalRead = 0;
        int bufferSize = 8192;
        while (true) {
            if (totalRead < 2147483639) {
                int min = Math.min(bufferSize, 2147483639 - totalRead);
                byte[] buffer = new byte[min];
                arrayDeque.add(buffer);
                int offset = 0;
                // Every chunk except the last is filled completely, so the copy needs no per-chunk
                // lengths. For 10000 bytes, the first chunk holds 8192 and 1808 come from the
                // 16384-byte chunk.
                while (offset < min) {
                    int read = inputStream.read(buffer, offset, min - offset);
                    if (read == -1) {
                        byte[] result = new byte[totalRead];
                        int remaining = totalRead;
                        while (remaining > 0) {
                            byte[] chunk = (byte[]) arrayDeque.removeFirst();
                            int count = Math.min(remaining, chunk.length);
                            System.arraycopy(chunk, 0, result, totalRead - remaining, count);
                            remaining -= count;
                        }
                        return result;
                    }
                    offset += read;
                    totalRead += read;
                }
                long doubled = (long) bufferSize * 2;
                bufferSize = doubled > 2147483647L ? Integer.MAX_VALUE : doubled < -2147483648L ? Integer.MIN_VALUE : (int) doubled;
            } else if (inputStream.read() == -1) {
                byte[] result = new byte[2147483639];
                int remaining = 2147483639;
                while (remaining > 0) {
                    byte[] chunk = (byte[]) arrayDeque.removeFirst();
                    int count = Math.min(remaining, chunk.length);
                    System.arraycopy(chunk, 0, result, 2147483639 - remaining, count);
                    remaining -= count;
                }
                return result;
            } else {
                throw new OutOfMemoryError("input is too large to fit in a byte array");
            }
        }
    }
}
