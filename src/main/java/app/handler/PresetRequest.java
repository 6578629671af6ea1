package app.handler;

import android.view.View;

import app.author.Preset;
import app.author.PresetRepository;
import app.functions.ValueCallback2;
import app.media.ActivityHelpers;
import app.media.ItemType;
import app.media.ShareHelper;
import kotlin.jvm.internal.Ref;
import app.settings.DeveloperScreen;
import app.ui.HomeView;
import app.ui2.CutoutDrawable;
import app.ui2.DesignTokens;
import app.ui2.LeadingTextView;
import app.ui2.ModalDialog;
import app.ui2.Strings;
import app.ui2.ViewHelper;

import com.qualaza.app.MainActivity;

import kotlin.Unit;

/**
 * One Function1 whose body is picked by kind. Kind 7 (GraphLoadTask) builds the URL of one
 * preset for a base and notes in the holder the base it went to; kind 5 shares a preset made
 * public; kinds 17 and 18 take the index of a DeveloperScreen segment; 16 is the camera report's
 * status line, 19 ModalDialog's card colour, 24 the end of an update's install session, 4 a card
 * thumbnail's answer and 1 the system's delete confirmation.
 */
public final class PresetRequest implements kotlin.jvm.functions.Function1 {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PresetRequest(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 7: {
                String base = (String) value;
                ((Ref.ObjectRef) this.target).element = base;
                return PresetRepository.apiBase(base) + "/presets/" + this.arg;
            }
            case 5: {
                // The answer of making a private preset public (TaskRunnable kind 11): an open
                // preset is shared as a link, any other answer is shown as a toast.
                HomeView home = (HomeView) this.target;
                Preset preset = (Preset) this.arg;
                ItemType status = (ItemType) value;
                if (status == ItemType.OPEN) {
                    ShareHelper.instance.shareLink(home.getContext(), preset.presetId, preset.name);
                } else {
                    String text = status == ItemType.OFFLINE ? Strings.localize("Нет связи с сервером")
                            : ActivityHelpers.localized("Could not share the effect", "Не удалось поделиться эффектом");
                    ViewHelper.showToast((MainActivity) home.getContext(), text, null, null, null, null, false, 3500L, 0);
                }
                return Unit.INSTANCE;
            }
            case 17:
                // A segment of DeveloperScreen.createFractionRow: its index picks the level that
                // goes to onPick.
                ((ValueCallback2) this.target).invoke(((float[]) this.arg)[((Number) value).intValue()]);
                return Unit.INSTANCE;
            case 18:
                // A segment of the camera turn wait: its index picks the mode that is stored.
                ((DeveloperScreen) this.target).prefs.edit().putInt("cameraTurnWait", ((int[]) this.arg)[((Number) value).intValue()]).apply();
                return Unit.INSTANCE;
            case 9:
                // The cached preset list for PackPageAction's add-effects sheet, handed to its
                // callback on the screen's thread.
                ((View) this.target).post(() -> ((kotlin.jvm.functions.Function1) this.arg).invoke(value));
                return Unit.INSTANCE;
            case 16:
                // The camera report's status line of DeveloperScreen (DiagnosticsTask).
                ((LeadingTextView) this.arg).setText((String) value);
                return Unit.INSTANCE;
            case 19: {
                // The colour ModalDialog's blur controller picks for the card behind the blur.
                View card = (View) this.target;
                card.setBackground(new CutoutDrawable(ViewHelper.contextDpToPx(card.getContext(), 32.0f), ((Number) value).intValue(),
                        DesignTokens.SHEET_GLASS_EDGE, card.getResources().getDisplayMetrics().density));
                return Unit.INSTANCE;
            }
            case 24:
                // The update's install session: committed or not, the system takes over or the
                // failure was already shown, so the installing dialog goes; a failed one drops
                // the pending update.
                ((ModalDialog) this.target).cancelAndDismiss();
                if (!((Boolean) value).booleanValue()) {
                    ((MainActivity) this.arg).pendingUpdate = null;
                }
                return Unit.INSTANCE;
            case 4:
                // A thumbnail thread's answer for a card (l_2 kind 6): whether it loaded, then the
                // waiting thread goes on.
                ((support.BoolBox) this.target).value = ((Boolean) value).booleanValue();
                ((java.util.concurrent.CountDownLatch) this.arg).countDown();
                return Unit.INSTANCE;
            case 1:
                // The system's delete confirmation (MainActivity.intentSenderLauncher): onResult
                // learns whether the user confirmed.
                ((kotlin.jvm.functions.Function1) this.arg).invoke(((androidx.activity.result.ActivityResult) value).getResultCode() == android.app.Activity.RESULT_OK);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("PresetRequest kind " + this.kind);
        }
    }

    /** Kind 16: shows a text on the report's status line. */
    public final void showStatus(String text) {
        invoke(text);
    }

    /** Kind 16: the report's final line. */
    public final void submit(String text) {
        invoke(text);
    }
}
