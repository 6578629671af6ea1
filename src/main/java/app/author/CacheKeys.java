/*
 * Maps cache file names and thumbnail cache keys back to the file ids they belong to. FeedJson
 * uses extractFileId to tell cache files from other names, and unusedThumbKeys picks out thumbnail
 * keys whose file id is no longer listed.
 */
package app.author;

import b6.a0_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import app.text.e_2;
import app.text.g_2;
import app.text.h_2;
import app.text.p_2;

public abstract class CacheKeys {
    /**
     * Matches names such as graph-abc.json or graph-abc.stamp; the part between the prefix and the
     * extension is the id.
     */
    public static final g_2 GRAPH_PATTERN = new g_2("^graph-(.+)\\.(json|stamp)$");
    public static final g_2 THUMB_PATTERN = new g_2("^thumb-(.+)\\.(jpg|stamp)$");

    /**
     * The id in a graph or thumb cache file name, or null when the name matches neither pattern.
     */
    public static String extractFileId(String name) {
        Intrinsics.checkNotNullParameter(name, "name");

        // The graph pattern is tried first; the thumb pattern is tried only when it fails, so each
        // name is matched once.
        e_2 match = GRAPH_PATTERN.a(name);
        if (match == null) {
            match = THUMB_PATTERN.a(name);
        }

        if (match != null) {
            a0_2 groups = (a0_2) match.a();
            return (String) groups.get(1);
        }

        return null;
    }

    /**
     * The thumb: keys whose id, the part before '@', is not in fileIds.
     */
    public static ArrayList unusedThumbKeys(LinkedHashSet fileIds, Set keys) {
        Intrinsics.checkNotNullParameter(keys, "keys");

        ArrayList unusedKeys = new ArrayList();

        for (Object key : keys) {
            String thumbKey = (String) key;
            if (p_2.o0(thumbKey, "thumb:", false)) {
                // Removes the six characters of the thumb: prefix; keys without it are never
                // returned. Example: thumb:abc@2 with fileIds {abc} is kept out, and with {xyz} it
                // is returned.
                String keyId = thumbKey.substring(6);
                Intrinsics.checkNotNullExpressionValue(keyId, "substring(...)");
                String fileId = h_2.L0(keyId, '@');
                if (!fileIds.contains(fileId)) {
                    unusedKeys.add(key);
                }
            }
        }
        return unusedKeys;
    }
}
