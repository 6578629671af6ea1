/*
 * Function2 that schedules work on the HomeView. Kind 0 posts a TaskRunner3 with the list, the
 * name and the current listRefreshPending flag. Any other kind posts the runnable after the given
 * number of milliseconds. Always returns Unit.
 */
package app.ui;

import app.author.PresetRepository;
import app.gallery.TaskRunner3;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PostingAction implements Function2 {
    public final int kind;
    public final HomeView editor;

    public PostingAction(HomeView editor, int kind) {
        this.kind = kind;
       this.editor = editor;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object unit = Unit.INSTANCE;
        HomeView editor = this.editor;
        switch (kind) {
            case 0:
                List list = (List) p1;
                String name = (String) p2;
                // The flag is read when invoke runs, not later when the posted task executes.
                boolean refreshPending = PresetRepository.listRefreshPending;
                editor.post(new TaskRunner3(2, editor, list, name, refreshPending));
                break;
            default:
                Runnable runnable = (Runnable) p1;
                Intrinsics.checkNotNullParameter(runnable, "r");
                editor.postDelayed(runnable, ((Long) p2).longValue());
                break;
        }
        return unit;
    }
}
