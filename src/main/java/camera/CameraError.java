/*
 * A camera failure with its error code, such as the code that asks for the session to be started
 * again (3).
 */
package camera;

public class CameraError extends Exception {
    public final int code;

    public CameraError(int code, String message) {
        super(message);
        this.code = code;
    }
}
