/*
 * Holds one node of an effect graph: final description fields set once by the constructor
 * (identity, ports, parameters, bindings, size and display flags) next to many mutable fields for
 * runtime status, timing, position and cached evaluation data. The constructor stores its
 * arguments and the mutable texts map, then gives the runtime fields starting values. NodeGraph
 * reads isSource and failed from each node to set its own dirty flag.
 */
package effects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vision.AddedResult;
import vision.MaskBlender;

import x5.DraftItem;

public final class GraphNode {
    public String errorMessage;
    /**
     * Read by NodeGraph together with isSource when it builds its dirty flag, which is only
     * computed once.
     */
    public boolean failed;
    public int lastWidth;
    public int lastHeight;
    public int lastKind;
    public String statusText;
    public int inputCount;
    public int outputCount;
    public int depth;
    public int order;
    public long frameTime;
    public long startTime;
    public long elapsed;
    public long stamp;
    public boolean visibleFlag;
    public AddedResult addedResult;
    public MaskBlender frameInfo;
    public DraftItem streamState;
    public float pointX;
    public float pointY;
    public int rankX;
    public int rankY;
    public long lastTime;
    public int samples;
    public String source;
    public boolean ready;
    public int slot;
    public int channels;
    public int passes;
    public String info;
    public final String id;
    public final String typeId;
    public final String family;
    public final List outputPorts;
    public final List inputPorts;
    /**
     * Stored by reference, as are the port lists, bindings and animatedParams, so changes made
     * through the caller's map are seen here too.
     */
    public final HashMap params;
    public final Map bindings;
    public final boolean isSource;
    public final int index;
    public final boolean enabled;
    public final boolean visible;
    public final int width;
    public final int height;
    public final boolean locked;
    public final boolean selected;
    public final boolean collapsed;
    public final boolean muted;
    public final boolean pinned;
    public final boolean hasAnimation;
    public final String label;
    public final boolean hasTexts;
    public final List animatedParams;
    public final boolean dirtyFlag;
    public final boolean cached;
    public final boolean previewable;
    public final String category;
    public final boolean hasFrame;
    public Map texts;
    public boolean needsUpdate;
    public GraphNode[] children;
    public long lastFrame;
    public int cursor;
    public int[][] pathIndices;
    public int[] pathCounts;
    public float[] outputs;
    public final HashMap extras;

    public GraphNode(String id, String type, String family, List outputPorts, List inputPorts, HashMap params, Map bindings, boolean isSource,
            int index, boolean enabled, boolean visible, int width, int height, boolean locked, boolean selected, boolean collapsed, boolean muted,
            boolean pinned, boolean hasAnimation, String label, boolean hasTexts, List animatedParams, boolean dirtyFlag, boolean cached,
            boolean previewable, String category, boolean hasFrame, Map texts) {
        this.id = id;
        this.typeId = type;
        this.family = family;
        this.outputPorts = outputPorts;
        this.inputPorts = inputPorts;
        this.params = params;
        this.bindings = bindings;
        this.isSource = isSource;
        this.index = index;
        this.enabled = enabled;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.locked = locked;
        this.selected = selected;
        this.collapsed = collapsed;
        this.muted = muted;
        this.pinned = pinned;
        this.hasAnimation = hasAnimation;
        this.label = label;
        this.hasTexts = hasTexts;
        this.animatedParams = animatedParams;
        this.dirtyFlag = dirtyFlag;
        this.cached = cached;
        this.previewable = previewable;
        this.category = category;
        this.hasFrame = hasFrame;
        this.texts = texts;
        // A new node starts out marked as needing an update.
        this.needsUpdate = true;
        this.children = new GraphNode[0];
        // lastFrame and cursor start at -1 instead of the default 0, so they differ from frame 0
        // or position 0 before any real value is set.
        this.lastFrame = -1L;
        this.cursor = -1;
        // Children, pathIndices and pathCounts start as empty arrays rather than null, so code
        // that loops over them sees zero length.
        this.pathIndices = new int[0][];
        this.pathCounts = new int[0];
        // outputs, the CHOP's values, starts with one zero element, not empty.
        this.outputs = new float[]{0.0f};
        // extras starts empty and is created per node, so no two nodes share it.
        this.extras = new HashMap<>();
    }
}
