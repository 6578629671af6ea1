/*
 * A catalog entry as PanelUpdateTask applies a loaded look for it: the title shown, the preset key
 * and the payload stored with the preset.
 */
package model;

public final class CatalogItem {
    public final String title;
    public final String key;
    public final String payload;

    public CatalogItem(String title, String key, String payload) {
        this.title = title;
        this.key = key;
        this.payload = payload;
    }
}
