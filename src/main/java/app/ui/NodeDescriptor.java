/*
 * Holds one graph node: identity and definition fields are final and set by the constructor, and
 * many public mutable fields are left for other code to fill. The constructor null-checks only id,
 * type, family and bindings. The lists and maps passed in are stored by reference, so later
 * changes the caller makes to them show through here. NodeLookup reads id and inputIds to find
 * related nodes in an id-keyed map.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NodeDescriptor {
  /**
   * The fields from here through order have no initializer and are not set by the constructor, so
   * they hold Java defaults (null, 0, 0.0, false) until other code writes them.
   */
  public String tag;
  public int bufferSize;
  public boolean enabled;
  public int anchorOffset;
  public int depth;
  public String source;
  public int gravity;
  public int level;
  public String label;
  public long lastSeen;
  public ArrayList nodes;
  public byte[] payload;
  public long firstSeen;
  public List segments;
  public long duration;
  public List children;
  public long deadline;
  public long startTime;
  public long endTime;
  public int retries;
  public List items;
  public ArrayList history;
  public ArrayList edges;
  public ArrayList labels;
  public long revision;
  public long lastUpdate;
  public float scaleX;
  public float rotation;
  public float scaleY;
  public float alpha;
  public float opacity;
  public float originY;
  public long createdAt;
  public float originX;
  public float tint;
  public long seq;
  public boolean locked;
  public float paddingRight;
  public float paddingTop;
  public float paddingBottom;
  public float paddingLeft;
  public float marginRight;
  public float marginLeft;
  public float marginTop;
  public float marginBottom;
  public int priority;
  public int weight;
  public long stamp;
  public int flags;
  public String caption;
  public boolean visible;
  /** Set for a node that draws the camera frame. */
  public boolean collapsed;
  public int order;
  /**
   * The key NodeLookup mode 0 uses to fetch this node's list; the constructor rejects null.
   */
  public final String id;
  public final String type;
  public final String family;
  /**
   * Ids of related nodes that NodeLookup's default mode resolves in list order, skipping ids
   * missing from its map. This list is not null-checked here, but that lookup iterates it, so a
   * null list would fail there.
   */
  public final ArrayList<String> inputIds;
  public final ArrayList outputs;
  public final HashMap params;
  public final Map bindings;
  public final boolean required;
  public final int version;
  public final boolean resizable;
  public final boolean hidden;
  public final int minInputs;
  public final int maxInputs;
  public final boolean cached;
  public final boolean animated;
  public final boolean stateful;
  public final boolean deprecated;
  public final String category;
  public final boolean experimental;
  public final List ports;
  public final boolean pure;
  public final boolean async;
  public final boolean exported;
  public final String description;
  public final boolean singleton;
  public LinkedHashMap extras;
  /**
   * Starts at -1 rather than the default 0, so an index that has not yet been assigned can be told
   * apart from index 0.
   */
  public int index;
  public int[][] matrix;
  public int[] offsets;
  public float[] sizes;
  /**
   * The reference is final, but the map stays mutable and starts empty.
   */
  public final HashMap cache;

  /**
   * Takes 26 arguments in the same order as the final fields. If a checked argument is null, the
   * check throws before any field is assigned.
   */
  public NodeDescriptor(
      String id,
      String type,
      String family,
      ArrayList<String> inputIds,
      ArrayList outputs,
      HashMap params,
      Map bindings,
      boolean required,
      int version,
      boolean resizable,
      boolean hidden,
      int minInputs,
      int maxInputs,
      boolean cached,
      boolean animated,
      boolean stateful,
      boolean deprecated,
      String category,
      boolean experimental,
      List ports,
      boolean pure,
      boolean async,
      boolean exported,
      String description,
      boolean singleton,
      LinkedHashMap extras) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(family, "family");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bindings, "bindings");
    this.id = id;
    this.type = type;
    this.family = family;
    this.inputIds = inputIds;
    this.outputs = outputs;
    this.params = params;
    this.bindings = bindings;
    this.required = required;
    this.version = version;
    this.resizable = resizable;
    this.hidden = hidden;
    this.minInputs = minInputs;
    this.maxInputs = maxInputs;
    this.cached = cached;
    this.animated = animated;
    this.stateful = stateful;
    this.deprecated = deprecated;
    this.category = category;
    this.experimental = experimental;
    this.ports = ports;
    this.pure = pure;
    this.async = async;
    this.exported = exported;
    this.description = description;
    this.singleton = singleton;
    this.extras = extras;
    // These five fields are not constructor parameters. index starts at -1, matrix and offsets
    // start as empty arrays, sizes starts as a single 0.0 entry and cache as an empty map, so none
    // of them is null after construction.
    this.index = -1;
    this.matrix = new int[0][];
    this.offsets = new int[0];
    this.sizes = new float[]{0.0F};
    this.cache = new HashMap<>();
  }
}
