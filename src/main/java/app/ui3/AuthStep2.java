/*
 * Authentication steps; AccountFormPage passes NAME when looking up error messages.
 */
package app.ui3;

public enum AuthStep2 {
    SIGN_IN, REGISTER, CODE, FORGOT, RESET, NAME, EMAIL, PASSWORD, DELETE, GOOGLE, LINK, OTHER
}
