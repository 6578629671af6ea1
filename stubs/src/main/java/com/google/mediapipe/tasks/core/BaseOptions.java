// Stand-in for MediaPipe tasks-vision: the model file a task opens and the delegate it runs on.
package com.google.mediapipe.tasks.core;

public class BaseOptions {
    private final String modelAssetPath;
    private final Delegate delegate;

    private BaseOptions(String modelAssetPath, Delegate delegate) {
        this.modelAssetPath = modelAssetPath;
        this.delegate = delegate;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** An absolute path names a file; any other path names an asset of the app. */
    public String modelAssetPath() {
        return modelAssetPath;
    }

    public Delegate delegate() {
        return delegate;
    }

    public static final class Builder {
        private String modelAssetPath;
        private Delegate delegate = Delegate.CPU;

        public Builder setModelAssetPath(String value) {
            modelAssetPath = value;
            return this;
        }

        public Builder setDelegate(Delegate value) {
            delegate = value;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(modelAssetPath, delegate);
        }
    }
}
