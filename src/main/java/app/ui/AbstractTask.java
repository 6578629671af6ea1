/*
 * Abstract base for Function0 implementations that adds no members of its own.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public abstract class AbstractTask implements Function0 {
}
