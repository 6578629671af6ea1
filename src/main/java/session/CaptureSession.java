/*
 * A capture session of the camera pipe, with the host whose scope its work runs in and the
 * repeating request it streams with.
 */
package session;

import app.capture2.RepeatingRequest;

import kotlinx.coroutines.CoroutineScope;

public final class CaptureSession {
    public final Host host;
    public volatile RepeatingRequest repeating;

    public CaptureSession(Host host) {
        this.host = host;
    }

    public static final class Host {
        public final CoroutineScope scope;

        public Host(CoroutineScope scope) {
            this.scope = scope;
        }
    }
}
