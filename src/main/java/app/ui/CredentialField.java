/*
 * Names four kinds of credential input: email, password, new password and name.
 */
package app.ui;

public enum CredentialField {
    EMAIL,
    PASSWORD,
    NEW_PASSWORD,
    NAME
}
