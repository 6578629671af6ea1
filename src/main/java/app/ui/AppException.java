/*
 * Declares a checked exception type with no fields or message of its own.
 */
package app.ui;

public final class AppException extends Exception {}
