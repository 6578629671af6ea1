/*
 * Receiver contract: expose a list of items, clear, and accept an AppTheme as state.
 */
package app.ui;

import java.util.List;

public interface StateSink {
    List getItems();

    void clear();

    void setState(AppTheme state);
}
