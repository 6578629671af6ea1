/*
 * One stream of a capture session with its config; config.useCase is the stream use case that
 * the camera must advertise (SCALER_AVAILABLE_STREAM_USE_CASES).
 */
package app.camera.streams;

public final class StreamInfo {
    public final Config config;

    public StreamInfo(Config config) {
        this.config = config;
    }

    public static final class Config {
        public final Long useCase;

        public Config(Long useCase) {
            this.useCase = useCase;
        }
    }
}
