/*
 * The recordable config that fitted a wish in ScreenEglChooser.
 */
package app.render;

public final class PickedConfig {
    public final EglConfigInfo info;

    public PickedConfig(EglConfigInfo info) {
        this.info = info;
    }
}
