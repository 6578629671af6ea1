/*
 * Joins four pieces of a message in order, as the string templates of its callers do (a null piece
 * reads "null"). concat and format are the two names the callers use for it.
 */
package app.camera;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String format(String first, String second, String third, String fourth) {
        return concat(first, second, third, fourth);
    }
}
