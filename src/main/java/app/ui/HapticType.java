/*
 * What a SelectionBar offers for its selection: the actions its buttons show, in order, and the
 * receiver of the one tapped (DispatchClickListener kind 4).
 */
package app.ui;

import java.util.List;

public interface HapticType {
    List availableActions();

    void onAction(ItemAction2 action);
}
