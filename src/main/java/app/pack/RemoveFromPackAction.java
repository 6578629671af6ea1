/*
 * Removes node ids from the editor's source pack and reports the outcome as an ActionResult. The
 * argument order of the constructor picks the mode. Mode 0 marks the editor busy and hands a
 * mode-1 copy to editor.runTask. Mode 1 does the work: it checks the rate limit and the
 * connection, sends the update, then re-reads the pack to count which ids are really gone. The
 * result message and status depend on whether all, some or none of the ids left the pack.
 */
package app.pack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class RemoveFromPackAction implements o6.a_2 {
    /**
     * 0 when built as (editor, nodeIds), which schedules; 1 when built as (nodeIds, editor), which
     * performs the removal.
     */
    public final int mode;
    public final ArrayList nodeIds;
    public final PackEditorView editor;

    public RemoveFromPackAction(ArrayList nodeIds, PackEditorView editor) {
        mode = 1;
        this.nodeIds = nodeIds;
        this.editor = editor;
    }

    @Override
    public final Object a() {
        int mode = this.mode;
        PackEditorView editor = this.editor;
        ArrayList nodeIds = this.nodeIds;
        switch (mode) {
            case 0:
                {
                    // Mark the editor busy and run the removal as a task.
                    editor.busy = true;
                    RemoveFromPackAction task = new RemoveFromPackAction(nodeIds, editor);
                    ActionCallback callback = new ActionCallback(editor, 9);
                    editor.runTask(task, new app.capture.TaskCallback(6), callback);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    String sourceId = editor.sourceId;
                    long currentTimeMillis = System.currentTimeMillis();
                    auth.signin.ActionLog log = PackOps.removeLog;
                    // An empty id list returns NONE with an empty message and no ids, before the
                    // limit is checked or anything is logged.
                    boolean empty = nodeIds.isEmpty();
                    ActionStatus none = ActionStatus.NONE;
                    Set emptySet = kotlin.collections.SetsKt.emptySet();
                    ActionResult result;
                    if (empty) {
                        result = new ActionResult(none, "", emptySet);
                    } else {
                        // A non-null refusal from PackOps.checkLimit ends the action as REFUSED
                        // with that text. Nothing is sent and nothing is recorded in the log.
                        String refusal = PackOps.checkLimit(1, currentTimeMillis, log);
                        ActionStatus refused = ActionStatus.REFUSED;
                        if (refusal != null) {
                            result = new ActionResult(refused, refusal, emptySet);
                        } else {
                            // When not connected, the action is REFUSED with a localized message
                            // and empty ids.
                            if (app.author.Session.isConnected()) {
                                PackClient repository = Services.getServices();
                                PackResult response = repository.updateEffectsWith(sourceId, new app.actions.ListCallback(2, nodeIds));
                                // The attempt is recorded in the limit log as soon as the update
                                // returns, whether it succeeded or failed.
                                log.record(currentTimeMillis);
                                // Finds the first pack whose id equals sourceId in a fresh packs
                                // list. If none matches, or its item list is null, the remaining
                                // set is empty and every requested id counts as removed.
                                Iterator iterator = Services.getServices().listPacks().iterator();
                                Object o;
                                do {
                                    if (!iterator.hasNext()) {
                                        o = null;
                                        break;
                                    }
                                    o = iterator.next();
                                } while (!Objects.equals(((EffectPack) o).id, sourceId));
                                EffectPack pack = (EffectPack) o;
                                List items;
                                Set remaining;
                                if (pack != null && (items = pack.items) != null) {
                                    remaining = b6.l_2.l1(items);
                                } else {
                                    remaining = emptySet;
                                }
                                int size = nodeIds.size();
                                // Ids no longer in the pack count as removed.
                                ArrayList removed = new ArrayList<>();
                                int count = nodeIds.size();
                                int index = 0;
                                while (index < count) {
                                    Object id = nodeIds.get(index);
                                    index++;
                                    if (!remaining.contains((String) id)) {
                                        removed.add(id);
                                    }
                                }
                                String failure;
                                // The failure text from the response is used only when nothing was
                                // removed.
                                if (PackOps.isFailure(response)) {
                                    failure = PackOps.failureMessage(response);
                                } else {
                                    failure = null;
                                }
                                if (size == 0) {
                                    result = new ActionResult(none, "", emptySet);
                                } else if (removed.size() == size) {
                                    String message = size == 1
                                            ? app.media.I18n.text("Removed from the pack",
                                            "\u0423\u0431\u0440\u0430\u043d\u043e \u0438\u0437 \u043f\u0430\u043a\u0430")
                                            : app.media.I18n.text(androidx.activity.m_2.A("Removed ", NodeCounts.describe(size),
                                            " from the pack"),
                                            "\u0418\u0437 \u043f\u0430\u043a\u0430 " + app.ui3.Plurals.select(size,
                                            "\u0443\u0431\u0440\u0430\u043d", "\u0443\u0431\u0440\u0430\u043d\u043e",
                                            "\u0443\u0431\u0440\u0430\u043d\u043e") + " " + NodeCounts.describe(size));
                                    Set removedSet = b6.l_2.l1(removed);
                                    ActionStatus done = ActionStatus.DONE;
                                    result = new ActionResult(done, message, removedSet);
                                } else if (removed.isEmpty()) {
                                    String message = failure == null
                                            ? app.media.I18n.text(androidx.activity.m_2.i(size, "Couldn\u2019t remove "),
                                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0431\u0440\u0430\u0442\u044c "
                                            + size) : failure;
                                    result = new ActionResult(none, message, emptySet);
                                } else {
                                    String message = app.media.I18n.text(androidx.activity.m_2.l("Removed ", " of ", removed.size(), size),
                                            "\u0423\u0431\u0440\u0430\u043d\u043e " + removed.size() + " \u0438\u0437 "
                                            + size);
                                    Set removedSet = b6.l_2.l1(removed);
                                    ActionStatus partial = ActionStatus.PARTIAL;
                                    result = new ActionResult(partial, message, removedSet);
                                }
                            } else {
                                String message = app.ui2.Localizer.localize("\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u043e\u043c");
                                result = new ActionResult(refused, message, emptySet);
                            }
                        }
                    }
                    return new TaskOutcome(result, false);
                }
        }
    }

    public RemoveFromPackAction(PackEditorView editor, ArrayList nodeIds) {
        mode = 0;
        this.editor = editor;
        this.nodeIds = nodeIds;
    }
}
