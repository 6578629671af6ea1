package app.gallery;

public enum AudioFocusState {
    LOSS, LOSS_TRANSIENT, DUCK, GAIN;
}
