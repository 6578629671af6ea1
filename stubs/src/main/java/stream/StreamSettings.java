// Stand-in for CameraX's stream use case option (camera internals): only the default one is used.
package stream;

public enum StreamSettings {
    DEFAULT
}
