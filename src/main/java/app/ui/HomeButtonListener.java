package app.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The home view's own buttons, picked by id: 0 the avatar opens settings, 1 the header opens the
 * camera, 2 lists all tags to pick from, 3 switches the strip between published effects and
 * drafts, 4 creates an effect, and any other id lists the user's effects (or drafts). An unset
 * callback makes the tap do nothing.
 */
public final class HomeButtonListener implements View.OnClickListener {
    public final HomeView screen;
    public final int id;

    public HomeButtonListener(HomeView screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        HomeView screen = this.screen;
        switch (this.id) {
            case 0:
                if (screen.onSettings != null) screen.onSettings.invoke();
                return;
            case 1:
                if (screen.onOpenCamera != null) screen.onOpenCamera.invoke();
                return;
            case 2: {
                ArrayList tags = screen.collectTags();
                String[] labels = new String[tags.size()];
                for (int i = 0; i < labels.length; i++) {
                    String tag = (String) tags.get(i);
                    labels[i] = "\u0000saved".equals(tag) ? Translations.translate("Сохранённые")
                            : "\u0000community".equals(tag) ? Translations.translate("Сообщество") : tag;
                }
                new AlertDialog.Builder(screen.getContext()).setTitle(Translations.translate("Все тэги"))
                        .setItems(labels, new DialogClickListener(screen, tags, 1)).show();
                return;
            }
            case 3:
                // rebuildCards drops back to published effects when there are no drafts.
                screen.localMode = !screen.localMode;
                screen.rebuildCards();
                return;
            case 4:
                if (screen.onCreate != null) screen.onCreate.invoke();
                return;
            default: {
                if (screen.onShowAllLocal == null) return;
                List sorted = screen.buildSortedItems();
                ArrayList mine = new ArrayList(sorted.size());
                for (Object value : sorted) {
                    mine.add(((TimedValue) value).value);
                }
                screen.onShowAllLocal.invoke(mine, Boolean.valueOf(screen.localMode));
                return;
            }
        }
    }
}
