package app.ui;

import java.util.List;

/** A body of items with an optional label. */
public final class MessageBody {
    public final String label;
    public final List words;

    /**
     * The constructor takes words before label, the reverse of the field order.
     */
    public MessageBody(final List words, final String label) {
        this.label = label;
        this.words = words;
    }
}
