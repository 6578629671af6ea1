/*
 * Pairs a tag with a text, taken from the first and third constructor arguments.
 */
package effects;

public final class NodePair {
    public final String tag;
    public final String text;

    public NodePair(String str, String str2, String str3) {
        this.tag = str;
        this.text = str3;
    }
}
