/*
 * The lock that camera session work takes; built by ComponentFactory, no member is called.
 */
package app.camera.internal;

public final class SessionLock {
}
