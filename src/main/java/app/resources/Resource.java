/*
 * Interface joining the preview click listener contract and AutoCloseable, adding nothing.
 */
package app.resources;

import core.PreviewClickListener;

public interface Resource extends PreviewClickListener, AutoCloseable {
}
