/*
 * Abstract base joining the preview click listener contract with AutoCloseable.
 */
package app.resources;

import core.PreviewClickListener;

public abstract class ResourceBase implements PreviewClickListener, AutoCloseable {
}
