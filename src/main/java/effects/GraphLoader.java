/*
 * Reads a saved effect graph from JSON and turns it into an EffectGraph made of NodeSpec nodes,
 * upgrading older saves according to the root "version" field. parseGraph reads each node's type,
 * inputs, params, bindings, target, camera params and file metadata, and applies the per-node
 * fixes whose version threshold the save falls below. It then runs the graph-wide rewrites in a
 * fixed order: the level/coloradjust split, removal of "out" nodes, timemachine rewriting and
 * limit splitting. Each rewrite builds new node lists and returns either a new EffectGraph or the one
 * it was given. The static angleParams and floatDefaults tables are read only by the
 * version-below-4 step, and the small helpers serve those rewrites.
 */
package effects;

import b6.x_2;
import app.media2.MediaInfo;
import app.ui.EffectGraph;
import app.ui.NodeSpec;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and the class is abstract so it is not instantiated directly.
 */
public abstract class GraphLoader {
    /**
     * Read in parseGraph as a Map from node type to the list of parameter names that saves older
     * than version 4 stored in radians; those values are multiplied by 57.29578 (degrees per
     * radian) during loading.
     */
    public static final Object angleParams = x_2.J0(new kotlin.Pair[] {
            new kotlin.Pair("rgbshift", kotlin.collections.CollectionsKt.listOf("angle")),
            new kotlin.Pair("transform", kotlin.collections.CollectionsKt.listOf("rotate")),
            new kotlin.Pair("ramp", kotlin.collections.CollectionsKt.listOf("angle")),
            new kotlin.Pair("kaleidoscope", kotlin.collections.CollectionsKt.listOf("angle")),
            new kotlin.Pair("halftone", kotlin.collections.CollectionsKt.listOf("angle")),
            new kotlin.Pair("twirl", kotlin.collections.CollectionsKt.listOf("angle")),
            new kotlin.Pair("feedbackclassic", kotlin.collections.CollectionsKt.listOf("rotate"))});

    /**
     * Read as a Map keyed "type.param", giving the value to use when an old save omits one of the
     * angle params above; the halftone, twirl and feedbackclassic entries are still converted to
     * degrees afterwards, while noise.speedx is copied as is.
     */
    public static final Object floatDefaults = x_2.J0(new kotlin.Pair[] {
            new kotlin.Pair("halftone.angle", (float) 0.4),
            new kotlin.Pair("twirl.angle", 3f),
            new kotlin.Pair("feedbackclassic.rotate", (float) 0.01),
            new kotlin.Pair("noise.speedx", (float) 0.2)});

