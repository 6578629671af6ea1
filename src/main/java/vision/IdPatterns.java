/*
 * Holds a shared pattern for validating id strings.
 */
package vision;

public abstract class IdPatterns {
    /** Ids of the form c<digits> or g<digits>. */
    public static final x6.g_2 ID_PATTERN = new x6.g_2("^[cg][0-9]+$");
}
