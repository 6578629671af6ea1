package app.rotation;

public enum AskState {
    IDLE,
    COPYING,
    SHOWN,
    ASKED;

    AskState() {
    }
}
