/*
 * The keys of the pages that a link opens, written "type:id" ("p", "a", "pack", "viewer",
 * "gallery", "e"); PageStack.handleLinks opens one page for each.
 */
package app.links;

import base.Pair;

public final class LinkKeys {
    private LinkKeys() {
    }

    /** The type and the id of key, or null when it has no type or no id. */
    public static Pair parseTypedKey(String key) {
        int colon = key.indexOf(':');
        if (colon <= 0 || colon == key.length() - 1) {
            return null;
        }
        return new Pair(key.substring(0, colon), key.substring(colon + 1));
    }
}
