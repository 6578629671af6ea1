/*
 * Runs one of many small one-argument functions, chosen by the kind number fixed when the instance
 * is made, so a single class can stand in wherever a Function1 is expected. Most branches cast the
 * argument, reject null, and return a mapped value or Unit. Branch 14 is the large one: it turns
 * an EffectGraph definition into a NodeGraph by building nodes, ordering them topologically, possibly
 * adding a generated text node, choosing the displayed node, and then setting failed, needsUpdate,
 * ready and children flags on the nodes. Branch 25 builds a kind-26 instance as its per-field
 * transform. Any throwable from any branch leaves invoke unchanged through sneakyThrow.
 */
package app.capture;

import app.author.PresetRepository;
import app.camera.UseCase;
import app.event.ListenerEvent;
import app.gallery.NamedThreadFactory;
import app.pack.Origin;
import app.pack.Page;
import app.pack.PackResult;
import app.util.AppUtils;

import effects.AssetRef;
import effects.Binding;
import effects.ChopDef;
import app.ui.NodeSpec;
import app.ui.EffectGraph;
import effects.EdgeResolver;
import effects.EffectCatalog2;
import app.ui.FloatParam;
import effects.GraphNode;
import effects.NodeGraph;
import effects.NodePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * An instance has no state beyond kind, so two instances with the same kind behave identically and
 * can be shared; branch 25 shows the pattern of building one inline with the needed number.
 */
public final class LambdaDispatch implements Function1 {
    /**
     * Numbers 0 to 28 have their own branches; any other value reaches the default branch, which
     * only checks for a non-null String and returns Unit.
     */
    public final int kind;

