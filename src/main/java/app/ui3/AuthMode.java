/*
 * Authentication flow kinds, each carrying the lowercase string held in value.
 */
package app.ui3;

public enum AuthMode {
	REGISTER("register"),
	RESET("reset"),
	EMAIL("email");

	public final String value;

	AuthMode(String value) {
		this.value = value;
	}
}
