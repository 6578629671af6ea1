/*
 * Runs one deferred pack edit; any Exception it throws is logged with the pack id and then handed
 * to the callback's onFailure. reportFailure also catches errors from the callback, so run never
 * lets an Exception escape to the thread that executes it.
 */
package app.pack;

import app.gallery.DeferredTask;
import app.handler.PresetRequest;

public final class PackEditTask implements Runnable {
    public final DeferredTask edit;
    public final String packId;
    public final PresetRequest callback;

    public PackEditTask(String id, PresetRequest callback, DeferredTask edit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.packId = id;
        this.callback = callback;
        this.edit = edit;
    }

    // Errors thrown by the callback itself are only logged.
    public final void reportFailure(Exception e) {
        try {
            this.callback.onFailure(e);
        } catch (Exception callbackError) {
            System.err.println("PackEdits: " + callbackError);
        }

    }

    @Override
    public final void run() {
        try {
            this.edit.execute();
        } catch (Exception e) {
            System.err.println("PackEdits: an edit of pack " + this.packId + " failed: " + e);
            this.reportFailure(e);
        }
    }
}
