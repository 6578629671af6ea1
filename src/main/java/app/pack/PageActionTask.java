/*
 * Maps its own kind to a PageEffectAction kind and submits that action to the host: 0 to 3, 1 to
 * 7, 2 to 2, 3 to 4, and any other value to 6. It does no work itself; run returns Unit.INSTANCE after
 * submitting.
 */
package app.pack;

import kotlin.Unit;

import app.author.Preset;
import app.function.Action;

public final class PageActionTask implements Action {

    public final PackEditorView editor;
    public final Preset request;
    public final PageActionHost host;
    public final int kind;

    public PageActionTask(PageActionHost host, PackEditorView packEditorView, Preset preset, int kind) {
        this.kind = kind;
        this.host = host;
        this.editor = packEditorView;
        this.request = preset;
    }

    @Override
    public final Object run() {
        // So kind 0 opens the card editor with false, 1 shares, 2 opens it with true, 3 starts
        // selection, and anything else asks to confirm removal.
        switch (kind) {
            case 0: {
                PageEffectAction action = new PageEffectAction(this.editor, request, 3);
                host.submit(action);
                break;
            }
            case 1: {
                PageEffectAction action = new PageEffectAction(this.editor, request, 7);
                host.submit(action);
                break;
            }
            case 2: {
                PageEffectAction action = new PageEffectAction(this.editor, request, 2);
                host.submit(action);
                break;
            }
            case 3: {
                PageEffectAction action = new PageEffectAction(this.editor, request, 4);
                host.submit(action);
                break;
            }
            default: {
                PageEffectAction action = new PageEffectAction(this.editor, request, 6);
                host.submit(action);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
