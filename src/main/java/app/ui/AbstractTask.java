/*
 * Abstract base for o6.a_2 implementations that adds no members of its own.
 */
package app.ui;

public abstract class AbstractTask implements o6.a_2 {
}
