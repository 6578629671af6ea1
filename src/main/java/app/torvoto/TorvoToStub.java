/*
 * Abstract CallbackStub base for the service interface, with a static version fixed at 0.
 */
package app.torvoto;

import app.binder.CallbackStub;

public abstract class TorvoToStub extends CallbackStub implements TorvoToService {

    public static final int version;

    static {
        version = 0;
    }
}
