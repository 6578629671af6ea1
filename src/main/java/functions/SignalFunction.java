package functions;

import app.ui.FrameContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A CHOP's body: its params by name, the state it keeps between frames, the values of its inputs
 * (one float[] each), and the frame. Returns the CHOP's values as a float[].
 */
public interface SignalFunction {
    Object invoke(HashMap params, HashMap state, ArrayList inputs, FrameContext frameContext);
}
