/*
 * Three named choices with no fields or behaviour of their own.
 */
package app.ui3;

public enum LegacyAccountChoice {
    IGNORE,
    RESEND_ACCOUNT,
    KEEP_LEGACY,
}
