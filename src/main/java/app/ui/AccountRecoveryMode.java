/*
 * Declares three account recovery modes as plain constants with no fields or behavior.
 */
package app.ui;

public enum AccountRecoveryMode {
    IGNORE,
    RESEND_ACCOUNT,
    KEEP_LEGACY;

    AccountRecoveryMode() {
    }
}
