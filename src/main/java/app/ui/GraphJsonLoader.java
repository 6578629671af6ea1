/*
 * Parses a JSON effect-graph document into an EffectGraph of NodeSpec entries and upgrades files
 * written under older "version" numbers. parseGraph reads each entry of the "nodes" array in order
 * and builds its inputs, numeric params, text params, bindings, target and camera params, applying
 * the per-node migrations for that file version. It then runs graph-wide passes in a fixed order,
 * each on the previous pass's result: split level saturation into coloradjust nodes, bypass out
 * nodes, collapse timemachine stacks, and split limit nodes through expandQuantize. The small
 * static helpers serve these passes, and the two constant tables drive the radian migration.
 */
package app.ui;

import androidx.activity.m_2;
import collections.CollectionSizes;
import collections.CollectionUtil;
import collections.CollectionUtils;
import collections.EmptyState;
import collections.MapUtils;
import common.RectUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import runtime.Checks;
import text.FloatParser;
import text.Prefixes;
import text.StringUtils;
import kotlin.Pair;

/**
 * Parses graph JSON into an {@link EffectGraph}, migrating files saved by older versions.
 */
public abstract class GraphJsonLoader {
    // Angle params per effect type that older files stored in radians.
    public static final Map<String, List<String>> RADIAN_PARAMS = MapUtils.mapOf(new Pair[] {
        new Pair("rgbshift", RectUtils.singletonList("angle")), new Pair("transform", RectUtils.singletonList("rotate")),
        new Pair("ramp", RectUtils.singletonList("angle")), new Pair("kaleidoscope", RectUtils.singletonList("angle")),
        new Pair("halftone", RectUtils.singletonList("angle")), new Pair("twirl", RectUtils.singletonList("angle")),
        new Pair("feedbackclassic", RectUtils.singletonList("rotate"))});

    // Fallback values for params missing from older files, keyed by "type.param".
    public static final Map<String, Float> LEGACY_DEFAULTS = MapUtils.mapOf(new Pair[] {
        new Pair("halftone.angle", 0.4f), new Pair("twirl.angle", 3f),
        new Pair("feedbackclassic.rotate", 0.01f), new Pair("noise.speedx", 0.2f)});

    /**
     * Follows a chain of removed node ids in remap until it reaches a reference whose base name is
     * not a key, and returns that reference with its own "@" suffix; the suffix of the starting
     * ref is not carried over. Example: remap {out1: "blur@3"} and ref "out1@2" give "blur@3". It
     * returns null for a null or empty ref, for a chain that ends in a null or empty source, and
     * for a cycle.
     */
    public static final String resolveSource(HashMap<String, String> remap, String ref) {
        HashSet<String> seen = new HashSet<>();
        String current = ref;
        // Each pass strips an "@suffix" only when '@' sits after the first character, so "@x" is
        // treated as a whole base name.
        while (current != null && current.length() != 0) {
            int atIdx = StringUtils.indexOf(current, '@');
            String baseName = atIdx > 0 ? current.substring(0, atIdx) : current;
            if (!remap.containsKey(baseName)) break;
            atIdx = StringUtils.indexOf(current, '@');
            String baseOnly = atIdx > 0 ? current.substring(0, atIdx) : current;
            // A base name seen twice means the chain loops back, e.g. {a: "b", b: "a"} starting at
            // "a", so there is no real source and null is returned.
            if (!seen.add(baseOnly)) return null;
            // An entry whose value is null ends the loop here, and the final check then returns
            // null.
            current = remap.get(baseOnly);
        }
        return (current != null && current.length() != 0) ? current : null;
    }

    /**
     * Adds one to the count for the ref's base name, so "blur" and "blur@2" both count toward
     * "blur". Null or empty refs and refs that reduce to an empty base are ignored.
     */
    public static final void countReference(HashMap<String, Integer> counts, String ref) {
        if (ref == null || ref.length() == 0) return;
        int atIdx = StringUtils.indexOf(ref, '@');
        String base = atIdx > 0 ? ref.substring(0, atIdx) : ref;
        if (base.length() > 0) {
            Integer current = counts.get(base);
            counts.put(base, (current == null ? 0 : current) + 1);
        }
    }

    /**
     * Writes a float with at most four decimal places and no trailing zeros, for the ramp strings
     * built from old gradient map params. Examples: 2.0 gives "2", 1.25 gives 12500 and then
     * "1.25", and -0.5 gives -5000 and then "-0.5".
     */
    public static String formatFloat(float value) {
        int v4 = Math.round(value * 10000.0f);
        // Anything that rounds to zero at four decimals, such as 0.00004, prints as "0", so a tiny
        // negative value never prints as "-0".
        if (v4 == 0) return "0";
        // Whole values take this branch, and integer division keeps the sign, so -3.0 prints as
        // "-3".
        if (v4 % 10000 == 0) return String.valueOf(v4 / 10000);
        String sign = v4 < 0 ? "-" : "";
        int abs = Math.abs(v4);
        // The remainder is padded to four digits before trailing zeros are trimmed, so the digits
        // stay in the right decimal places.
        String frac = StringUtils.padStart(4, String.valueOf(abs % 10000));
        frac = StringUtils.trimEnd(frac, '0');
        return sign + (abs / 10000) + "." + frac;
    }

