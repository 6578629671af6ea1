/*
 * One tunable parameter of an effect or CHOP: its id (read in a shader as the uniform u_ plus the
 * id), its label, its range and default. A step of 1 makes it a whole-number choice.
 */
package effects;

public final class EffectParam {
    public final String name;
    public final String label;
    public final float min;
    public final float max;
    public final float defaultValue;
    public final float step;

    public EffectParam(String name, String label, float min, float max, float defaultValue) {
        this(name, label, min, max, defaultValue, 0.0f);
    }

    public EffectParam(String name, String label, float min, float max, float defaultValue, float step) {
        this.name = name;
        this.label = label;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.step = step;
    }
}
