/*
 * Shared base of ExistingKey and NewKey, carrying KEY_PATTERN, which allows one to 64 letters,
 * digits, underscores or hyphens.
 */
package app.media;

public abstract class KeyResult {
    public static final x6.g_2 KEY_PATTERN = new x6.g_2("[A-Za-z0-9_-]{1,64}");
}
