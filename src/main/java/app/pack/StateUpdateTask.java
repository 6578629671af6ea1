/*
 * Reacts on the editor page to a pack result in one of two modes, fixed by the constructor: (page,
 * state) sets kind 0 and (update, view) sets kind 1. Kind 0 maps the result to an effect state and
 * may close the page. Otherwise it applies the pack, clears it with a deleted, no-connection or
 * failure message, or ignores an idle state. Kind 1 shows the navigation overlay with a ready
 * result's list unless that result was already handled.
 */
package app.pack;

import java.util.ArrayList;
import java.util.List;

import app.author.Preset;
import app.media3.EffectState;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StateUpdateTask implements Function0 {
    
	public final int kind;
	public final PackResult update;
    public final PackEditorView page;

    public StateUpdateTask(PackResult update, PackEditorView view) {
        this.kind = 1;
        this.update = update;
        this.page = view;
    }

	@Override
	public final Object invoke() {
    	
        switch (kind) {
            
            case 0:
            	EffectState state = EffectStrings.toEffectState(update);
                
            	PackEditorView editor = page;
                
            	// A null subtitle skips the close check entirely.
            	String subtitle = editor.subtitle;
            	DefaultState reset = DefaultState.INSTANCE;
            	// While an effect is open, the page closes on a reset, on a pack state,
            	// or on an item state that no longer lists that effect.
                keepPage: {
                    if (subtitle != null) {
                        if (!state.equals(reset)) {
                            if (state instanceof ViewItemState) {
                                ArrayList effects = ((ViewItemState) state).item.effects;
                                // An item with no effects falls through to closing the page.
                                if (!effects.isEmpty()) {
                                    int size = effects.size();
                                    int i = 0;
                                    Object effect;
                                    // Scans the effects for a Preset whose id equals subtitle, and
                                    // closes the page if it reaches the end without a match; for
                                    // effects with ids a and b and subtitle c, the page closes
                                    // after two steps.
                                    do {
                                        if (i >= size) {
                                            editor.getPages().removePage(editor);
                                            return Unit.INSTANCE;
                                        }
                                        effect = effects.get(i);
                                        i++;
                                    } while (!Intrinsics.areEqual(((Preset) effect).presetId, subtitle));
                                    break keepPage;
                                }
                            } else if (!(state instanceof PackState)) {
                                // Loading, text-message and idle states keep the page open.
                                break keepPage;
                            }
                        }
                        editor.getPages().removePage(editor);
                        return Unit.INSTANCE;
                    }
                }
                if(state instanceof ViewItemState) {
                	editor.applyPackIfChanged(((ViewItemState) state).item);
                } else if(state instanceof PackState) {
                	editor.applyPackIfChanged(((PackState) state).item);
                } else if (state.equals(reset)) {
                	editor.clearPack(EffectStrings.deletedMessageAuto(true));
                } else if (state.equals(LoadingState.instance)) {
                	// Loading and text-message states clear the pack only when showing is false,
                	// so content already on screen stays.
                	if (!editor.showing) {
                		editor.clearPack(EffectStrings.noConnectionMessage());
                	}
                } else if (state instanceof TextMessage) {
                	if (!editor.showing) {
                		editor.clearPack(EffectStrings.openFailureMessage(((TextMessage) state).text));
                	}
                } else if (!state.equals(IdleState.instance)) {
                	// Any state outside the handled set throws here, so each new EffectState
                	// subtype needs its own branch.
                	throw new NoWhenBranchMatchedException();
                }
                break;
            
            default:	
            	PackResult result = this.update;
                if (result instanceof ReadyState) {
                    ReadyState ready = (ReadyState) result;
                    // A ready result that is already handled does not show the overlay again;
                    // result types other than ready are ignored.
                    if (!ready.handled) {
                        page.navOverlay.show((List) ready.value);
                    }
                }
        }
        return Unit.INSTANCE;
    }

    public StateUpdateTask(PackEditorView page, PackResult state) {
    	kind = 0;
    	this.page = page;
        update = state;
	}
}