    public LambdaDispatch(int id) {
        this.kind = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // Catching Throwable lets checked exceptions, such as the one declared by the UTF-8 form
        // of URLEncoder.encode, escape invoke without a throws clause; a wrong argument type still
        // fails here with ClassCastException.
        try {
            // Shared return value for branches that only act for their side effect.
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(it, "it");
                    AggregateStage aggregateStage = AggregateStage.INSTANCE;
                    // A null key means the string has no usable key, and the result is false
                    // without consulting the set.
                    String k = AggregateStage.extractKey(it);
                    if (k != null) {
                        return ((Set) AggregateStage.validKeys.getValue()).contains(k);
                    }
                    return false;
                }
                case 1: {
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(it, "it");
                    AggregateStage aggregateStage = AggregateStage.INSTANCE;
                    // Branches 1 and 2 are identical and both return the normalized form.
                    return AggregateStage.normalize(it);
                }
                case 2: {
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(it, "it");
                    AggregateStage aggregateStage = AggregateStage.INSTANCE;
                    return AggregateStage.normalize(it);
                }
                case 3: {
                    UseCase useCase = (UseCase) obj;
                    Intrinsics.checkNotNullParameter(useCase, "it");
                    return useCase.label;
                }
                case 4: {
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    // Each call builds a new pool with one thread and an unbounded queue; the
                    // String argument is only null-checked and otherwise unused.
                    java.util.concurrent.LinkedBlockingQueue linkedBlockingQueue = new java.util.concurrent.LinkedBlockingQueue();
                    java.util.concurrent.ThreadPoolExecutor threadPoolExecutor = new java.util.concurrent.ThreadPoolExecutor(1, 1, 30L, java.util.concurrent.TimeUnit.SECONDS, linkedBlockingQueue, new NamedThreadFactory(9));
                    // With core timeout on, the single thread dies after 30 idle seconds, so an
                    // unused pool holds no live thread, though nothing here shuts it down.
                    threadPoolExecutor.allowCoreThreadTimeOut(true);
                    return threadPoolExecutor;
                }
                case 5: {
                    Page page = (Page) obj;
                    Intrinsics.checkNotNullParameter(page, "it");
                    return page.getKey();
                }
                case 6: {
                    // Branches 6, 8, 21 and 22 are no-op callbacks that only enforce a non-null
                    // argument.
                    Intrinsics.checkNotNullParameter((PackResult) obj, "it");
                    return unit;
                }
                case 7: {
                    String handle = (String) obj;
                    Intrinsics.checkNotNullParameter(handle, "it");
                    return PresetRepository.fetchPublic(handle);
                }
                case 8: {
                    Intrinsics.checkNotNullParameter((List) obj, "it");
                    return unit;
                }
                case 9: {
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Returns an Integer, not a Boolean, and the match is case-sensitive: a string
                    // starting with the literal prefix gives 1, anything else, including the
                    // prefix without its final dot, gives 0.
                    return Integer.valueOf(StringsKt.startsWith(it, "com.google.", false) ? 1 : 0);
                }
                case 10: {
                    // No null check here, so a null argument fails on unboxing; toHexString gives
                    // lowercase unpadded digits in two's complement, for example 255 gives ff and
                    // -1 gives ffffffff, which are passed to concatStrings with the literal 0x.
                    return androidx.activity.ValueHelpersKt.concatStrings("0x", Integer.toHexString((Integer) obj));
                }
                case 11: {
                    String message = (String) obj;
                    Intrinsics.checkNotNullParameter(message, "it");
                    // Branches 11, 12 and 16 log the message at debug, warn and info level under
                    // one shared tag.
                    android.util.Log.d("QualaZa", message);
                    return unit;
                }
                case 12: {
                    String message = (String) obj;
                    Intrinsics.checkNotNullParameter(message, "it");
                    android.util.Log.w("QualaZa", message);
                    return unit;
                }
                case 13: {
                    android.graphics.SurfaceTexture surfaceTexture = (android.graphics.SurfaceTexture) obj;
                    Intrinsics.checkNotNullParameter(surfaceTexture, "it");
                    // After this call the texture must not be used again by whoever handed it in.
                    surfaceTexture.release();
                    return unit;
                }
                case 14: {
                    EffectGraph source = (EffectGraph) obj;
                    Intrinsics.checkNotNullParameter(source, "it");
                    // The requested output id is consulted twice below: to decide on a generated
                    // text node and as the first choice for the displayed node.
                    final String outputName = source.output;
                    // Nodes are keyed by entry id, so a later entry with a duplicate id replaces
                    // the earlier node in this map.
                    final HashMap<String, GraphNode> nMap = new HashMap<>();
                    // Build one graph node per definition entry.
                    for (final NodeSpec defEntry : (List<NodeSpec>) source.nodes) {
                        final Iterable ports = defEntry.inputs;
                        // Only the families top and chop are looked up in the catalog; any other
                        // family, or an unknown type id, yields a node with no parameters and
                        // default flags.
                        kotlin.Pair typeParts = AppUtils.parseTypeSpec(defEntry.type);
                        String family = (String) typeParts.getFirst();
                        final String typeId = (String) typeParts.getSecond();
                        final AssetRef effect = Intrinsics.areEqual(family, "top") ? (AssetRef) EffectCatalog2.effectsById.get(typeId) : null;
                        ChopDef chop = Intrinsics.areEqual(family, "chop") ? (ChopDef) EffectCatalog2.chopsById.get(typeId) : null;
                        final HashMap hashMap2 = new HashMap();
                        List params = effect != null ? effect.params : chop != null ? chop.params : EmptyList.INSTANCE;
                        for (final FloatParam param : (List<FloatParam>) params) {
                            // Only parameters the catalog declares reach the node, and stored
                            // values under undeclared names are dropped.
                            final Float f = (Float) defEntry.params.get(param.name);
                            final String key = param.name;
                            // Use the stored value only when it is finite and within range.
                            float value;
                            // Worked cases: 2.5 is kept; -3000000 exceeds the bound and falls back
                            // to the default; infinity fails the first test; NaN fails both
                            // because every comparison with NaN is false.
                            if (f != null && Math.abs(f) <= Float.MAX_VALUE && Math.abs(f) <= 1000000.0f) {
                                value = f;
                            } else {
                                value = param.defaultValue;
                            }
                            hashMap2.put(key, Float.valueOf(value));
                        }
                        final String nodeId = defEntry.id;
                        // Input ids are the port strings passed through stripSuffix, one per port,
                        // in port order.
                        final List mutableList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ports, 10));
                        for (final String s : (Iterable<String>) ports) {
                            mutableList.add(AppUtils.stripSuffix(s));
                        }
                        final List mutableList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(ports, 10));
                        for (final String s2 : (Iterable<String>) ports) {
                            Intrinsics.checkNotNullParameter(s2, "x");
                            // A parallel list of indices: a port with an @ after its first
                            // character, such as b@2, is handed to parseTrailingInt, while a port
                            // with no @, or with @ at position 0, gets 0.
                            mutableList2.add(StringsKt.indexOf(s2, '@', 0, false) > 0 ? AppUtils.parseTrailingInt(s2) : 0);
                        }
                        final Map meta = defEntry.bindings;
                        // These flags are copied only from a top catalog effect; chop and unknown
                        // nodes get false, 0 or empty values.
                        final boolean isSource = effect != null ? effect.isSource : false;
                        final int width = effect != null ? effect.width : 0;
                        final boolean isLocked = effect != null ? effect.isLocked : false;
                        final boolean isSelected = effect != null ? effect.isSelected : false;
                        final int frame = effect != null ? effect.frame : 0;
                        final int height = effect != null ? effect.height : 0;
                        final boolean animated = effect != null ? effect.animated : false;
                        final boolean isOutput = effect != null ? effect.isOutput : false;
                        final boolean muted = effect != null ? effect.muted : false;
                        final boolean isHidden = effect != null ? effect.isHidden : false;
                        final boolean isPinned = effect != null ? effect.isPinned : false;
                        final boolean hasAnimation = effect != null ? effect.hasAnimation : false;
                        final String label = defEntry.caption;
                        final boolean hasText = effect != null ? effect.hasText : false;
                        final List textBindings = effect != null ? effect.textBindings : EmptyList.INSTANCE;
                        final boolean isOverlay = effect != null ? effect.isOverlay : false;
                        final boolean autoUpdate = effect != null ? effect.autoUpdate : false;
                        final boolean isCached = effect != null ? effect.isCached : false;
                        final String category = effect != null ? effect.model : "";
                        final boolean isExternal = effect != null ? effect.isExternal : false;
                        final Iterable textSlots = effect != null ? effect.pairs : EmptyList.INSTANCE;
                        // Capacity is only a sizing hint, never below 16.
                        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(textSlots, 10));
                        if (capacity < 16) {
                            capacity = 16;
                        }
                        final LinkedHashMap destination1 = new LinkedHashMap(capacity);
                        // For each declared text slot, the entry's own text for that tag wins over
                        // the slot's default; the linked map keeps slot order, and entry texts for
                        // undeclared tags are dropped.
                        for (final NodePair nodePair : (Iterable<NodePair>) textSlots) {
                            String s3;
                            if ((s3 = (String) defEntry.texts.get(nodePair.tag)) == null) {
                                s3 = nodePair.text;
                            }
                            destination1.put(nodePair.tag, s3);
                        }
                        nMap.put(nodeId, new GraphNode(nodeId, typeId, family, mutableList, mutableList2, hashMap2, meta, isSource, width, isLocked, isSelected, frame, height, animated, isOutput, muted, isHidden, isPinned, hasAnimation, label, hasText, textBindings, isOverlay, autoUpdate, isCached, category, isExternal, (Map) destination1));
                    }
                    // collectTopo shares the visited set and output list across calls, and starting
                    // it from every entry in definition order makes sure each node is placed even
                    // if nothing else reaches it.
                    final HashSet set = new HashSet();
                    final ArrayList<GraphNode> list2 = new ArrayList<>();
                    for (final NodeSpec defEntry : (List<NodeSpec>) source.nodes) {
                        AppUtils.collectTopo(set, nMap, list2, defEntry.id);
                    }
                    final GraphNode graphNode2 = (GraphNode) nMap.get(outputName);
                    // Only a chop output whose type id is not the literal null qualifies for a
                    // generated text node.
                    final GraphNode graphNode3 = (graphNode2 != null && Intrinsics.areEqual(graphNode2.family, "chop") && !Intrinsics.areEqual(graphNode2.typeId, "null")) ? graphNode2 : null;
                    final AssetRef asset = (AssetRef) EffectCatalog2.effectsById.get("text");
                    // A chop output gets a generated text node to display it.
                    final boolean addTextOutput = graphNode3 != null && asset != null && !nMap.containsKey("~output-text");
                    if (addTextOutput) {
                        final HashMap km = new HashMap();
                        for (final FloatParam effectParam : (List<FloatParam>) asset.params) {
                            km.put(effectParam.name, effectParam.defaultValue);
                        }
                        // channels is forced to 1 after the defaults, so it overrides whatever
                        // default the text effect declares.
                        km.put("channels", 1.0f);
                        // The generated node has exactly one input, the chop output node, at index
                        // 0.
                        final List singletonList = app.net.AppUtils.singletonList(graphNode3.id);
                        final List singletonList2 = app.net.AppUtils.singletonList(0);
                        final Iterable slots = asset.pairs;
                        int capacity2 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(slots, 10));
                        if (capacity2 < 16) {
                            capacity2 = 16;
                        }
                        final LinkedHashMap destination2 = new LinkedHashMap(capacity2);
                        for (final NodePair nodePair2 : (Iterable<NodePair>) slots) {
                            destination2.put(nodePair2.tag, nodePair2.text);
                        }
                        final GraphNode textNode = new GraphNode("~output-text", "text", "top", singletonList, singletonList2, km, MapsKt.emptyMap(), false, 0, false, false, 0, 0, false, false, false, false, false, false, null, false, EmptyList.INSTANCE, true, false, false, "", false, (Map) destination2);
                        nMap.put("~output-text", textNode);
                        // Appending at the end keeps the order topological, because the chop node
                        // it reads from was already placed by the visits above.
                        list2.add(textNode);
                    }
                    // Top nodes in topological order, including a generated text node if one was
                    // added.
                    final ArrayList<GraphNode> list5 = new ArrayList<>();
                    for (final GraphNode graphNode4 : list2) {
                        if (Intrinsics.areEqual(graphNode4.family, "top")) {
                            list5.add(graphNode4);
                        }
                    }
                    // Pick the displayed node: the generated text node, the requested top node, the last
                    // top node at zero height, or the last top node.
                    String id = addTextOutput ? "~output-text" : null;
                    if (id == null) {
                        GraphNode graphNode5 = (GraphNode) nMap.get(outputName);
                        if (graphNode5 != null) {
                            // Example: if the output id names a top node with height 0, it is
                            // chosen; if it names a top node with height 5, or a chop node without
                            // a generated text node, the search below runs instead.
                            if (!Intrinsics.areEqual(graphNode5.family, "top") || graphNode5.height != 0) {
                                graphNode5 = null;
                            }
                            id = graphNode5 != null ? graphNode5.id : null;
                        }
                        if (id == null) {
                            // The scan runs from the end, so the latest top node in topological
                            // order with height 0 wins.
                            final ListIterator<GraphNode> reverse = list5.listIterator(list5.size());
                            GraphNode candidate = null;
                            while (reverse.hasPrevious()) {
                                final GraphNode graphNode6 = reverse.previous();
                                if (Intrinsics.areEqual(graphNode6.family, "top") && graphNode6.height == 0) {
                                    candidate = graphNode6;
                                    break;
                                }
                            }
                            id = candidate != null ? candidate.id : null;
                            if (id == null) {
                                final GraphNode last = CollectionsKt.lastOrNull(list5);
                                id = last != null ? last.id : null;
                                if (id == null) {
                                    // With no top nodes at all the displayed id is the empty
                                    // string, and it is passed on to NodeGraph as such.
                                    id = "";
                                }
                            }
                        }
                    }
                    // Builds a consumer map: for each node, every port id that names an existing
                    // node records that node as its consumer, so if B has a port A then the list
                    // under A contains B; ports naming unknown ids are skipped.
                    final HashMap km2 = new HashMap();
                    for (final GraphNode k : nMap.values()) {
                        for (final String s4 : (List<String>) k.outputPorts) {
                            if (nMap.containsKey(s4)) {
                                List consumers;
                                if ((consumers = (List) km2.get(s4)) == null) {
                                    consumers = new ArrayList();
                                    km2.put(s4, consumers);
                                }
                                consumers.add(k);
                            }
                        }
                    }
                    for (final GraphNode gl : nMap.values()) {
                        // Every source node is marked failed unconditionally, before and
                        // regardless of the animation check.
                        if (gl.isSource) {
                            gl.failed = true;
                        }
                        if (!gl.hasAnimation) {
                            continue;
                        }
                        final String b2 = gl.label;
                        if (b2 == null) {
                            continue;
                        }
                        final GraphNode bn = (GraphNode) nMap.get(b2);
                        if (bn == null) {
                            continue;
                        }
                        // The search continues only when the node named by the label is in the set
                        // reached from this node through the consumer map.
                        final HashSet downstream = AppUtils.collectReachable(gl, new EdgeResolver(km2, 0));
                        if (!downstream.contains(bn.id)) {
                            continue;
                        }
                        // Ids present in both this set and the one above are the nodes between
                        // this node and its label target; only the top ones among them are marked
                        // failed.
                        final HashSet upstream = AppUtils.collectReachable(bn, new EdgeResolver(nMap, 1));
                        for (final String idx : (HashSet<String>) downstream) {
                            if (!upstream.contains(idx)) {
                                continue;
                            }
                            // getValue throws if the id is absent, which relies on traversal sets
                            // holding only ids from nMap.
                            final GraphNode gl2 = (GraphNode) MapsKt.getValue(nMap, idx);
                            if (!Intrinsics.areEqual(gl2.family, "top")) {
                                continue;
                            }
                            gl2.failed = true;
                        }
                    }
                    // If the displayed id names no node, this whole pass is skipped and every
                    // needsUpdate flag keeps whatever value it already had.
                    final GraphNode root = (GraphNode) nMap.get(id);
                    if (root != null) {
                        for (final GraphNode node : nMap.values()) {
                            node.needsUpdate = false;
                        }
                        final b6.i_2 cur = new b6.i_2();
                        root.needsUpdate = true;
                        cur.addLast(root);
                        // Depth-first walk from the root: each popped node hands its port ids,
                        // both ids of every binding, and its label to markVisited together with
                        // the map and the stack.
                        while (!cur.isEmpty()) {
                            final GraphNode graphNode7 = (GraphNode) cur.removeLast();
                            for (final String id3 : (List<String>) graphNode7.outputPorts) {
                                AppUtils.markVisited(nMap, cur, id3);
                            }
                            for (final Binding binding : (Collection<Binding>) graphNode7.bindings.values()) {
                                AppUtils.markVisited(nMap, cur, binding.chop);
                                AppUtils.markVisited(nMap, cur, binding.top);
                            }
                            AppUtils.markVisited(nMap, cur, graphNode7.label);
                        }
                    }
                    // Nodes with a category collect the camera and movie sources they depend on.
                    for (final GraphNode gl3 : nMap.values()) {
                        // An empty category means the node collects nothing and its children are
                        // left unchanged.
                        if (gl3.category.length() == 0) {
                            continue;
                        }
                        final ArrayList sources = new ArrayList(2);
                        final HashSet<String> hs2 = new HashSet<String>();
                        final b6.i_2 pending = new b6.i_2();
                        for (final String port : (List<String>) gl3.outputPorts) {
                            AppUtils.collectTopNodes(nMap, pending, port);
                        }
                        AppUtils.collectTopNodes(nMap, pending, gl3.label);
                        while (!pending.isEmpty()) {
                            final GraphNode graphNode8 = (GraphNode) pending.removeLast();
                            final String nodeId = graphNode8.id;
                            final String b3 = graphNode8.typeId;
                            // The visited set stops cycles and repeats; camera and moviefilein
                            // nodes are endpoints, collected and marked ready without being
                            // expanded, while any other node is expanded through its ports and
                            // label.
                            if (hs2.add(nodeId)) {
                                if (!Intrinsics.areEqual(b3, "camera") && !Intrinsics.areEqual(b3, "moviefilein")) {
                                    for (final String port : (List<String>) graphNode8.outputPorts) {
                                        AppUtils.collectTopNodes(nMap, pending, port);
                                    }
                                    AppUtils.collectTopNodes(nMap, pending, graphNode8.label);
                                    continue;
                                }
                                // Example: if A has a category and reads B, which reads camera C,
                                // then B is expanded, C is collected, and A's children become just
                                // C.
                                sources.add(graphNode8);
                                graphNode8.ready = true;
                            }
                        }
                        // The array follows the order endpoints were popped and can be empty when
                        // no camera or movie source is reachable.
                        gl3.children = (GraphNode[]) sources.toArray(new GraphNode[0]);
                    }
                    final ArrayList<GraphNode> chops = new ArrayList<>();
                    for (final GraphNode graphNode9 : list2) {
                        if (Intrinsics.areEqual(graphNode9.family, "chop")) {
                            chops.add(graphNode9);
                        }
                    }
                    // The graph receives every node in topological order, the chop and top subsets
                    // in that same order, the id map and the displayed id.
                    return new NodeGraph(list2, chops, list5, nMap, id);
                }
                case 15: {
                    Intrinsics.checkNotNullParameter((FloatParam) obj, "it");
                    // Produces a shader declaration line for one parameter, with the parameter
                    // name after the u_ prefix.
                    return androidx.activity.ValueHelpersKt.joinThree("uniform float u_", ((FloatParam) obj).name, ";");
                }
                case 16: {
                    String message = (String) obj;
                    Intrinsics.checkNotNullParameter(message, "it");
                    android.util.Log.i("QualaZa", message);
                    return unit;
                }
                case 17: {
                    app.render.EglConfigInfo info = (app.render.EglConfigInfo) obj;
                    Intrinsics.checkNotNullParameter(info, "it");
                    return info.describe();
                }
                case 18: {
                    kotlin.Pair p = (kotlin.Pair) obj;
                    Intrinsics.checkNotNullParameter(p, "it");
                    Object key = p.getFirst();
                    Object value = p.getSecond();
                    // Joins both parts with @; a null part prints as null.
                    return key + "@" + value;
                }
                case 19: {
                    android.content.Context context1 = (android.content.Context) obj;
                    Intrinsics.checkNotNullParameter(context1, "it");
                    // Unwraps only one level per call, and a non-wrapper context gives null, so
                    // repeated calls walk a wrapper chain and end with null.
                    android.content.ContextWrapper contextWrapper = context1 instanceof android.content.ContextWrapper ? (android.content.ContextWrapper) context1 : null;
                    if (contextWrapper != null) {
                        return contextWrapper.getBaseContext();
                    }
                    return null;
                }
                case 20: {
                    android.view.View view = (android.view.View) obj;
                    Intrinsics.checkNotNullParameter(view, "it");
                    // Returns the view's accessibility mode as a boxed int.
                    return view.getImportantForAccessibility();
                }
                case 21: {
                    Intrinsics.checkNotNullParameter((ListenerEvent) obj, "it");
                    return unit;
                }
                case 22: {
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    return unit;
                }
                case 23: {
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    // Rejects every string.
                    return false;
                }
                case 24: {
                    String f = (String) obj;
                    Intrinsics.checkNotNullParameter(f, "f");
                    // Form encoding: spaces become + and reserved characters become percent
                    // escapes, so a b&c becomes a+b%26c.
                    String s4 = java.net.URLEncoder.encode(f, "UTF-8");
                    Intrinsics.checkNotNullExpressionValue(s4, "enc(...)");
                    return s4;
                }
                case 25: {
                    Origin p2 = (Origin) obj;
                    Intrinsics.checkNotNullParameter(p2, "p");
                    String string = p2.kind.name();
                    String id4 = p2.id;
                    String string2 = String.valueOf(p2.scrollY);
                    String effect2 = p2.effect;
                    // Five fields: the kind's enum name, id, scrollY, the effect or an empty
                    // string, and 1 or 0 for whether an effect is present.
                    List<String> list6 = ArraysKt.asList(new String[]{string, id4, string2, effect2 == null ? "" : effect2, effect2 == null ? "0" : "1"});
                    String str3 = "\t";
                    LambdaDispatch f2 = new LambdaDispatch(26);
                    // Each field is encoded by kind 26, so a tab inside a field becomes %09 and
                    // cannot break the tab separator; limit -1 means nothing is truncated.
                    // Example: kind X, id a b, scrollY 40, no effect gives X, a+b, 40, an empty
                    // field and 0, joined by tabs.
                    return CollectionsKt.joinToString(list6, str3, "", "", -1, "...", f2);
                }
                case 26: {
                    String sCopy = (String) obj;
                    Intrinsics.checkNotNullParameter(sCopy, "it");
                    String s5 = java.net.URLEncoder.encode(sCopy, "UTF-8");
                    Intrinsics.checkNotNullExpressionValue(s5, "enc(...)");
                    return s5;
                }
                case 27: {
                    final Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "it");
                    final Object key = entry.getKey();
                    final Object value = entry.getValue();
                    // Key and value separated by one space; null parts print as null.
                    return key + " " + value;
                }
                case 28: {
                    String msg = (String) obj;
                    Intrinsics.checkNotNullParameter(msg, "it");
                    AggregateStage aggregateStage = AggregateStage.INSTANCE;
                    AggregateStage.recordMessage(msg);
                    return unit;
                }
                default: {
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, so writing throw here only satisfies the
            // compiler's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged and
        // unwrapped; no RuntimeException is ever produced.
        throw (T) thrown;
    }
}
