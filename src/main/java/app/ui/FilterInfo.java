/*
 * Immutable description of one effect entry: id, title, label and count. Note that the constructor
 * takes count before label.
 */
package app.ui;

public final class FilterInfo {
    public final String id;
    public final String title;
    public final String label;
    public final int count;

    public FilterInfo(String id, String title, int count, String label) {
        this.id = id;
        this.title = title;
        this.label = label;
        this.count = count;
    }
}