    /**
     * Throws JSONException when the text is not a JSON object or when "nodes", a node's "id" or
     * "type", or a binding entry has the wrong shape. Every version-gated block runs for all files
     * older than its threshold, so an old file passes through every later migration in sequence.
     */
    public static EffectGraph parseGraph(String jsonStr) throws JSONException {
        JSONObject root = new JSONObject(jsonStr);
        JSONArray arr = root.getJSONArray("nodes");
        ArrayList<NodeSpec> result = new ArrayList<>();
        // A missing "version" reads as 0, so every migration applies to it.
        int fileVersion = root.optInt("version", 0);

        int i = 0;
        // Counts camera params across the whole file, not per node, so the cap of 16 below is
        // shared by all nodes.
        int inputCount = 0;

        while (i < arr.length()) {
            JSONObject obj = arr.getJSONObject(i);
            String id = obj.getString("id");
            String type = obj.getString("type");

            // Get type names without prefix for migration matching
            String origType = type;
            // topName stays null for "chop:" types; otherwise it is the type with any "top:"
            // prefix removed. It is taken before renaming, so the later blocks keyed on topName
            // see the name as saved.
            String topName = null;
            if (!Prefixes.startsWith(type, "chop:", false)) {
                topName = StringUtils.removePrefix(type, "top:");
            }

            // Version migration: type renames
            if (fileVersion < 3 && type.equals("feedback")) {
                type = "feedbackclassic";
            } else if (fileVersion < 4 && type.equals("curves")) {
                type = "curvesclassic";
            } else if (fileVersion < 6 && type.equals("switch")) {
                type = "chop:switch";
            } else if (fileVersion < 7 && type.equals("colortemp")) {
                type = "coloradjust";
            } else if (fileVersion < 13 && (Checks.areEqual(topName, "circle") || Checks.areEqual(topName, "rectangle"))) {
                type = "figure";
            } else if (fileVersion < 13 && Checks.areEqual(topName, "slope")) {
                type = "emboss";
            } else if (fileVersion < 14 && type.equals("chop:constant")) {
                type = "value";
            } else if (fileVersion < 14 && type.equals("chop:wave")) {
                type = "lfo";
            }

            // Parse inputs
            ArrayList<String> inputs = new ArrayList<>();
            JSONArray inputsArr = obj.optJSONArray("inputs");
            if (inputsArr != null) {
                int inputsLen = inputsArr.length();
                for (int j = 0; j < inputsLen; j++) {
                    String inputStr;
                    // A JSON null input becomes an empty string, so each later input keeps its
                    // slot position.
                    if (inputsArr.isNull(j)) {
                        inputStr = "";
                    } else {
                        inputStr = inputsArr.getString(j);
                    }
                    inputs.add(inputStr);
                }
            }

            // Parse params
            Map<String, Float> params = new HashMap<>();
            Map<String, String> texts = new HashMap<>();
            JSONObject paramsObj = obj.optJSONObject("params");
            if (paramsObj != null) {
                // The type is split into a category and an effect name, and only the "top"
                // category looks up the registry for text-valued keys.
                Pair typePart = AuthService.splitType(type);
                String category = (String) typePart.getFirst();
                String effectName = (String) typePart.getSecond();

                // Keys of this top effect whose values are kept as text
                Set spinnerKeys = EmptyState.INSTANCE;
                if (Checks.areEqual(category, "top")) {
                    PlaybackOptions def = (PlaybackOptions) EffectRegistry.effectsByName.get(effectName);
                    if (def != null) {
                        Iterable entryList = def.hints;
                        Set destination = new HashSet();
                        Iterator iter = entryList.iterator();
                        while (iter.hasNext()) {
                            Object element = iter.next();
                            ItemEntry textEntry = (ItemEntry) element;
                            destination.add(textEntry.key);
                        }
                        spinnerKeys = destination;
                    }
                }

                Iterator<String> keys = paramsObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object raw = paramsObj.get(key);
                    // For a hinted key only a string value is kept, as text; a number under such a
                    // key is dropped.
                    if (spinnerKeys.contains(key)) {
                        if (raw instanceof String) texts.put(key, (String) raw);
                    } else if (raw instanceof Number) {
                        params.put(key, ((Number) raw).floatValue());
                    } else if (raw instanceof String) {
                        // A string that parses as a float is stored as a number; any other string
                        // goes to texts. Values that are neither numbers nor strings, including
                        // JSON null, are skipped.
                        Float parsed = FloatParser.parseFloatOrNull((String) raw);
                        if (parsed != null) {
                            params.put(key, parsed);
                        } else {
                            texts.put(key, (String) raw);
                        }
                    }
                }
            }

            // Version migration: angle params from radians to degrees
            if (fileVersion < 4) {
                List<String> angleKeys = RADIAN_PARAMS.get(type);
                if (angleKeys != null) {
                    Iterator iter = angleKeys.iterator();
                    while (iter.hasNext()) {
                        String key = (String) iter.next();
                        Float value = params.get(key);
                        if (value == null) {
                            value = LEGACY_DEFAULTS.get(type + "." + key);
                        }
                        // A missing angle takes its legacy default before conversion, e.g.
                        // halftone 0.4 rad becomes about 22.92 degrees and twirl 3 rad about
                        // 171.89.
                        if (value != null) params.put(key, value * 57.29578f);
                    }
                }
                // The table always holds "noise.speedx", so the not-null check passes and 0.2 is
                // filled in.
                if (type.equals("noise") && params.get("speedx") == null) {
                    Float val = LEGACY_DEFAULTS.get("noise.speedx");
                    Checks.checkNotNull(val);
                    params.put("speedx", val);
                }
            }

            // A missing type is set to 6 here, and the version 15 block further down then turns
            // noise type 6 into 0 for the same file.
            if (fileVersion < 5 && type.equals("noise")) {
                if (params.get("type") == null) params.put("type", 6f);
                if (params.get("quality") == null) params.put("quality", 0f);
            }

            if (fileVersion < 6 && (type.equals("chop:random") || type.equals("random"))) {
                // "rate" is removed in every case, but it is copied to "frequency" only when no
                // frequency is already stored.
                Float rateVal = params.remove("rate");
                if (rateVal != null && params.get("frequency") == null) {
                    params.put("frequency", rateVal);
                }
            }

            // flipped PosY sign
            if (fileVersion < 9 && type.equals("text")) {
                Float posYVal = params.get("posy");
                if (posYVal != null) {
                    // Version 9 flipped the sign of the text Y position.
                    params.put("posy", -posYVal.floatValue());
                }
            }

            // split Gradient Map Low/High into a two-stop ramp string
            if (fileVersion < 8 && type.equals("gradmap") && texts.get("ramp") == null) {
                Float lr = params.remove("lowr");
                float lowR = lr != null ? lr.floatValue() : 0.05f;
                Float lg = params.remove("lowg");
                float lowG = lg != null ? lg.floatValue() : 0.03f;
                Float lb = params.remove("lowb");
                float lowB = lb != null ? lb.floatValue() : 0.2f;
                Float hr = params.remove("highr");
                float highR = hr != null ? hr.floatValue() : 1.0f;
                Float hg = params.remove("highg");
                float highG = hg != null ? hg.floatValue() : 0.8f;
                Float hb = params.remove("highb");
                float highB = hb != null ? hb.floatValue() : 0.35f;
                // With all defaults the high stop reads "1,1,0.8,0.35"; the low stop "0,..."
                // carries the low colour the same way.
                texts.put("ramp", "0," + formatFloat(lowR) + "," + formatFloat(lowG) + "," + formatFloat(lowB) + ";1," + formatFloat(highR) + "," + formatFloat(highG) + "," + formatFloat(highB));
            }

            // Parse bindings
            Map<String, LabelStyle> bindings = new HashMap<>();
            JSONObject bindingsObj = obj.optJSONObject("bindings");
            if (bindingsObj != null) {
                Iterator<String> bindingKeys = bindingsObj.keys();
                while (bindingKeys.hasNext()) {
                    String paramKey = bindingKeys.next();
                    JSONObject bindObj = bindingsObj.getJSONObject(paramKey);

                    String bindTop = null;
                    // A missing, null or blank "top" leaves bindTop null.
                    if (!bindObj.isNull("top")) {
                        String str = bindObj.optString("top", "");
                        if (str.length() != 0) bindTop = str;
                    }
                    String chopName;
                    if (bindObj.isNull("chop")) {
                        chopName = "";
                    } else {
                        chopName = bindObj.optString("chop", "");
                    }

                    // A binding needs a top reference or a chop name; an entry with neither is
                    // dropped.
                    if (bindTop != null || chopName.length() != 0) {
                        float multVal = (float) bindObj.optDouble("mul", 1.0);
                        // A NaN or infinite multiplier, including a double too large for float,
                        // falls back to 1, because the comparison is false for NaN.
                        if (!(Math.abs(multVal) <= Float.MAX_VALUE)) multVal = 1.0f;
                        // Constructor order is multiplier, channel, chop name, top reference;
                        // later code reads them back as size, color, fontFamily and text.
                        bindings.put(paramKey, new LabelStyle(multVal, bindObj.optInt("channel", 0), chopName, bindTop));
                    }
                }
            }

            // Threshold becomes clampmin/clampmax, chosen by the old threshold value and op.
            if (fileVersion < 11 && type.equals("threshold")) {
                Float threshVal = params.remove("threshold");
                float thresh = threshVal != null ? threshVal.floatValue() : 0.5f;
                Float opVal = params.remove("op");

                // op 0 with no op binding selects the low side
                boolean opLow = false;
                // A bound op, or a missing op, never selects the low side; only an unbound stored
                // op that rounds to 0 does.
                if (bindings.get("op") == null && opVal != null && Math.round(opVal.floatValue()) == 0) {
                    opLow = true;
                }

                // Set clampmin and clampmax
                params.put("clampmin", opLow ? Float.valueOf(0.0f) : Float.valueOf(thresh));
                params.put("clampmax", opLow ? Float.valueOf(thresh) : Float.valueOf(1.0f));

                // Migrate bindings: threshold binding map to clampmin/clampmax
                LabelStyle threshBinding = bindings.remove("threshold");
                if (threshBinding != null) {
                    // The threshold binding moves to whichever clamp took the threshold value.
                    String targetKey = opLow ? "clampmax" : "clampmin";
                    bindings.put(targetKey, threshBinding);
                }

                // Remove op binding
                bindings.remove("op");
            }

            // Per-type param migrations for files before version 13
            if (fileVersion < 13 && topName != null) {
                String tn = topName;
                // Each case compares the full name, so only these six saved names are migrated.
                switch (tn.hashCode()) {
                    case -1360216880:
                        if (tn.equals("circle")) params.put("shape", 0.0f);
                        break;
                    case -1299729387:
                        // Applies only to a node saved as emboss; a node saved as slope was
                        // renamed to emboss and gets its type from "mode" in the slope case.
                        if (tn.equals("emboss") && params.get("type") == null) {
                            params.put("type", 2f);
                        }
                        break;
                    case -567811164:
                        // The old r, g, b params (0..1, missing as 0) are converted to RGB 0..255
                        // and HSV (hue 0..360, saturation and value 0..100). Example: r 1, g 0.5,
                        // b 0 gives red 255, green 128, blue 0, hue 30, saturation 100, value 100.
                        if (tn.equals("constant")) {
                            Float r = params.remove("r");
                            float rVal = r != null ? r.floatValue() : 0.0f;
                            Float g = params.remove("g");
                            float gVal = g != null ? g.floatValue() : 0.0f;
                            Float b = params.remove("b");
                            float bVal = b != null ? b.floatValue() : 0.0f;
                            float cMax = Math.max(rVal, Math.max(gVal, bVal));
                            float cMin = Math.min(rVal, Math.min(gVal, bVal));
                            float delta = cMax - cMin;
                            float hue = 0.0f;
                            float sat;
                            // Grays, where the channel spread is at most 1e-6, keep hue 0.
                            if (delta > 1.0E-6f) {
                                if (cMax == rVal) {
                                    // Adding 6 when g < b keeps the red-sector hue non-negative
                                    // before it is divided into the 0..1 range.
                                    hue = (gVal - bVal) / delta + (gVal < bVal ? 6.0f : 0.0f);
                                } else if (cMax == gVal) {
                                    hue = (bVal - rVal) / delta + 2.0f;
                                } else {
                                    hue = (rVal - gVal) / delta + 4.0f;
                                }
                                hue /= 6.0f;
                            }
                            // Black (cMax 0) gets saturation 0.
                            if (cMax > 0.0f) {
                                sat = delta / cMax;
                            } else {
                                sat = 0.0f;
                            }

                            params.put("model", 0.0f);
                            // Only the RGB values are reused by the binding migration below, which
                            // is why bound chop channels are scaled by 255.
                            params.put("red", (float) Math.round(rVal * 255.0f));
                            params.put("green", (float) Math.round(gVal * 255.0f));
                            params.put("blue", (float) Math.round(bVal * 255.0f));
                            params.put("hue", (float) Math.round(hue * 360.0f));
                            params.put("saturation", (float) Math.round(sat * 100.0f));
                            params.put("value", (float) Math.round(cMax * 100.0f));

                            // Migrate bindings: old param keys to new (r→red, g→green, b→blue)
                            Iterator bindIter = CollectionUtils.listOf(new Pair[] {
                                new Pair("r", "red"), new Pair("g", "green"), new Pair("b", "blue")
                            }).iterator();
                            while (bindIter.hasNext()) {
                                Pair pair = (Pair) bindIter.next();
                                String oldKey = (String) pair.getFirst();
                                String newKey = (String) pair.getSecond();
                                LabelStyle binding = bindings.remove(oldKey);
                                if (binding != null) {
                                    // A binding that carries a top reference (text) moves across
                                    // unchanged. A chop binding is rebuilt with its multiplier
                                    // (size) times 255 to match the 0..255 range, keeping channel
                                    // and chop name.
                                    if (binding.text != null) {
                                        bindings.put(newKey, binding);
                                    } else {
                                        String channel = binding.fontFamily;
                                        int base = binding.color;
                                        float range = binding.size;
                                        bindings.put(newKey,
                                            new LabelStyle(range * 255.0f, base, channel, null));
                                    }
                                }
                            }
                        }
                        break;
                    case 109532587:
                        if (tn.equals("slope")) {
                            // Slope "mode" becomes emboss "type", defaulting to 0, and a mode
                            // binding moves to "type".
                            Float modeVal = params.remove("mode");
                            params.put("type", modeVal != null ? modeVal.floatValue() : 0.0f);
                            LabelStyle modeBinding = bindings.remove("mode");
                            if (modeBinding != null) {
                                bindings.put("type", modeBinding);
                            }
                        }
                        break;
                    case 285080889:
                        if (tn.equals("displace")) {
                            Float amtVal = params.get("amount");
                            // Amount is rescaled by 0.15, a missing amount using 0.3, so 0.3
                            // becomes 0.045. A chop binding's multiplier is scaled the same way,
                            // and a top-reference binding is left as it was.
                            params.put("amount", (amtVal != null ? amtVal.floatValue() : 0.3f) * 0.15f);
                            LabelStyle amtBinding = bindings.get("amount");
                            if (amtBinding != null) {
                                if (amtBinding.text != null) {
                                    bindings.put("amount", amtBinding);
                                } else {
                                    String channel = amtBinding.fontFamily;
                                    int base = amtBinding.color;
                                    float range = amtBinding.size;
                                    bindings.put("amount",
                                        new LabelStyle(range * 0.15f, base, channel, null));
                                }
                            }
                            // The aspect param is always forced to 0 for migrated displace nodes.
                            params.put("aspect", 0.0f);
                        }
                        break;
                    case 1121299823:
                        if (tn.equals("rectangle")) params.put("shape", 1f);
                        break;
                }
            }

            // Per-type param migrations for files before version 14, matched on the original type
            if (fileVersion < 14) {
                // Matched on the saved type, not the renamed one, with chop types giving a null
                // top name.
                String effectTop = Prefixes.startsWith(origType, "chop:", false) ? null
                    : StringUtils.removePrefix(origType, "top:");
                if (origType.equals("quantize") || origType.equals("chop:quantize")) {
                    Float s = params.remove("steps");
                    // vstep is the inverse of the rounded step count, at least 1: the default 4
                    // gives 0.25, and 0 or negative steps give 1.
                    params.put("vstep", 1f / Math.max(1, Math.round(s != null ? s.floatValue() : 4.0f)));
                    params.put("qval", 2f);
                    params.put("voffset", 0f);
                    // The legacy steps binding is removed together with its param.
                    bindings.remove("steps"); // legacy binding targeted the removed key
                } else if (Checks.areEqual(effectTop, "mirror")) {
                    // Axis 0 maps to mirrorx, axis 1 or more to mirrory.
                    Float a = params.remove("axis");
                    // Axis rounds to a mode: 0 or missing selects mirrorx, 1 or more selects
                    // mirrory.
                    boolean old = (Math.round(a != null ? a.floatValue() : 0.0f) >= 1);
                    params.put("mirrorx", old ? 0.0f : 1.0f);
                    params.put("mirrory", old ? 1.0f : 0.0f);
                    bindings.remove("axis"); // legacy binding targeted the removed key
                } else if (Checks.areEqual(effectTop, "transform")) {
                    // Only a missing extend is filled, so a saved value is kept.
                    if (params.get("extend") == null) params.put("extend", 0f);
                } else if (Checks.areEqual(effectTop, "facetrack")) {
                    // Older files get the softness param at 0.15.
                    if (params.get("softness") == null) {
                        params.put("softness", 0.15f);
                    }
                }
            }

            // Noise type 6 from older files maps to type 0.
            if (fileVersion < 15 && Checks.areEqual(topName, "noise")) {
                // Noise type 6, including the 6 filled in by the version 5 block, is remapped to
                // 0.
                Float t = params.get("type");
                if (t != null && Math.round(t.floatValue()) == 6) {
                    params.put("type", 0f);
                }
            }

            // Target id; a blank string counts as absent.
            String target = null;
            // A null or blank "target" leaves the target null.
            if (!obj.isNull("target")) {
                String str = obj.optString("target", "");
                if (str.length() != 0) target = str;
            }

            // Camera params, deduplicated; at most 16 are read across the whole file.
            ArrayList<String> camParams = new ArrayList<>();
            JSONArray camArray = obj.optJSONArray("camParams");
            if (camArray != null) {
                int paramCount = camArray.length();
                for (int j = 0; j < paramCount; j++) {
                    // Once 16 camera params have been taken across the file, later ones, including
                    // those of later nodes, are skipped.
                    if (inputCount >= 16) break;
                    Object elem = camArray.opt(j);
                    String token = (elem instanceof String) ? (String) elem : null;
                    // Only non-empty strings are kept, and duplicates are removed within a node
                    // but not across nodes.
                    if (token != null && token.length() != 0 && !camParams.contains(token)) {
                        camParams.add(token);
                        inputCount++;
                    }
                }
            }

            // The target goes into the sixth constructor slot, which the graph passes below read
            // back as caption.
            result.add(new NodeSpec(id, type, inputs, params, bindings, target, texts, camParams));
            i++;
        }

