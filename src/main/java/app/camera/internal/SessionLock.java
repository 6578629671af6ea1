/*
 * The session lock that ComponentFactory's kind 3 builds; no caller of this version asks for
 * that kind.
 */
package app.camera.internal;

public final class SessionLock {
}
