/*
 * A frame of the camera pipe with the properties of its camera.
 */
package app.pipe;

import app.capture2.CameraProps;

public final class PipeFrame {
    public final CameraProps props;

    public PipeFrame(CameraProps props) {
        this.props = props;
    }
}
