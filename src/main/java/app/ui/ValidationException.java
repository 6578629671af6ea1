/*
 * Checked exception that carries a message and nothing else.
 */
package app.ui;

public final class ValidationException extends Exception {
	public ValidationException(String message) {
		super(message);
	}
}
