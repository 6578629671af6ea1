/*
 * Runs one of four UI follow-ups on a MainActivity or a result handler, picked by kind, using the
 * owner, flag and payload stored at construction. The typed constructor always sets kind 1, while
 * the generic one takes kind directly. Each branch of run casts owner and payload to its own
 * types, so a task must be built with objects that match its kind or run throws
 * ClassCastException.
 */
package app.ui;

import android.os.SystemClock;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MainActivityTask implements Runnable {
    public final Object owner;
    public final boolean flag;
    public final Object payload;
    /**
     * Chooses the branch in run: 0 reports a send result, 1 finishes an effect deletion, 2 stores
     * a fetched list, and any other value refreshes account state.
     */
    public final int kind;

    public MainActivityTask(MainActivity mainActivity, boolean success, EffectItem effectItem) {
        this.kind = 1;
        this.owner = mainActivity;
        this.flag = success;
        this.payload = effectItem;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                app.camera.ResultHandler handler = (app.camera.ResultHandler) this.owner;
                String result = (String) this.payload;
                boolean success = this.flag;
                // The result text gets a second line holding the translated sent or not-sent
                // phrase, chosen by flag.
                handler.invoke(result + "\n" + (success ? Translations.translate("отчёт отправлен") : Translations.translate("отчёт отправить не удалось")));
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) this.owner;
                boolean success = this.flag;
                EffectItem item = (EffectItem) this.payload;
                // The toast shows for both outcomes; duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, Translations.translate(success ? "Эффект удалён" : "Не удалось удалить"), 0).show();
                if (success) {
                    HashMap defs = activity.definitions;
                    ArrayList items = activity.carouselItems;
                    String id = item.id;
                    // The id is dropped from the definitions, tags and node-name maps and from the
                    // carousel list, so no lookup keyed by the deleted effect survives.
                    defs.remove(id);
                    activity.tagsById.remove(id);
                    activity.nodeNames.remove(id);
                    // The carousel gets the list again only when the id was really in it, which
                    // avoids a needless rebind.
                    if (items.remove(id)) {
                        activity.getCarousel().setItems(items);
                    }
                    // Clears stored movies under both the effect's plain name and its "remix:"
                    // prefixed name.
                    MovieClips.clearMoviesForScopes(activity, new String[]{item.name, "remix:".concat(item.name)});
                    activity.getHomeView().refresh(false);
                }
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.owner;
                List list = (List) this.payload;
                boolean manual = this.flag;
                // This is cleared before the null check, so a failed fetch with a null list still
                // lets a later check start.
                activity.updateCheckStarted = false;
                if (list != null) {
                    activity.feedItems = list;
                    // A manual check stores 0 rather than the current elapsed time. An automatic
                    // check stores SystemClock.elapsedRealtime().
                    activity.lastUpdateCheck = manual ? 0L : SystemClock.elapsedRealtime();
                    AuthService.showFetchedList(activity);
                    return;
                }
                return;
            }
            default: {
                MainActivity activity = (MainActivity) this.owner;
                String sent = (String) this.payload;
                boolean hasLog = this.flag;
                if (!activity.isFinishing()) {
                    Account account = AuthService.currentAccount;
                    // The refresh runs only when the current account's token equals the payload.
                    // areEqual treats two nulls as equal, so having no account with a null payload
                    // also matches.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(account != null ? account.token : null, sent)) {
                        AuthService.refreshAccountState(activity, hasLog);
                    }
                }
                return;
            }
        }
    }

    public MainActivityTask(Object obj, Serializable serializable, boolean z, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = serializable;
        this.flag = z;
    }
}
