/*
 * Three auth actions, each carrying a lowercase string in value.
 */
package app.ui;

public enum AuthAction {
    REGISTER("register"),
    RESET("reset"),
    EMAIL("email");

    public final String value;

    AuthAction(String value) {
        this.value = value;
    }
}
