/*
 * Holds a shared RegexUtil pattern for validating id strings.
 */
package vision;

import app.text.RegexUtil;

public abstract class IdPatterns {
    /** Ids of the form c<digits> or g<digits>. */
    public static final RegexUtil ID_PATTERN = new RegexUtil("^[cg][0-9]+$");
}
