/*
 * Lists ten named authentication steps; the constants carry no data.
 */
package app.ui;

public enum AuthStep {
    SIGN_IN,
    REGISTER,
    CODE,
    FORGOT,
    RESET,
    NAME,
    EMAIL,
    PASSWORD,
    DELETE,
    OTHER
}
