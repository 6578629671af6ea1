/*
 * The properties of the camera a frame came from: info.props is its metadata.
 */
package app.capture2;

public final class CameraProps {
    public final Info info;

    public CameraProps(Object props) {
        this.info = new Info(props);
    }

    public static final class Info {
        public final Object props;

        Info(Object props) {
            this.props = props;
        }
    }
}
