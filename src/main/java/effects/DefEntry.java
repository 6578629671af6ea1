/*
 * One node of a saved effect graph: its id and type ("top:blur", "chop:lfo" or a bare effect id),
 * the references it reads (node ids, optionally with "@n"), its number and string parameters, its
 * parameter bindings, the node it targets (or null), the camera parameters it exposes and the
 * media file attached to it (or null).
 */
package effects;

import app.media2.MediaInfo;

import java.util.List;
import java.util.Map;

public final class DefEntry {
    public final String id;
    public final String type;
    public final List inputs;
    public final Map floatParams;
    public final Map bindings;
    public final String target;
    public final Map stringParams;
    public final List camParams;
    public final MediaInfo file;

    /**
     * The short form used for nodes that the code builds itself: no target, no string params,
     * camera params or file. Bit 8 of mask gives empty float params and bit 16 empty bindings.
     */
    public DefEntry(String id, String type, List inputs, Map floatParams, Map bindings, int mask) {
        this(id, type, inputs, (mask & 8) != 0 ? b6.u_2.d : floatParams, (mask & 16) != 0 ? b6.u_2.d : bindings,
                null, b6.u_2.d, b6.t_2.d, null);
    }

    public DefEntry(String id, String type, List inputs, Map floatParams, Map bindings, String target,
            Map stringParams, List camParams, MediaInfo file) {
        this.id = id;
        this.type = type;
        this.inputs = inputs;
        this.floatParams = floatParams;
        this.bindings = bindings;
        this.target = target;
        this.stringParams = stringParams;
        this.camParams = camParams;
        this.file = file;
    }
}
