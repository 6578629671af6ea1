/*
 * Lists the account screens, from sign-in through profile edits to deletion.
 */
package app.ui;

public enum AuthScreen {
	SIGN_IN, REGISTER, CODE, FORGOT, PROFILE, NAME, EMAIL, PASSWORD, DELETE;
	AuthScreen() {
	}
}
