/*
 * Kinds of text field that InputField configures differently.
 */
package app.ui3;

public enum FieldKind {
	EMAIL,
	PASSWORD,
	NEW_PASSWORD,
	NAME
}
