package app.ui2;

public enum ButtonStyle {
    DANGER,
    PLAIN,
    PRIMARY;

    ButtonStyle() {
    }
}