    // Removes "out" nodes and reroutes every reference to them to their first input.
    public static EffectGraph bypassOutNodes(EffectGraph effect) {
        // Keys are the ids of out nodes. Each value is the reference the node passes on, or null
        // when that reference is null or empty; a key with a null value still removes the node,
        // and references to it then resolve to nothing.
        HashMap<String, String> aliases = new HashMap<>();
        List<NodeSpec> nodes = effect.nodes;
        String effectOutput = effect.output;
        for (NodeSpec n : nodes) {
            if (n.type.equals("out")) {
                // The pass reference comes from the out node's inputs via b6.l_2.M0 and may be
                // null.
                String pass = (String) b6.l_2.M0(n.inputs);
                aliases.put(n.id, (pass == null || pass.length() == 0) ? null : pass);
            }
        }
        // When there are no out nodes the same EffectGraph instance comes back, so callers cannot count
        // on getting a copy.
        if (aliases.isEmpty()) {
            return effect;
        }
        ArrayList<NodeSpec> result = new ArrayList<>(nodes.size());
        //noinspection ForLoopReplaceableByForEach
        for (Iterator<NodeSpec> iterator = nodes.iterator(); iterator.hasNext(); ) {
            NodeSpec n = iterator.next();
            String nodeId = n.id;
            Iterable<String> rawInputs = n.inputs;
            String tgt = n.caption;
            // The out nodes themselves are dropped; only their consumers are kept and rewired.
            if (aliases.containsKey(nodeId)) {
                continue;
            }
            // The size from collectionSizeOrDefault only presizes the list; every input is appended below, so
            // positions stay aligned with the original list.
            ArrayList<String> outIns = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(rawInputs, 10));
            for (String ref : rawInputs) {
                if (ref.length() > 0) {
                    // A reference may carry an '@' part. When the position ai is positive, only
                    // the text before it is checked against the aliases. The alias value replaces
                    // the whole reference, so the suffix is lost: with o1 mapped to "blur1",
                    // "o1@2" resolves to "blur1".
                    int ai = x6.h_2.y0(ref, '@');
                    String base = (ai > 0) ? ref.substring(0, ai) : ref;
                    if (aliases.containsKey(base)) {
                        ref = resolveAlias(aliases, ref);
                        // Unresolvable references (a cycle, or an out node with an empty pass)
                        // become "" rather than being removed, so the index of every later input
                        // is unchanged.
                        if (ref == null) {
                            ref = "";
                        }
                    }
                }
                outIns.add(ref);
            }
            String newTgt;
            // Targets are bare ids, so any '@' part of the resolved reference is cut off. An out
            // node stored with a null pass makes resolveAlias return null, and the target becomes
            // null.
            if (tgt != null && aliases.containsKey(tgt)) {
                String resolved = resolveAlias(aliases, aliases.get(tgt));
                if (resolved != null) {
                    int ai = x6.h_2.y0(resolved, '@');
                    if (ai > 0) {
                        resolved = resolved.substring(0, ai);
                    }
                }
                newTgt = resolved;
            } else {
                newTgt = tgt;
            }
            // A node is rebuilt only when an input or its target changed; unchanged nodes are
            // reused as the same instance.
            if (!outIns.equals(rawInputs) || !Objects.equals(newTgt, tgt)) {
                n = new NodeSpec(n.id, n.type, outIns, n.params, n.bindings, newTgt, n.texts, n.camParams, n.file);
            }
            result.add(n);
        }
        // When the effect output is an out node it is resolved like a target, except that an
        // unresolvable chain gives "" instead of null.
        if (aliases.containsKey(effectOutput)) {
            String resolved = resolveAlias(aliases, aliases.get(effectOutput));
            if (resolved != null) {
                int ai = x6.h_2.y0(resolved, '@');
                if (ai > 0) {
                    resolved = resolved.substring(0, ai);
                }
            } else {
                resolved = "";
            }
            effectOutput = resolved;
        }
        return new EffectGraph(result, effectOutput);
    }

    // Follows a chain of aliases; returns null on a cycle or an empty result.
    public static final String resolveAlias(HashMap<String, String> aliases, String start) {
        // visited records each alias id already followed. With a→b and b→a, starting at "a" visits
        // a, then b, then meets a again and returns null instead of looping forever.
        HashSet<String> visited = new HashSet<>();
        String current = start;
        // The walk stops on null or "", which happens when an out node was stored without a pass.
        while (current != null && current.length() != 0) {
            String base;
            int ai = x6.h_2.y0(current, '@');
            base = ai > 0 ? current.substring(0, ai) : current;
            // The first reference whose base is not an alias is the answer, and it is returned
            // with its '@' part intact, so "blur@2" comes back unchanged.
            if (!aliases.containsKey(base)) {
                break;
            }
            // The suffix is cut before the visited check and the lookup because alias keys are
            // bare ids.
            ai = x6.h_2.y0(current, '@');
            if (ai > 0) {
                current = current.substring(0, ai);
            }
            if (!visited.add(current)) {
                return null;
            }
            current = aliases.get(current);
        }
        return (current == null || current.length() == 0) ? null : current;
    }

    // Turns a timemachine fed by a texture3d used nowhere else into a timedelay node.
    public static EffectGraph expandTimeDelay(EffectGraph effect) {
        List<NodeSpec> nodes = effect.nodes;
        String effectOutput = effect.output;
        // The map is sized from the node count with a floor of 16. Because it is keyed by id, a
        // later node with a duplicate id replaces an earlier one in lookups.
        int capacity = x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nodes, 10));
        Map<String, NodeSpec> nodeMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (NodeSpec n : nodes) {
            nodeMap.put(n.id, n);
        }
        // Counts every use of each base id across all inputs, all targets and the effect output. A
        // texture3d is absorbed only when its timemachine is its sole user.
        HashMap<String, Integer> refCounts = new HashMap<>();
        for (NodeSpec n : nodes) {
            //noinspection ForLoopReplaceableByForEach
            for (Iterator<String> iterator = n.inputs.iterator(); iterator.hasNext(); ) {
                String ref = iterator.next();
                countReference(refCounts, ref);
            }
            countReference(refCounts, n.caption);
        }
        countReference(refCounts, effectOutput);
        HashSet<String> timeDelayIds = new HashSet<>();

        ArrayList<NodeSpec> replacedNodes = new ArrayList<>(nodes.size());
        for (NodeSpec n : nodes) {
            String type = n.type;
            List<String> inputs = n.inputs;
            // The type is compared through AppUtils.parseTypeSpec against the pair ("top",
            // "timemachine"), so the prefixed and unprefixed forms are treated the same way here.
            if (AppUtils.parseTypeSpec(type).equals(new kotlin.Pair("top", "timemachine"))) {
                String firstInput = (String) b6.l_2.O0(inputs, 0);
                NodeSpec upstream;
                // A missing or empty first input means there is no upstream node to look at, and
                // the node is kept unchanged.
                if (firstInput != null && firstInput.length() != 0) {
                    upstream = nodeMap.get(AppUtils.stripSuffix(firstInput));
                } else {
                    upstream = null;
                }
                if (upstream != null) {
                    String upstreamId = upstream.id;
                    if (AppUtils.parseTypeSpec(upstream.type).equals(new kotlin.Pair("top", "texture3d"))) {
                        Integer refCount = refCounts.get(upstreamId);
                        // A count of exactly 1 means the timemachine's own input is the only
                        // reference. Any other consumer, target or output use raises the count and
                        // leaves both nodes alone, because removing the texture3d would cut those
                        // users off.
                        if (refCount != null && refCount == 1) {
                            // Only the id is recorded here. Removal waits until all nodes are
                            // processed, because the texture3d may come before or after its
                            // timemachine in the list.
                            timeDelayIds.add(upstreamId);
                            Map<String, Float> srcFF = n.params;
                            // The params are copied so the original node's map is left as it was;
                            // frames and delay overwrite any values the timemachine already had.
                            HashMap<String, Float> mergedFF = new HashMap<>(srcFF);
                            mergedFF.put("frames", 32f);
                            mergedFF.put("delay", 0f);
                            // The "top:" form of the type is kept when the check on the original
                            // type finds it; otherwise the bare "timedelay" is used.
                            String newType = x6.p_2.o0(type, "top:", false) ? "top:timedelay" : "timedelay";
                            String upstreamInput = (String) b6.l_2.O0(upstream.inputs, 0);
                            String secondInput = (String) b6.l_2.O0(inputs, 1);
                            // The new node reads straight from the texture3d's own first input and
                            // keeps the timemachine's second input; any missing input becomes "".
                            n = new NodeSpec(n.id,
                                newType,
                                b6.j_2.R(new String[] {
                                    upstreamInput != null ? upstreamInput : "",
                                    secondInput != null ? secondInput : ""}),
                                mergedFF, n.bindings, n.caption, n.texts,
                                n.camParams, n.file);
                        }
                    }
                }
            }
            replacedNodes.add(n);
        }

        // When nothing matched, the original EffectGraph is returned and replacedNodes is thrown away.
        if (timeDelayIds.isEmpty()) {
            return effect;
        }
        ArrayList<NodeSpec> finalNodes = new ArrayList<>();
        //noinspection ForLoopReplaceableByForEach
        for (Iterator<NodeSpec> iterator = replacedNodes.iterator(); iterator.hasNext();) {
            NodeSpec n = iterator.next();
            if (!timeDelayIds.contains(n.id)) {
                finalNodes.add(n);
            }
        }
        return new EffectGraph(finalNodes, effectOutput);
    }

    /**
     * Counts a reference under its base id, the text before a positive '@' position. For example
     * "tex" and "tex@2" together give "tex" a count of 2. Null and empty references are ignored.
     */
    public static final void countReference(HashMap<String, Integer> map, String ref) {
        if (ref == null || ref.length() == 0) {
            return;
        }
        int ai = x6.h_2.y0(ref, '@');
        String base = (ai > 0) ? ref.substring(0, ai) : ref;
        if (base.length() > 0) {
            Integer count = map.get(base);
            map.put(base, (count != null ? count : 0) + 1);
        }
    }

    /**
     * Formats a value rounded to four decimals. Math.round saturates at the int range, so this is
     * exact only for magnitudes up to about 214748.
     */
    public static String formatFloat(float v) {
        int scaled = Math.round(v * 10_000f);
        // A value that rounds to zero gives "0" without a sign; for example -0.00004 gives scaled
        // 0.
        if (scaled == 0) {
            return "0";
        }
        // Whole numbers print without a decimal point; for example 2.0 gives scaled 20000 and
        // returns "2".
        if (scaled % 10_000 == 0) {
            return String.valueOf(scaled / 10_000);
        }
        // The sign is handled separately so the integer and fractional parts can be built from the
        // absolute value. For -1.5, abs is 15000, giving integer part 1 and remainder 5000. The
        // remainder is then passed through x6.h_2.B0 with width 4 and x6.h_2.P0 with '0'.
        String sign = (scaled < 0) ? "-" : "";
        int abs = Math.abs(scaled);
        return sign + (abs / 10_000) + "." +
                x6.h_2.P0(x6.h_2.B0(4, String.valueOf(abs % 10000)), '0');
    }

    /**
     * Throws JSONException when the text is not a JSON object, when "nodes" is missing, or when a
     * node lacks a string "id" or "type" or is not an object.
     */
    public static EffectGraph parseGraph(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONArray nodesJ = root.getJSONArray("nodes");
        ArrayList<NodeSpec> resultNodes = new ArrayList<>();
        // A save without "version" counts as version 0, so every migration step below applies to
        // it.
        int version = root.optInt("version", 0);
        // camera params are capped at 16 over all nodes
        int remainingCamSlots = 16;

        for (int i = 0; i < nodesJ.length(); ++i) {
            JSONObject nj = nodesJ.getJSONObject(i);
            String id = nj.getString("id");
            String originalType = nj.getString("type");
            String type = originalType;
            // shortName is null for "chop:" types and is otherwise derived from the saved type
            // with "top:" by x6.h_2.D0. It is taken before any renaming, so later shortName checks
            // see the saved name: an old "circle" still gets its shape value even though its type
            // becomes "figure".
            String shortName = x6.p_2.o0(type, "chop:", false) ? null :
                    x6.h_2.D0(type, "top:");

            // At most one rename applies to each node. It happens before params are read, so the
            // string-tag lookup and the angle and noise fixes use the new type.
            if (version < 3 && originalType.equals("feedback")) {
                type = "feedbackclassic";
            } else if (version < 4 && originalType.equals("curves")) {
                type = "curvesclassic";
            } else if (version < 6 && originalType.equals("switch")) {
                type = "chop:switch";
            } else if (version < 7 && originalType.equals("colortemp")) {
                type = "coloradjust";
            } else if (version < 13 &&
                    (Objects.equals(shortName, "circle") ||
                     Objects.equals(shortName, "rectangle"))) {
                type = "figure";
            } else if (version < 13 && Objects.equals(shortName, "slope")) {
                type = "emboss";
            } else if (version < 14 && originalType.equals("chop:constant")) {
                type = "value";
            } else if (version < 14 && originalType.equals("chop:wave")) {
                type = "lfo";
            }

            List<String> inputs = new ArrayList<>();
            JSONArray insJ = nj.optJSONArray("inputs");
            if (insJ != null) {
                int n = insJ.length();
                for (int j = 0; j < n; ++j) {
                    // A JSON null input becomes "", which keeps the index of the inputs that
                    // follow.
                    inputs.add(insJ.isNull(j) ? "" : insJ.getString(j));
                }
            }

            HashMap<String, Float> floatParams = new HashMap<>();
            HashMap<String, String> stringParams = new HashMap<>();
            JSONObject paramsJ = nj.optJSONObject("params");
            if (paramsJ != null) {
                kotlin.Pair spec = AppUtils.parseTypeSpec(type);

                // For "top" types found in EffectCatalog2.effectsById, param keys equal to one of
                // the effect's pair tags are treated as string params; for any other type the set
                // emptySet() is used.
                String prefix = (String) spec.getFirst();
                String bareType = (String) spec.getSecond();
                Set stringTags;
                if (Objects.equals(prefix, "top")) {
                    AssetRef effect = (AssetRef) EffectCatalog2.effectsById.get(bareType);
                    if (effect != null) {
                        Iterable<NodePair> pairs = effect.pairs;
                        HashSet<Object> set = new HashSet<>();
                        //noinspection ForLoopReplaceableByForEach
                        for (Iterator<NodePair> iterator = pairs.iterator(); iterator.hasNext();) {
                            NodePair p = iterator.next();
                            set.add(p.tag);
                        }
                        stringTags = set;
                    } else {
                        stringTags = kotlin.collections.SetsKt.emptySet();
                    }
                } else {
                    stringTags = kotlin.collections.SetsKt.emptySet();
                }

                for (Iterator<String> iterator = paramsJ.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    Object rawValue = paramsJ.get(key);
                    // A key marked as a string param keeps only string values; numbers under such
                    // a key are dropped.
                    if (stringTags.contains(key)) {
                        if (rawValue instanceof String) {
                            stringParams.put(key, (String) rawValue);
                        }
                    } else if (rawValue instanceof Number) {
                        float v = ((Number) rawValue).floatValue();
                        // Math.abs(v) <= Float.MAX_VALUE is false for NaN and infinity, so those
                        // values are dropped. Values above 1e6 in magnitude are dropped as well,
                        // not clamped: 2e6 leaves the key unset.
                        if (Math.abs(v) <= Float.MAX_VALUE && Math.abs(v) <= (float) 1e6) {
                            floatParams.put(key, v);
                        }
                    } else if (rawValue instanceof String) {
                        // A string is tried as a number through x6.n_2.g0. If that gives null, the
                        // text is kept as a string param; otherwise the same range filter as for
                        // numbers applies.
                        Float f = x6.n_2.g0((String) rawValue);
                        if (f == null) {
                            stringParams.put(key, (String) rawValue);
                        } else if (Math.abs(f) <= Float.MAX_VALUE && Math.abs(f) <= (float) 1e6) {
                            floatParams.put(key, f);
                        }
                    }
                }
            }

            // The conversion applies to the saved value or, if the key is absent, to the default
            // table. With no twirl angle, the default 3 becomes about 171.887. A key that has
            // neither a value nor a default stays absent.
            if (version < 4) {
                List<String> keys = (List<String>) ((Map) angleParams).get(type);
                if (keys != null) {
                    for (String k : keys) {
                        Float v = floatParams.get(k);
                        if (v == null) {
                            v = ((Map<String, Float>) floatDefaults).get(type + '.' + k);
                        }
                        if (v != null) {
                            floatParams.put(k, v * 57.29578f);
                        }
                    }
                }
                // The noise speedx default is stored unconverted, since speedx is not listed in
                // angleParams.
                if (type.equals("noise") && floatParams.get("speedx") == null) {
                    Object floatDefault = ((Map) floatDefaults).get("noise.speedx");
                    floatParams.put("speedx", (Float) floatDefault);
                }
            }

            // When shortName is also "noise", the version-below-15 step later turns this default
            // type 6 into 0.
            if (version < 5 && type.equals("noise")) {
                if (floatParams.get("type") == null) {
                    floatParams.put("type", 6f);
                }
                if (floatParams.get("quality") == null) {
                    floatParams.put("quality", 0f);
                }
            }

            if (version < 6 && (type.equals("chop:random") || type.equals("random"))) {
                // "rate" is always removed; it is copied into "frequency" only when no frequency
                // was saved.
                Float rate = floatParams.remove("rate");
                if (rate != null && floatParams.get("frequency") == null) {
                    floatParams.put("frequency", rate);
                }
            }

            if (version < 9 && type.equals("text")) {
                Float posy = floatParams.get("posy");
                if (posy != null) {
                    floatParams.put("posy", -posy);
                }
            }

            // The six low and high colour floats are removed and combined into a two-stop "ramp"
            // string: position 0 with the low RGB, then position 1 with the high RGB, each number
            // formatted with formatFloat. Missing components take the defaults shown. An existing
            // ramp string leaves the floats untouched.
            if (version < 8 && type.equals("gradmap") && stringParams.get("ramp") == null) {
                Float tmp;
                tmp = floatParams.remove("lowr");
                float lowr = (tmp != null) ? tmp : 0.05f;
                tmp = floatParams.remove("lowg");
                float lowg = (tmp != null) ? tmp : 0.03f;
                tmp = floatParams.remove("lowb");
                float lowb = (tmp != null) ? tmp : 0.2f;
                tmp = floatParams.remove("highr");
                float highr = (tmp != null) ? tmp : 1f;
                tmp = floatParams.remove("highg");
                float highg = (tmp != null) ? tmp : 0.8f;
                tmp = floatParams.remove("highb");
                float highb = (tmp != null) ? tmp : 0.35f;
                stringParams.put("ramp", "0," + formatFloat(lowr) + "," + formatFloat(lowg) + ","
                        + formatFloat(lowb) + ";1," + formatFloat(highr) + "," + formatFloat(highg) + ","
                        + formatFloat(highb));
            }

            Map<String, Binding> bindings = new HashMap<>();
            JSONObject bindingsJ = nj.optJSONObject("bindings");
            if (bindingsJ != null) {
                for (Iterator<String> iterator = bindingsJ.keys(); iterator.hasNext(); ) {
                    String paramName = iterator.next();
                    // getJSONObject throws when a binding entry is not an object, which stops the
                    // whole parse.
                    JSONObject bindingJ = bindingsJ.getJSONObject(paramName);
                    String top = null;
                    // With org.json, isNull is true for both a missing key and JSON null, so
                    // either case leaves top null, and so does an empty string.
                    if (!bindingJ.isNull("top")) {
                        top = bindingJ.optString("top", "");
                        if (top.length() == 0) {
                            top = null;
                        }
                    }
                    String chop = !bindingJ.isNull("chop") ? bindingJ.optString("chop", "") : "";
                    // A binding with neither a top nor a non-empty chop is discarded.
                    if (top != null || chop.length() != 0) {
                        float mul = (float) bindingJ.optDouble("mul", 1.0);
                        // A multiplier that is NaN or overflows the float range (for example
                        // 1e300) falls back to 1.
                        if (!(Math.abs(mul) <= Float.MAX_VALUE)) { mul = 1f; }
                        int channel = bindingJ.optInt("channel", 0);
                        // A negative channel is accepted only for top bindings; a chop binding
                        // with channel -1 is dropped.
                        if (channel >= 0 || top != null) {
                            bindings.put(paramName, new Binding(mul, channel, chop, top));
                        }
                    }
                }
            }

            if (version < 11 && type.equals("threshold")) {
                Float threshold = floatParams.remove("threshold");
                float th = (threshold != null) ? threshold : 0.5f;
                Float opRaw = floatParams.remove("op");
                // The old op counts as "below" only when op is unbound and rounds to 0; a missing
                // op counts as not below. With threshold 0.3 and op 0 the range becomes 0 to 0.3;
                // otherwise it becomes 0.3 to 1.
                boolean oldWasBelow = (bindings.get("op") == null) && (opRaw != null) && Math.round(opRaw) == 0;
                floatParams.put("clampmin", oldWasBelow ? 0f : th);
                floatParams.put("clampmax", oldWasBelow ? th : 1f);
                // Any threshold binding moves to whichever bound now carries the threshold, and
                // the op binding is discarded because op no longer exists.
                Binding b = bindings.remove("threshold");
                if (b != null) {
                    bindings.put(oldWasBelow ? "clampmax" : "clampmin", b);
                }
                bindings.remove("op");
            }

            if (version < 13 && shortName != null) {
                // The switch uses the saved short name, so "circle", "rectangle" and "slope" are
                // caught here although their type was renamed above.
                switch (shortName) {
                    case "circle": {
                        floatParams.put("shape", 0f);
                        break;
                    }

                    case "rectangle": {
                        floatParams.put("shape", 1f);
                        break;
                    }

                    case "slope": {
                        // "mode" is renamed to "type" (default 0), together with its binding.
                        Float modeRaw = floatParams.remove("mode");
                        floatParams.put("type", (modeRaw != null) ? modeRaw : 0f);
                        Binding b = bindings.remove("mode");
                        if (b != null) {
                            bindings.put("type", b);
                        }
                        break;
                    }

                    case "emboss": {
                        // Only nodes saved as emboss reach this case; a saved slope has shortName
                        // "slope". When unset, type defaults to 2.
                        if (floatParams.get("type") == null) {
                            floatParams.put("type", 2f);
                        }
                        break;
                    }

                    case "displace": {
                        Float amountRaw = floatParams.get("amount");
                        // The amount is rescaled by 0.15, with a missing amount counting as 0.3,
                        // so the default becomes 0.045. Only chop bindings (top null) have their
                        // multiplier scaled the same way; top bindings are put back unchanged.
                        floatParams.put("amount", 0.15f * ((amountRaw != null) ? amountRaw : 0.3f));
                        Binding binding = bindings.get("amount");
                        if (binding != null) {
                            if (binding.top == null) {
                                binding = new Binding(binding.mul * .15f, binding.channel, binding.chop, null);
                            }
                            bindings.put("amount", binding);
                        }
                        floatParams.put("aspect", 0f);
                        break;
                    }

                    case "constant": {
                        Float rRaw = floatParams.remove("r");
                        float r = (rRaw != null) ? rRaw : 0f;
                        Float gRaw = floatParams.remove("g");
                        float g = (gRaw != null) ? gRaw : 0f;
                        Float bRaw = floatParams.remove("b");
                        float b = (bRaw != null) ? bRaw : 0f;
                        // Converts RGB in 0..1 to HSV. For r=1, g=0.5, b=0: cmax is 1, delta is 1
                        // and the red branch gives 0.5/6, so hue is 30, saturation 100 and value
                        // 100. Green is stored as round(127.5), which is 128.
                        float cmax = Math.max(r, Math.max(g, b));
                        float cmin = Math.min(r, Math.min(g, b));
                        float delta = cmax - cmin;
                        // A grey colour (delta at most 1e-6) gets hue 0, and black (cmax 0) gets
                        // saturation 0, which avoids division by zero.
                        float h = delta > 1e-6f
                                ? ((cmax == r)
                                ? ((g - b) / delta + (g < b ? 6f : 0f))
                                : ((cmax == g) ? ((b - r) / delta + 2f) : ((r - g) / delta + 4f))) / 6f
                                : 0f;
                        float s = cmax > 0f ? delta / cmax : 0f;
                        float h2 = h, s2 = s, v2 = cmax;

                        floatParams.put("model", 0f);
                        floatParams.put("red", (float) Math.round(r * 255f));
                        floatParams.put("green", (float) Math.round(g * 255f));
                        floatParams.put("blue", (float) Math.round(b * 255f));
                        floatParams.put("hue", (float) Math.round(h2 * 360f));
                        floatParams.put("saturation", (float) Math.round(s2 * 100f));
                        floatParams.put("value", (float) Math.round(v2 * 100f));

                        //noinspection ForLoopReplaceableByForEach
                        for (Iterator<kotlin.Pair> iterator = ((List<kotlin.Pair>) b6.j_2.R(new kotlin.Pair[] {
                                new kotlin.Pair("r", "red"),
                                new kotlin.Pair("g", "green"),
                                new kotlin.Pair("b", "blue")})).iterator(); iterator.hasNext();) {
                            kotlin.Pair pair = iterator.next();
                            String oldName = (String) pair.getFirst();
                            String newName = (String) pair.getSecond();
                            // The r, g and b bindings move to red, green and blue. Chop
                            // multipliers are scaled by 255 to match the new 0..255 range; top
                            // bindings keep their multiplier.
                            Binding b1 = bindings.remove(oldName);
                            if (b1 != null) {
                                if (b1.top == null) {
                                    b1 = new Binding(b1.mul * 255f, b1.channel, b1.chop, null);
                                }
                                bindings.put(newName, b1);
                            }
                        }
                        break;
                    }
                }
            }

            if (version < 14) {
                // topName is derived from the saved type in the same way as shortName, so nodes
                // renamed above (such as chop:constant to value) are matched by their old names.
                String topName = x6.p_2.o0(originalType, "chop:", false) ? null : x6.h_2.D0(originalType, "top:");
                if (originalType.equals("quantize") || originalType.equals("chop:quantize")) {
                    Float stepsFloat = floatParams.remove("steps");
                    // "steps" becomes a step size: the default 4 gives 0.25, and steps 0 is raised
                    // to 1, giving 1. The steps binding is dropped because no param of that name
                    // remains.
                    floatParams.put("vstep", 1f / Math.max(1, Math.round(stepsFloat != null ? stepsFloat : 4f)));
                    floatParams.put("qval", 2f);
                    floatParams.put("voffset", 0f);
                    bindings.remove("steps");
                } else if (Objects.equals(topName, "mirror")) {
                    Float axisRaw = floatParams.remove("axis");
                    // An axis that rounds to 1 or more selects vertical mirroring; 0.4 rounds to
                    // 0, so it mirrors on x.
                    boolean isVert = Math.round(axisRaw != null ? axisRaw : 0f) >= 1;
                    floatParams.put("mirrorx", isVert ? 0f : 1f);
                    floatParams.put("mirrory", isVert ? 1f : 0f);
                    bindings.remove("axis");
                } else if (Objects.equals(topName, "transform")) {
                    if (floatParams.get("extend") == null) {
                        floatParams.put("extend", 0f);
                    }
                } else if (Objects.equals(topName, "facetrack")) {
                    if (floatParams.get("softness") == null) {
                        floatParams.put("softness", 0.15f);
                    }
                }
            }

            if (version < 15 && Objects.equals(shortName, "noise")) {
                Float typeRaw = floatParams.get("type");
                // The old type 6 is stored as 0 from this version on; this also applies to the
                // type-6 default added by the version-below-5 step.
                if (typeRaw != null && Math.round(typeRaw) == 6) {
                    floatParams.put("type", 0f);
                }
            }

            if (version < 16 && Objects.equals(shortName, "facetrack")) {
                // count is set to 1 even when the save already had a count.
                floatParams.put("count", 1f);
            }

            if (version < 17 && Objects.equals(shortName, "halftone")) {
                if (!floatParams.containsKey("dotsfrom")) {
                    floatParams.put("dotsfrom", 1f);
                }
                //noinspection ForLoopReplaceableByForEach
                for (Iterator<String> iterator = ((List<String>) b6.j_2.R(new String[] {"fillr", "fillg", "fillb"})).iterator(); iterator.hasNext();) {
                    String key = iterator.next();
                    if (!floatParams.containsKey(key)) {
                        floatParams.put(key, 1f);
                    }
                }
                //noinspection ForLoopReplaceableByForEach
                for (Iterator<String> iterator = ((List<String>) b6.j_2.R(new String[] {"backr", "backg", "backb"})).iterator(); iterator.hasNext();) {
                    String key = iterator.next();
                    if (!floatParams.containsKey(key)) {
                        floatParams.put(key, 0f);
                    }
                }
            }

            if (version < 18 && Objects.equals(shortName, "distort")) {
                if (!floatParams.containsKey("aspect")) {
                    floatParams.put("aspect", 0f);
                }
            }

            if (version < 19 && Objects.equals(shortName, "composite")) {
                if (!floatParams.containsKey("legacy")) {
                    floatParams.put("legacy", 1f);
                }
            }

            if (version < 20 && Objects.equals(shortName, "halftone")) {
                if (!floatParams.containsKey("spread")) {
                    floatParams.put("spread", 0f);
                }
            }

            if (version < 21 && Objects.equals(shortName, "noise")) {
                // Only when neither type nor scale is bound, a type that rounds to 5 gets scale
                // 40, replacing any saved scale.
                if (bindings.get("type") == null && bindings.get("scale") == null) {
                    Float typeRaw = floatParams.get("type");
                    if (typeRaw != null && Math.round(typeRaw) == 5) {
                        floatParams.put("scale", 40f);
                    }
                }
            }

            if (version < 22 && Objects.equals(shortName, "contours")) {
                if (bindings.get("count") == null && !floatParams.containsKey("count")) {
                    floatParams.put("count", 64f);
                }
            }

            if (version < 24 && Objects.equals(shortName, "blobtrack")) {
                // "steps" and its binding are always removed. When steps rounded above 1 and the
                // threshold range is still the unbound default 0..1, threshold is raised to 0.5.
                Float stepsF = floatParams.remove("steps");
                bindings.remove("steps");
                if (stepsF != null && Math.round(stepsF) > 1) {
                    float threshVal = floatParams.get("threshold") != null ? floatParams.get("threshold") : 0f;
                    float threshMax = floatParams.get("thresholdmax") != null ? floatParams.get("thresholdmax") : 1f;
                    if (threshVal == 0f && threshMax == 1f && bindings.get("threshold") == null && bindings.get("thresholdmax") == null) {
                        floatParams.put("threshold", 0.5f);
                    }
                }
            }

            if (version < 24 && Objects.equals(shortName, "contours")) {
                if (bindings.get("steps") == null && !floatParams.containsKey("steps")) {
                    floatParams.put("steps", 1f);
                }
            }

            String tgt = null;
            // The target is null when it is missing, JSON null or an empty string.
            if (!nj.isNull("target")) {
                String t = nj.optString("target", "");
                if (t.length() != 0) {
                    tgt = t;
                }
            }

            ArrayList<String> camParams = new ArrayList<>();
            JSONArray camArray = nj.optJSONArray("camParams");
            if (camArray != null) {
                int n = camArray.length();
                // The slot budget is shared across all nodes of the file, so later nodes can get
                // fewer slots or none. Only non-empty strings that are new within this node use up
                // a slot.
                for (int j = 0; j < n && remainingCamSlots > 0; ++j) {
                    Object elem = camArray.opt(j);
                    String value = (elem instanceof String) ? (String) elem : null;
                    if (value != null && value.length() != 0 && !camParams.contains(value)) {
                        camParams.add(value);
                        --remainingCamSlots;
                    }
                }
            }

            // File metadata is kept only when sha, name and mime are strings and size is a number.
            // The size must be whole (1.5 fails the doubleValue comparison) and lie between 1 byte
            // and 100 MiB (104857600). The sha and mime must pass their MediaInfo pattern checks
            // and the name must pass AppUtils.isValidFileName. Otherwise file stays null and the
            // node is still added.
            MediaInfo file = null;
            JSONObject fileJ = nj.optJSONObject("file");
            if (fileJ != null) {
                Object shaRaw = fileJ.opt("sha");
                String sha = (shaRaw instanceof String) ? (String) shaRaw : null;
                if (sha != null) {
                    Object nameRaw = fileJ.opt("name");
                    String name = (nameRaw instanceof String) ? (String) nameRaw : null;
                    if (name != null) {
                        Object mimeRaw = fileJ.opt("mime");
                        String mime = (mimeRaw instanceof String) ? (String) mimeRaw : null;
                        if (mime != null) {
                            Object sizeRaw = fileJ.opt("size");
                            Number sizeNum = (sizeRaw instanceof Number) ? (Number) sizeRaw : null;
                            long size = sizeNum != null ? sizeNum.longValue() : 0;
                            if (sizeNum != null && sizeNum.doubleValue() == (double) size &&
                                    MediaInfo.SHA_PATTERN.b(sha) &&
                                    AppUtils.isValidFileName(name) &&
                                    MediaInfo.MIME_PATTERN.b(mime) &&
                                    1L <= size && size <= 100L * 1048576L) {
                                file = new MediaInfo(size, sha, name, mime);
                            }
                        }
                    }
                }
            }

            resultNodes.add(new NodeSpec(id, type, inputs,
                    floatParams, bindings, tgt, stringParams, camParams, file));
        }

        // Without an "output" field, the id of the node chosen by b6.l_2.S0 from the parsed list
        // is used, or "" when there are no nodes.
        String outputId = root.optString("output", !resultNodes.isEmpty() ? ((NodeSpec) b6.l_2.S0(resultNodes)).id : "");
        // The order of these passes carries meaning. Coloradjust nodes exist before out nodes are
        // bypassed, so references through out nodes are already rewired when timemachine reference
        // counts are taken. Limit splitting runs last, on params that are already migrated.
        EffectGraph result = version < 8 ? migrateLevelToColorAdjust(resultNodes, outputId) : new EffectGraph(resultNodes, outputId);
        if (version < 12) {
            result = bypassOutNodes(result);
        }
        if (version < 13) {
            result = expandTimeDelay(result);
        }
        if (version < 14) {
            result = expandLimitNodes(result);
        }
        return result;
    }

    // Moves the saturation of level nodes into a coloradjust node placed right after them.
    private static EffectGraph migrateLevelToColorAdjust(List<NodeSpec> definitions, String finalNode) {
        ArrayList<NodeSpec> postLevels = new ArrayList<>();
        HashMap<String, String> rename = new HashMap<>();
        HashSet<String> usedIds = new HashSet<>();
        for (NodeSpec n : definitions) {
            usedIds.add(n.id);
        }

        ArrayList<NodeSpec> renamed = new ArrayList<>(definitions.size());
        int counter = 0;
        for (Iterator<NodeSpec> iterator = definitions.iterator(); iterator.hasNext();) {
            NodeSpec node = iterator.next();
            String type = node.type;
            String origId = node.id;
            // Both "level" and "levelclassic" nodes are rewritten as "level" with saturation
            // removed from their params and bindings.
            if (!Objects.equals(type, "level") && !Objects.equals(type, "levelclassic")) {
                renamed.add(node);
                continue;
            }
            Map<String, Float> levelParams = new HashMap<>(node.params);
            Map<String, Binding> levelBindings = new HashMap<>(node.bindings);
            Float satRaw = levelParams.remove("saturation");
            Binding satBind = levelBindings.remove("saturation");
            renamed.add(new NodeSpec(origId, "level", node.inputs, levelParams, levelBindings,
                    node.caption, node.texts, node.camParams, node.file));
            // No coloradjust node is needed when saturation is unbound and absent, NaN or exactly
            // 1.
            if (satBind == null && (satRaw == null || Float.isNaN(satRaw) || satRaw == 1f)) {
                continue;
            }
            String postId;
            // Ids count up from coloradjust_m1, skipping any id already in use, such as a saved
            // coloradjust_m1. usedIds also records the new ids, so two level nodes never share
            // one.
            do {
                ++counter;
                postId = "coloradjust_m" + counter;
            } while (!usedIds.add(postId));
            rename.put(origId, postId);
            HashMap<String, Float> postParams = new HashMap<>();
            postParams.put("temp", 0f);
            postParams.put("tint", 0f);
            // When only a binding exists, the static saturation starts at 1.
            postParams.put("saturation", (satRaw != null) ? satRaw : 1f);
            HashMap<String, Binding> postBindings = new HashMap<>();
            if (satBind != null) {
                postBindings.put("saturation", satBind);
            }
            postLevels.add(new NodeSpec(postId, "coloradjust",
                    kotlin.collections.CollectionsKt.listOf(origId), postParams, postBindings, 384));
        }
        if (rename.isEmpty()) {
            return new EffectGraph(renamed, finalNode);
        }

        // Every consumer of a split level node (its inputs and targets) is pointed at the new
        // coloradjust. The coloradjust nodes are added only after this loop, so their own input
        // still names the level node and does not point back to themselves.
        ArrayList<NodeSpec> rewritten = new ArrayList<>(renamed.size() + postLevels.size());
        for (Iterator<NodeSpec> iterator = renamed.iterator(); iterator.hasNext();) {
            NodeSpec node = iterator.next();
            String nodeTarget = node.caption;
            List<String> nodeInputs = node.inputs;
            List<String> rewrittenInputs = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nodeInputs, 10));
            for (String ref : nodeInputs) {
                // The reference is matched on its base from AppUtils.stripSuffix. A trailing
                // number above 1 from AppUtils.parseTrailingInt is carried over as '@' plus that
                // number; otherwise the bare new id is used.
                String mapped = rename.get(AppUtils.stripSuffix(ref));
                if (mapped != null) {
                    ref = (AppUtils.parseTrailingInt(ref) > 1) ? (mapped + '@' + AppUtils.parseTrailingInt(ref)) : mapped;
                }
                rewrittenInputs.add(ref);
            }
            // Targets are looked up as given, without removing a suffix.
            String mapped = (nodeTarget != null) ? rename.get(nodeTarget) : null;
            String newTarget = (mapped != null) ? mapped : nodeTarget;
            if (!rewrittenInputs.equals(nodeInputs) || !Objects.equals(newTarget, nodeTarget)) {
                node = new NodeSpec(
                        node.id, node.type, rewrittenInputs, node.params, node.bindings,
                        newTarget, node.texts, node.camParams, node.file);
            }
            rewritten.add(node);
        }

        List<NodeSpec> finalNodes = rewritten;
        // finalNodes is the same list as rewritten, so the coloradjust nodes are appended after
        // all original nodes.
        finalNodes.addAll(postLevels);
        // When the output node was split, the effect output moves to its coloradjust so saturation
        // still applies to the final image.
        String finalOut = rename.get(finalNode);
        return new EffectGraph(finalNodes, finalOut != null ? finalOut : finalNode);
    }

    // Splits limit nodes into a separate quantize stage and the remaining limit stage.
    public static EffectGraph expandLimitNodes(EffectGraph effect) {
        List<NodeSpec> nodes = effect.nodes;
        ArrayList<String> ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(nodes, 10));
        for (NodeSpec n : nodes) {
            ids.add(n.id);
        }
        // Holds every existing id, so the quantize stages added below get names that do not clash.
        HashSet<String> usedIds = b6.l_2.f1(ids);
        ArrayList<NodeSpec> out = new ArrayList<>();

        for (NodeSpec n : nodes) {
            String type = n.type;
            Map<String, Float> pf = n.params;
            Map<String, Binding> pb = n.bindings;
            // A top limit is any type without the "chop:" marker whose short form with "top:" (via
            // x6.h_2.D0) is "limit"; only the exact "chop:limit" counts as a chop limit.
            boolean isTopLimit = !x6.p_2.o0(type, "chop:", false) &&
                    x6.h_2.D0(type, "top:").equals("limit");
            boolean isChopLimit = Objects.equals(type, "chop:limit");
            if (!(isTopLimit || isChopLimit)) {
                out.add(n);
                continue;
            }

            // These inputs feed whichever stage comes first after the split.
            List<String> inputs = b6.l_2.b1(n.inputs, 1);
            if (isTopLimit) {
                // defaults for params the node does not set
                Map<String, Object> qDefaults = x_2.J0(new kotlin.Pair[] {
                        new kotlin.Pair("qval", 1f),
                        new kotlin.Pair("vstep", 0.25f),
                        new kotlin.Pair("voffset", 0f),
                        new kotlin.Pair("qpos", 0f),
                        new kotlin.Pair("pstep", 0.05f),
                        new kotlin.Pair("poffset", 0f),
                        new kotlin.Pair("limit", 0f),
                        new kotlin.Pair("min", 0f),
                        new kotlin.Pair("max", 1f)});
                List<String> qFields = b6.j_2.R(new String[] {"qval", "vstep", "voffset", "qpos", "pstep", "poffset"});
                List<String> lmFields = b6.j_2.R(new String[] {"limit", "min", "max"});
                ParamResolver pr = new ParamResolver(n, qDefaults, 0);
                // The quantize stage is kept when qval or qpos is bound or their resolved values
                // round above 0.
                boolean qAlive = pb.containsKey("qval") ||
                        pb.containsKey("qpos") ||
                        Math.round(((Number) pr.resolve("qval")).floatValue()) > 0 ||
                        Math.round(((Number) pr.resolve("qpos")).floatValue()) > 0;
                boolean lAlive;
                if (pb.containsKey("limit")) {
                    lAlive = true;
                } else {
                    // The limit stage is kept only when limit is bound or its resolved mode rounds
                    // to 1, 2 or 3; for example 0 or 4 turns it off.
                    int limit = Math.round(((Number) pr.resolve("limit")).floatValue());
                    lAlive = 1 <= limit && limit < 4;
                }

                // Each stage receives its full set of fields, with saved values or defaults, and
                // only the bindings for its own fields.
                HashMap<String, Float> qFloats = collectFloats(pf, qDefaults, qFields);
                HashMap<String, Binding> qBindings = collectBindings(pb, qFields);
                HashMap<String, Float> lmFloats = collectFloats(pf, qDefaults, lmFields);
                HashMap<String, Binding> lmBindings = collectBindings(pb, lmFields);

                // When both stages are kept, a new quantizetop node with a fresh id takes the
                // inputs. The original id keeps the limit stage and reads from it, so existing
                // consumers and the target stay attached after both stages.
                if (qAlive && lAlive) {
                    String qId = uniqueName("quantizetop", usedIds);
                    out.add(new NodeSpec(qId, "quantizetop", inputs, qFloats, qBindings, 480));
                    out.add(new NodeSpec(n.id, n.type, kotlin.collections.CollectionsKt.listOf(qId),
                        lmFloats, lmBindings, n.caption, n.texts,
                        n.camParams, n.file));
                } else if (qAlive) {
                    // With only quantization on, the node keeps its id and target but becomes a
                    // quantizetop stage.
                    out.add(new NodeSpec(n.id, "quantizetop", inputs, qFloats, qBindings, n.caption,
                        n.texts, n.camParams, n.file));
                } else {
                    // This branch also covers the case where both stages are off; the node stays a
                    // limit with its limit fields.
                    out.add(new NodeSpec(n.id, n.type, inputs, lmFloats, lmBindings, n.caption,
                        n.texts, n.camParams, n.file));
                }
            } else {
                // defaults for params the node does not set
                Map<String, Object> qDefaults = x_2.J0(new kotlin.Pair[] {
                        new kotlin.Pair("ltype", 1f),
                        new kotlin.Pair("min", 0f),
                        new kotlin.Pair("max", 1f),
                        new kotlin.Pair("qval", 0f),
                        new kotlin.Pair("vstep", 1f),
                        new kotlin.Pair("voffset", 0f)});
                List<String> qFields = b6.j_2.R(new String[] {"qval", "vstep", "voffset"});
                ParamResolver pr = new ParamResolver(n, qDefaults, 1);
                boolean qAlive = pb.containsKey("qval") || Math.round(((Number) pr.resolve("qval")).floatValue()) > 0;
                // The chop limit's ltype defaults to 1, so it counts as on unless it resolves
                // below 1.
                boolean lAlive = pb.containsKey("ltype") || Math.round(((Number) pr.resolve("ltype")).floatValue()) >= 1;

                HashMap<String, Float> qFloats = collectFloats(pf, qDefaults, qFields);
                HashMap<String, Binding> qBindings = collectBindings(pb, qFields);
                // The limit stage is rebuilt with ltype forced to 1 and min and max taken from the
                // resolved values.
                HashMap<String, Float> lmFloats = new HashMap<>(x_2.H0(3));
                x_2.L0(lmFloats, new kotlin.Pair[] {
                    new kotlin.Pair("ltype", 1f),
                    new kotlin.Pair("min", pr.resolve("min")),
                    new kotlin.Pair("max", pr.resolve("max"))});
                HashMap<String, Binding> lmBindings = collectBindings(pb, b6.j_2.R(new String[] {"min", "max"}));

                if (lAlive && qAlive) {
                    String qId = uniqueName("quantize", usedIds);
                    out.add(new NodeSpec(qId, "quantize", inputs, qFloats, qBindings, 480));
                    out.add(new NodeSpec(n.id, n.type, kotlin.collections.CollectionsKt.listOf(qId),
                        lmFloats, lmBindings, n.caption, n.texts,
                        n.camParams, n.file));
                } else if (qAlive) {
                    out.add(new NodeSpec(n.id, "quantize", inputs, qFloats, qBindings, n.caption,
                        n.texts, n.camParams, n.file));
                } else if (lAlive) {
                    out.add(new NodeSpec(n.id, n.type, inputs, lmFloats, lmBindings,
                        n.caption, n.texts, n.camParams, n.file));
                } else {
                    // With both stages off, the node becomes a chop:null with no params but keeps
                    // its id, inputs and target, so references to it still work.
                    out.add(new NodeSpec(n.id, "chop:null", inputs, new HashMap<>(),
                        new HashMap<>(), n.caption, n.texts, n.camParams,
                            n.file));
                }
            }
        }

        return new EffectGraph(out, effect.output);
    }

    /**
     * Tries base_0, base_1 and so on until a name is free, then reserves it. If "quantize_0"
     * exists, the first call returns "quantize_1" and the next returns "quantize_2".
     */
    public static final String uniqueName(String base, HashSet<String> used) {
        int i = 0;
        while (used.contains(base + '_' + i)) {
            ++i;
        }
        String result = base + '_' + i;
        used.add(result);
        return result;
    }

    /**
     * Each requested key gets the node's own value when present, otherwise the value x_2.G0 takes
     * from defaults.
     */
    public static final HashMap<String, Float> collectFloats(Map<String, Float> pf, Map<String, Object> defaults, List<String> keys) {
        HashMap<String, Float> r = new HashMap<>();
        //noinspection ForLoopReplaceableByForEach
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
            String key = iterator.next();
            Float v = pf.get(key);
            r.put(key, (v != null) ? v : ((Number) x_2.G0(defaults, key)).floatValue());
        }
        return r;
    }

    /**
     * Copies only the keys that have a binding; the Binding objects themselves are shared with the
     * source map, not duplicated.
     */
    public static final HashMap<String, Binding> collectBindings(Map<String, Binding> pb, List<String> keys) {
        HashMap<String, Binding> r = new HashMap<>();
        //noinspection ForLoopReplaceableByForEach
        for (Iterator<String> iterator = keys.iterator(); iterator.hasNext();) {
            String key = iterator.next();
            Binding b = pb.get(key);
            if (b != null) {
                r.put(key, b);
            }
        }
        return r;
    }
}
