/*
 * A checked exception type that adds no fields or constructors.
 */
package app.ui;

public final class AppException2 extends Exception {
}
