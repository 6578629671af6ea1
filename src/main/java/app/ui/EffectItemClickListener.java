/*
 * Reacts to a dialog button for one effect item, with the kind set at construction picking the
 * branch. Kind 0 starts a new thread running a DownloadTask for the item's id with code 26 and a
 * ResultHandler for the activity with code 10. Every other kind hides the item's author: the
 * trimmed author id joins the hidden-authors set in shared preferences, then that author's tabs
 * are closed and home is reloaded.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.qualaza.app.MainActivity;

import androidx.activity.DownloadTask;

import app.camera.ResultHandler;
import p3.StringUtils;
import t2.SetUtils;

import java.util.LinkedHashSet;

public final class EffectItemClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final EffectItem item;
    public final MainActivity activity;

    public EffectItemClickListener(EffectItem effectItem, MainActivity mainActivity, int n) {
        this.kind = n;
        this.item = effectItem;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0: {
                EffectItem effectItem = this.item;
                MainActivity mainActivity = this.activity;
                String token = PresetStore.qualaZaToken;
                String id = effectItem.id;
                ResultHandler handler = new ResultHandler(mainActivity, 10, effectItem);
                new Thread(new DownloadTask(id, 26, handler)).start();
                return;
            }
            default: {
                EffectItem effectItem = this.item;
                MainActivity mainActivity = this.activity;
                // The author's id is trimmed before it is saved (home and the camera's list hide by
                // id). A blank id saves nothing, but tabs are still closed below by the author.
                String author = StringUtils.trim(effectItem.authorId).toString();
                if (author.length() != 0) {
                    SharedPreferences prefs = PrefsHolder.prefs;
                    // The result is a LinkedHashSet, so an author already hidden keeps a single
                    // entry and the stored order is kept; a null prefs holder passes null to
                    // decodeIdSet.
                    LinkedHashSet set = SetUtils.plus(AuthService.decodeIdSet(prefs != null ? prefs.getString("hiddenAuthors", null) : null),
                            author);
                    // The holder is read again for the write; if it or the editor is null, nothing
                    // is saved.
                    SharedPreferences prefsForWrite = PrefsHolder.prefs;
                    if (prefsForWrite != null) {
                        SharedPreferences.Editor editor = prefsForWrite.edit();
                        if (editor != null) {
                            SharedPreferences.Editor updated = editor.putString("hiddenAuthors", AuthService.encodeIdSet(set));
                            if (updated != null) {
                                updated.apply();
                            }
                        }
                    }
                }
                // author is a different field from the authorId saved above.
                OpenedTabs.closeTabsByAuthor(mainActivity, effectItem.author);
                // The home list is reloaded, without the hidden author, only when it is visible.
                if (mainActivity.getHomeView().getVisibility() == 0) {
                    mainActivity.getHomeView().refresh(false);
                }
                return;
            }
        }
    }
}
