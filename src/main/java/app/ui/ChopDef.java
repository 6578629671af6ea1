package app.ui;

import functions.SignalFunction;

import java.util.List;

/**
 * A CHOP operator: its id, title, FloatParam list and the function that computes its values for
 * a frame.
 */
public final class ChopDef {
    public final String name;
    public final String label;
    public final List params;
    public final SignalFunction function;

    public ChopDef(String name, String label, List params, SignalFunction function) {
        this.name = name;
        this.label = label;
        this.params = params;
        this.function = function;
    }

    public final String getName() {
        return this.name;
    }
}
