package app.ui3;

public enum AuthStep {
	SIGN_IN,
	CONFIRM,
	LINK
}
