/*
 * Four auth modes; ReplyHandler passes REGISTER to handleAuthResult after a code reply.
 */
package app.ui3;

public enum AuthMode2 {
    LOGIN,
    REGISTER,
    RESET,
    GOOGLE;

    AuthMode2() {}
}
