/*
 * The JSON of packs as the server sends it and PackClient keeps it: the list
 * {"items":[{id,name,effects,updated}]} as EffectPacks, one pack's detail {id,name,items:[...]} as
 * PackData, and the pack name rule (1 to 24 characters after trimming).
 */
package app.pack;

import app.author.PresetRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PackJson {
    private PackJson() {
    }

    /** The trimmed name, or null when it is empty or longer than 24 characters. */
    public static String cleanPackName(String name) {
        String clean = name == null ? "" : name.trim();
        int length = clean.codePointCount(0, clean.length());
        return length < 1 || length > 24 ? null : clean;
    }

    /** The strings of array in order; a null array gives an empty list. */
    public static List toStringList(JSONArray array) {
        ArrayList out = new ArrayList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                out.add(array.optString(i));
            }
        }
        return out;
    }

    /** The packs of the list, or null when it has no "items" array or an entry has no id. */
    public static ArrayList parsePackList(JSONObject json) {
        JSONArray items = json.optJSONArray("items");
        if (items == null) {
            return null;
        }
        ArrayList packs = new ArrayList(items.length());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null || item.optString("id").isEmpty()) {
                return null;
            }
            packs.add(new EffectPack(item.optString("id"), item.optString("name", ""), toStringList(item.optJSONArray("effects")), item.optDouble("updated", 0.0d)));
        }
        return packs;
    }

    /** One pack with its effects, or null when the body does not parse. */
    public static PackData parsePackData(String body) {
        try {
            JSONObject json = new JSONObject(body);
            JSONArray items = json.optJSONArray("items");
            ArrayList effects = PresetRepository.parsePresetList(items != null ? items.toString() : "[]");
            return new PackData(json.getString("id"), json.optString("name", ""), json.optString("description", ""), json.optString("cover", ""), effects.size(), effects);
        } catch (Exception e) {
            return null;
        }
    }

    /** packs less the pack id, with the deleted effects taken out of the others. */
    public static ArrayList withoutPack(List packs, String id, List deleted) {
        ArrayList out = new ArrayList();
        for (Object item : packs) {
            EffectPack pack = (EffectPack) item;
            if (pack.id.equals(id)) {
                continue;
            }
            if (!deleted.isEmpty()) {
                ArrayList effects = new ArrayList(pack.effects);
                if (effects.removeAll(deleted)) {
                    pack = EffectPack.copy(pack, null, effects, 2);
                }
            }
            out.add(pack);
        }
        return out;
    }
}
