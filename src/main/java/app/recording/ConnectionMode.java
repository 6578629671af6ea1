/*
 * Two connection modes, NETWORK and SERVER, carried by ModeEvent.
 */
package app.recording;

public enum ConnectionMode {
    NETWORK,

    SERVER
}
