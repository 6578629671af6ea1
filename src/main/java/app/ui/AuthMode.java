/*
 * Enumerates three modes: LOGIN, REGISTER and RESET, in that ordinal order.
 */
package app.ui;

public enum AuthMode {
    LOGIN,
    REGISTER,
    RESET;

    AuthMode() {
    }
}