        // With no "output" key the output is the last node's id, or empty when there are no nodes.
        String output = root.optString("output", result.isEmpty() ? "" : ((NodeSpec) CollectionUtil.last(result)).id);

        // Version migration: level saturation moves to a separate coloradjust node
        EffectGraph finalGraph;
        // Before version 8, level nodes held their own saturation; it now lives in a separate
        // coloradjust node placed right after the level.
        if (fileVersion < 8) {
            HashMap<String, String> coloradjustMap = new HashMap<>();
            HashSet<String> usedNames = new HashSet<>();
            int counter = 0;

            Iterator<NodeSpec> nodeIter = result.iterator();
            while (nodeIter.hasNext()) {
                NodeSpec n = nodeIter.next();
                // All existing ids are reserved first so that a generated id never clashes with
                // any node in the file.
                usedNames.add(n.id);
            }

            ArrayList<NodeSpec> newNodes = new ArrayList<>(result.size());
            ArrayList<NodeSpec> extraNodes = new ArrayList<>();

            nodeIter = result.iterator();
            while (nodeIter.hasNext()) {
                NodeSpec n = nodeIter.next();
                // Both level types become plain "level" with the saturation param and binding
                // removed from copies of their maps.
                if (Checks.areEqual(n.type, "level") || Checks.areEqual(n.type, "levelclassic")) {
                    HashMap<String, Float> p = new HashMap<>(n.params);
                    HashMap<String, LabelStyle> b = new HashMap<>(n.bindings);
                    Float satVal = p.remove("saturation");
                    LabelStyle satBind = b.remove("saturation");

                    newNodes.add(new NodeSpec(n.id, "level", n.inputs, p, b, n.caption, n.texts, n.camParams));

                    // The coloradjust node is added only when saturation is bound or not 1.
                    boolean nonDefault = satBind != null || (satVal != null && !Float.isNaN(satVal) && satVal != 1.0f);
                    if (nonDefault) {
                        String csId;
                        while (true) {
                            counter++;
                            // The counter keeps rising across nodes and each candidate is tried
                            // until usedNames accepts it, which also reserves it.
                            csId = m_2.i(counter, "coloradjust_m");
                            if (usedNames.add(csId)) break;
                        }
                        // Records level id to new node id, so readers of the level can be
                        // redirected below.
                        coloradjustMap.put(n.id, csId);

                        HashMap<String, Float> csParams = new HashMap<>();
                        csParams.put("temp", 0.0f);
                        csParams.put("tint", 0.0f);
                        csParams.put("saturation", satVal != null ? satVal : 1.0f);

                        HashMap<String, LabelStyle> csBind = new HashMap<>();
                        if (satBind != null) csBind.put("saturation", satBind);

                        // The new node reads the level directly, with temp and tint at 0 and the
                        // old saturation (or 1).
                        extraNodes.add(new NodeSpec(csId, "coloradjust",
                            RectUtils.singletonList(n.id), csParams, csBind, 128));
                    }
                } else {
                    newNodes.add(n);
                }
            }

            if (coloradjustMap.isEmpty()) {
                finalGraph = new EffectGraph(newNodes, output);
            } else {
                ArrayList<NodeSpec> merged = new ArrayList<>(newNodes.size() + extraNodes.size());
                // Only the rebuilt original nodes are rewired. The coloradjust nodes are held
                // apart in extraNodes and appended afterward, so their own input still points at
                // the level instead of at themselves.
                Iterator iterator2 = newNodes.iterator();
                while (iterator2.hasNext()) {
                    Object next = iterator2.next();
                    NodeSpec classicNode = (NodeSpec) next;
                    String caption = classicNode.caption;
                    // A target that named a split level now names its coloradjust node.
                    String newCaption = (caption != null) ? coloradjustMap.get(caption) : null;
                    if (newCaption == null) newCaption = caption;

                    // Build new inputs with suffix preserved
                    ArrayList<String> newInputs = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(classicNode.inputs, 10));
                    Iterator iterator = classicNode.inputs.iterator();
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        String ref = (String) obj;
                        String base = AuthService.baseName(ref);
                        String mapped = coloradjustMap.get(base);
                        String finalRef = ref;
                        if (mapped != null) {
                            // The numeric suffix carries over when above 1: a ref with suffix 2
                            // becomes the new id plus "@2", while suffix 1 or no suffix maps to
                            // the bare id.
                            finalRef = (AuthService.suffixNumber(ref) > 1) ? mapped + "@" + AuthService.suffixNumber(ref) : mapped;
                        }
                        newInputs.add(finalRef);
                    }

                    // A node is rebuilt only when its inputs or caption changed; otherwise the
                    // same instance is reused.
                    if (!newInputs.equals(classicNode.inputs) || !Checks.areEqual(newCaption, classicNode.caption)) {
                        NodeSpec n = classicNode;
                        classicNode = new NodeSpec(n.id, n.type, newInputs, n.params, n.bindings, newCaption, n.texts, n.camParams);
                    }
                    merged.add(classicNode);
                }
                merged.addAll(extraNodes);

