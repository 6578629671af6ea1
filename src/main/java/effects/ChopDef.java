/*
 * A CHOP operator of the catalog: its id, title, FloatParam list and the evaluator that computes
 * its channel values for a frame (an OpEvaluator or a NodeEvaluator, both four-argument functions
 * of params, state, inputs and the frame).
 */
package effects;

import app.ui.FloatParam;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class ChopDef {
    public final String name;
    public final String label;
    public final List params;
    public final Function4 function;

    public ChopDef(String name, String label, List params, Function4 function) {
        this.name = name;
        this.label = label;
        this.params = params;
        this.function = function;
    }

    public final String getName() {
        return this.name;
    }
}
