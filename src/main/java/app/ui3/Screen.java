/*
 * Names each page that can be shown; the enum carries no data of its own.
 */
package app.ui3;

public enum Screen {
	SIGN_IN,
	REGISTER,
	CODE,
	FORGOT,
	PROFILE,
	NAME,
	EMAIL,
	PASSWORD,
	GOOGLE,
	DELETE,
	DEV,
	VIBRATION,
	HOME_NOISE,
	PATCH_NOTES,
	LICENSES,
}