                // The graph output also moves to the coloradjust node when it named a split level.
                String newOutput = coloradjustMap.get(output);
                finalGraph = new EffectGraph(merged, newOutput != null ? newOutput : output);
            }
        } else {
            finalGraph = new EffectGraph(result, output);
        }

        // Each out node maps to its first input, or to null when it has none. Out nodes are
        // removed, and inputs, captions and the output that named them are passed through
        // resolveSource, which also follows chains of out nodes.
        if (fileVersion < 12) {
            // OUT nodes are dropped; references to them (and the output) are redirected
            // to their source.
            HashMap<String, String> bypass = new HashMap<>();
            for (NodeSpec node : (List<NodeSpec>) finalGraph.nodes) {
                if (Checks.areEqual(node.type, "out")) {
                    String source = (String) CollectionUtil.firstOrNull(node.inputs);
                    bypass.put(node.id, (source == null || source.length() == 0) ? null : source);
                }
            }
            if (!bypass.isEmpty()) {
                Set<String> removed = bypass.keySet();
                List<NodeSpec> rebuilt = new ArrayList<>(finalGraph.nodes.size());
                for (NodeSpec n : (List<NodeSpec>) finalGraph.nodes) {
                    if (removed.contains(n.id)) continue;
                    List<String> remapped = n.inputs;
                    String cap = n.caption;
                    List<String> newInputs = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(remapped, 10));
                    for (String in : remapped) {
                        if (in.length() > 0) {
                            int at = StringUtils.indexOf(in, '@');
                            String base = (at > 0) ? in.substring(0, at) : in;
                            if (removed.contains(base)) {
                                // An input that cannot be resolved, through a dead end or a loop,
                                // becomes an empty string so its slot is kept.
                                String resolved = resolveSource(bypass, in);
                                in = (resolved != null) ? resolved : "";
                            }
                        }
                        newInputs.add(in);
                    }
                    if (cap != null && removed.contains(cap)) {
                        // Captions hold bare ids, so the suffix of the resolved source is
                        // stripped, and an unresolvable caption becomes null.
                        String resolved = resolveSource(bypass, bypass.get(cap));
                        if (resolved != null) {
                            int at = StringUtils.indexOf(resolved, '@');
                            cap = (at > 0) ? resolved.substring(0, at) : resolved;
                        } else {
                            cap = null;
                        }
                    }
                    if (!newInputs.equals(remapped) || !Checks.areEqual(cap, n.caption)) {
                        n = new NodeSpec(n.id, n.type, newInputs, n.params, n.bindings, cap, n.texts, n.camParams);
                    }
                    rebuilt.add(n);
                }
                String out = finalGraph.output;
                // An unresolvable output becomes an empty string.
                if (removed.contains(out)) {
                    String resolved = resolveSource(bypass, bypass.get(out));
                    if (resolved != null) {
                        int at = StringUtils.indexOf(resolved, '@');
                        out = (at > 0) ? resolved.substring(0, at) : resolved;
                    } else {
                        out = "";
                    }
                }
                finalGraph = new EffectGraph(rebuilt, out);
            }
        }

        // Runs on the graph after the level and out passes, so the reference counts reflect those
        // rewrites.
        if (fileVersion < 13) {
            // A timemachine fed by a texture3d stack that nothing else reads becomes a
            // timedelay over the stack's first input, and the stack node is dropped.
            List<NodeSpec> nodes = finalGraph.nodes;
            int midSize = MapUtils.mapCapacity(CollectionSizes.collectionSizeOrDefault(nodes, 10));
            // Ids map to nodes; with duplicate ids the later node wins the lookup.
            LinkedHashMap<String, NodeSpec> byId = new LinkedHashMap<>(midSize >= 16 ? midSize : 16);
            for (NodeSpec n : nodes) byId.put(n.id, n);
            // Reference counts, so a stack still read elsewhere (another input, a caption,
            // the output) is not dropped.
            HashMap<String, Integer> refs = new HashMap<>();
            // References are counted from the graph as it is before any rewrite, so a stack shared
            // by two timemachines counts 2 and neither is changed.
            for (NodeSpec n : nodes) {
                for (String r : (List<String>) n.inputs) countReference(refs, r);
                countReference(refs, n.caption);
            }
            countReference(refs, finalGraph.output);
            HashSet<String> dropped = new HashSet<>();
            List<NodeSpec> rebuilt = new ArrayList<>(nodes.size());
            for (NodeSpec n : nodes) {
                String nType = n.type;
                List<String> nInputs = n.inputs;
                // Any node that is not top/timemachine is kept unchanged.
                if (!AuthService.splitType(nType).equals(new Pair("top", "timemachine"))) {
                    rebuilt.add(n);
                    continue;
                }
                NodeSpec texNode = null;
                String rawStack = (String) CollectionUtil.getOrNull(nInputs, 0);
                if (rawStack != null && rawStack.length() != 0) {
                    // The stack is found by the base name of the first input; a missing or empty
                    // first input, or an unknown id, leaves the node unchanged.
                    texNode = byId.get(AuthService.baseName(rawStack));
                }
                if (texNode == null) {
                    rebuilt.add(n);
                    continue;
                }
                String stackId = texNode.id;
                if (!AuthService.splitType(texNode.type).equals(new Pair("top", "texture3d"))) {
                    rebuilt.add(n);
                    continue;
                }
                Integer stackRefs = refs.get(stackId);
                int stackRefCount = stackRefs != null ? stackRefs : 0;
                // A count of exactly 1 means this timemachine input is the stack's only reference,
                // counting inputs, captions and the output.
                if (stackRefCount != 1) {
                    rebuilt.add(n);
                    continue;
                }
                dropped.add(stackId);
                HashMap<String, Float> timeParams = new HashMap<>(n.params);
                timeParams.put("frames", 32f);
                timeParams.put("delay", 0f);
                // The "top:" prefix, if the node had one, is kept on the new type.
                String typePrefix = Prefixes.startsWith(n.type, "top:", false) ? "top:" : "";
                String stackInput = (String) CollectionUtil.getOrNull(texNode.inputs, 0);
                if (stackInput == null) stackInput = "";
                String delayInput = (String) CollectionUtil.getOrNull(nInputs, 1);
                if (delayInput == null) delayInput = "";
                // The timedelay keeps the id, bindings, target and other fields, with frames 32
                // and delay 0 added to its params. It reads the stack's first input and the
                // timemachine's second input, each empty when absent.
                rebuilt.add(new NodeSpec(n.id, typePrefix.concat("timedelay"),
                    CollectionUtils.listOf(new String[] {stackInput, delayInput}), timeParams, n.bindings, n.caption, n.texts, n.camParams));
            }
            // Stacks are dropped in a second pass because a stack listed before its timemachine
            // was already added to rebuilt.
            if (!dropped.isEmpty()) {
                ArrayList<NodeSpec> pruned = new ArrayList<>();
                for (NodeSpec n : rebuilt) {
                    if (!dropped.contains(n.id)) pruned.add(n);
                }
                finalGraph = new EffectGraph(pruned, finalGraph.output);
            }
        }

        // Runs last, on the graph after all other passes.
        if (fileVersion < 14) {
            finalGraph = expandQuantize(finalGraph);
        }
        return finalGraph;
    }

    /**
     * Returns base_0, base_1 and so on, the first not yet in used, and reserves it. Example: with
     * "quantize_0" taken, "quantize_1" is returned.
     */
    public static final String uniqueName(HashSet<String> used, String base) {
        int i = 0;
        while (used.contains(base + "_" + i)) i++;
        String name = base + "_" + i;
        used.add(name);
        return name;
    }

    /**
     * Copies each listed key from params, or from defaults when it is not stored. Each key list
     * passed here is a subset of the matching defaults map.
     */
    public static final HashMap<String, Float> floatParams(Map<String, Float> params, Map<String, Float> defaults,
                                                           List<String> keys) {
        HashMap<String, Float> out = new HashMap<>();
        for (String key : keys) {
            Float stored = params.get(key);
            out.put(key, stored != null ? stored.floatValue() : ((Number) MapUtils.getValue(defaults, key)).floatValue());
        }
        return out;
    }

    /**
     * Keeps only the listed keys that have a binding, so unbound keys are absent rather than null.
     */
    public static final HashMap<String, LabelStyle> bindingsFor(Map<String, LabelStyle> bindings,
                                                                List<String> keys) {
        HashMap<String, LabelStyle> out = new HashMap<>();
        for (String key : keys) {
            LabelStyle binding = bindings.get(key);
            if (binding != null) out.put(key, binding);
        }
        return out;
    }

    // Splits legacy limit nodes into a quantize stage and a limit stage, keeping only the
    // stages whose params are bound or away from their defaults.
    public static EffectGraph expandQuantize(EffectGraph graph) {
        List<NodeSpec> nodes = graph.nodes;
        List<String> ids = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(nodes, 10));
        for (NodeSpec n : nodes) ids.add(n.id);
        // Every existing id is reserved so the generated stage names never clash with a node in
        // the graph.
        HashSet<String> used = new HashSet<>(MapUtils.mapCapacity(CollectionSizes.collectionSizeOrDefault(ids, 12)));
        CollectionUtil.toCollection(ids, used);

        List<NodeSpec> out = new ArrayList<>();
        for (NodeSpec n : nodes) {
            String nType = n.type;
            Map<String, Float> nParams = n.params;
            Map<String, LabelStyle> nBind = n.bindings;
            // A top limit is any non-chop type whose name without "top:" is "limit"; a chop limit
            // must be exactly "chop:limit".
            boolean quantizeTop = !Prefixes.startsWith(nType, "chop:", false)
                && StringUtils.removePrefix(nType, "top:").equals("limit");
            boolean limitChop = Checks.areEqual(nType, "chop:limit");
            if (!quantizeTop && !limitChop) { out.add(n); continue; }
            // Same rewired input regardless of which split fires.
            List<String> inputs = n.inputs;
            if (quantizeTop) {
                Map<String, Float> defaults = MapUtils.mapOf(new Pair[] {
                    new Pair("qval", 1f), new Pair("vstep", 0.25f), new Pair("voffset", 0f),
                    new Pair("qpos", 0f), new Pair("pstep", 0.05f), new Pair("poffset", 0f),
                    new Pair("limit", 0f), new Pair("min", 0f), new Pair("max", 1f)});
                List<String> qKeys = CollectionUtils.listOf(new String[] {"qval", "vstep", "voffset", "qpos", "pstep", "poffset"});
                List<String> lKeys = CollectionUtils.listOf(new String[] {"limit", "min", "max"});
                // pick supplies the value tested for each key when deciding which stages are live.
                FloatLookup pick = new FloatLookup(n, defaults, 0);
                // The quantize stage is live if qval or qpos is bound, or either rounds above 0;
                // with the defaults (0) it is not.
                boolean liveQ = nBind.containsKey("qval") || nBind.containsKey("qpos")
                    || Math.round(((Number) pick.invoke("qval")).floatValue()) > 0
                    || Math.round(((Number) pick.invoke("qpos")).floatValue()) > 0;
                boolean liveL = nBind.containsKey("limit");
                if (!liveL) {
                    int limitMode = Math.round(((Number) pick.invoke("limit")).floatValue());
                    // Only limit modes 1 through 3 count as live; 0 and 4 or higher do not.
                    liveL = limitMode >= 1 && limitMode < 4;
                }
                HashMap<String, Float> qParams = floatParams(nParams, defaults, qKeys);
                HashMap<String, LabelStyle> qBind = bindingsFor(nBind, qKeys);
                HashMap<String, Float> lParams = floatParams(nParams, defaults, lKeys);
                HashMap<String, LabelStyle> lBind = bindingsFor(nBind, lKeys);
                // The new quantizetop stage takes the inputs and the limit keeps the original id,
                // so every downstream reference still reads the end of the chain. Example: qval 1
                // with limit 2 splits into "quantizetop_0" (when unused) feeding the limit.
                if (liveQ && liveL) {
                    // Both stages are live: a new quantizetop node feeds the limit node.
                    String q = uniqueName(used, "quantizetop");
                    // The extra node gets a fresh id and no caption or texts of its own.
                    out.add(new NodeSpec(q, "quantizetop", inputs, qParams, qBind, 224));
                    out.add(new NodeSpec(n.id, nType, RectUtils.singletonList(q), lParams, lBind, n.caption, n.texts, n.camParams));
                } else if (liveQ) {
                    // Only the quantize stage is live: the node becomes quantizetop.
                    out.add(new NodeSpec(n.id, "quantizetop", inputs, qParams, qBind, n.caption, n.texts, n.camParams));
                } else {
                    // Otherwise the node stays a limit with only the limit params.
                    out.add(new NodeSpec(n.id, nType, inputs, lParams, lBind, n.caption, n.texts, n.camParams));
                }
            } else {
                Map<String, Float> defaults = MapUtils.mapOf(new Pair[] {
                    new Pair("ltype", 1f), new Pair("min", 0f), new Pair("max", 1f),
                    new Pair("qval", 0f), new Pair("vstep", 1f), new Pair("voffset", 0f)});
                List<String> qKeys = CollectionUtils.listOf(new String[] {"qval", "vstep", "voffset"});
                // Chop defaults differ from the top case: ltype 1 makes the limit stage live by
                // default, and qval 0 leaves quantize off.
                FloatLookup pick = new FloatLookup(n, defaults, 1);
                boolean liveQ = nBind.containsKey("qval") || Math.round(((Number) pick.invoke("qval")).floatValue()) > 0;
                // ltype counts as live when it is bound or rounds to 1 or more.
                boolean liveL = nBind.containsKey("ltype") || Math.round(((Number) pick.invoke("ltype")).floatValue()) >= 1;
                HashMap<String, Float> qParams = floatParams(nParams, defaults, qKeys);
                HashMap<String, LabelStyle> qBind = bindingsFor(nBind, qKeys);
                // ltype is always written as 1 in the limit stage, while min and max come from
                // pick.
                HashMap<String, Float> lParams = new HashMap<>(MapUtils.mapCapacity(3));
                MapUtils.putAll(lParams, new Pair[] {
                    new Pair("ltype", 1f), new Pair("min", pick.invoke("min")), new Pair("max", pick.invoke("max"))
                });
                // Only min and max bindings move to the limit stage; an ltype binding is dropped.
                HashMap<String, LabelStyle> lBind = bindingsFor(nBind, CollectionUtils.listOf(new String[] {"min", "max"}));
                if (liveL && liveQ) {
                    // Both stages are live: a new quantize node feeds the limit node.
                    String q = uniqueName(used, "quantize");
                    // The generated quantize node feeds the limit, which keeps the original id and
                    // the downstream references.
                    out.add(new NodeSpec(q, "quantize", inputs, qParams, qBind, 224));
                    out.add(new NodeSpec(n.id, nType, RectUtils.singletonList(q), lParams, lBind, n.caption, n.texts, n.camParams));
                } else if (liveQ) {
                    // Only the quantize stage is live: the node becomes quantize.
                    out.add(new NodeSpec(n.id, "quantize", inputs, qParams, qBind, n.caption, n.texts, n.camParams));
                } else if (liveL) {
                    // Only the limit stage is live: the node keeps its type with the limit params.
                    out.add(new NodeSpec(n.id, nType, inputs, lParams, lBind, n.caption, n.texts, n.camParams));
                } else {
                    // Neither stage is live: the node becomes chop:null.
                    out.add(new NodeSpec(n.id, "chop:null", inputs, new HashMap<>(), new HashMap<>(), n.caption, n.texts, n.camParams));
                }
            }
        }
        // The graph output keeps its value, because every split node keeps its original id on the
        // last stage.
        return new EffectGraph(out, graph.output);
    }
}
