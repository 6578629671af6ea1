/*
 * Dispatches a click on the action code fixed at construction: code 0 rewrites the "savedEffects"
 * preference from the carousel's selected tag and then refreshes effects, code 1 opens the
 * activity's last capture in a viewer, codes 2 and 3 call switchCamera and closeCamera(false), and
 * every other code calls pickFromGallery. Each branch reads its state from the shared MainActivity
 * at click time. As a result, one listener instance follows later changes to the selection, the
 * tagsById map and the capture URI.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.qualaza.app.MainActivity;

import java.util.LinkedHashSet;

/**
 * One listener for several buttons, selected by action. 0 toggles a saved effect, 1 opens the
 * last capture, 2 switches camera, 3 opens feedback, and any other value opens the gallery picker.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ActionClickListener2(MainActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity activity = this.activity;
                // A click with no selection, or with a selection that has no entry in tagsById,
                // ends here with no write and no refresh.
                String selectedId = activity.getCarousel().getSelectedId();
                if (selectedId == null) return;

                String tag = (String) activity.tagsById.get(selectedId);
                if (tag == null) return;

                // a saved tag is removed, any other non-blank tag is added
                toggle:
                {
                    // When p3.c_2.b0(tag) holds, the membership check is skipped and control goes
                    // straight to the second write path below.
                    if (!p3.c_2.b0(tag)) {
                        SharedPreferences prefs = AuthService.prefs;
                        // Saved effects are parsed fresh from preferences on every click. If
                        // AuthService.prefs is null, nothing is written.
                        if (AuthService.parseEffects(prefs != null ? prefs.getString("savedEffects", null) : null).contains(tag)) {
                            SharedPreferences readPrefs = AuthService.prefs;
                            // The preference is parsed again instead of reusing the set from the
                            // check above. It then goes to t2.x_2.a0 with the string form of
                            // p3.c_2.l0(tag), while the membership test used the raw tag.
                            LinkedHashSet effects = t2.x_2.a0(AuthService.parseEffects(readPrefs != null ? readPrefs.getString("savedEffects", null) : null), p3.c_2.l0(tag).toString());
                            SharedPreferences writePrefs = AuthService.prefs;
                            if (writePrefs != null) {
                                SharedPreferences.Editor editor = writePrefs.edit();
                                if (editor != null) {
                                    // The encoded set replaces the whole preference value rather
                                    // than merging into it.
                                    SharedPreferences.Editor committed = editor.putString("savedEffects", AuthService.encodeEffects(effects));
                                    if (committed != null) {
                                        committed.apply();
                                    }
                                }
                            }
                            // Leaving the labeled block skips the second write path, so a tag
                            // found in the saved set is not written again on the same click.
                            break toggle;
                        }
                    }
                    String trimmed = p3.c_2.l0(tag).toString();
                    // An empty l0 result writes nothing, but refreshEffects below still runs.
                    if (trimmed.length() != 0) {
                        SharedPreferences prefs = AuthService.prefs;
                        LinkedHashSet effects = t2.x_2.c0(AuthService.parseEffects(prefs != null ? prefs.getString("savedEffects", null) : null), trimmed);
                        SharedPreferences writePrefs = AuthService.prefs;
                        if (writePrefs != null) {
                            SharedPreferences.Editor editor = writePrefs.edit();
                            if (editor != null) {
                                SharedPreferences.Editor committed = editor.putString("savedEffects", AuthService.encodeEffects(effects));
                                if (committed != null) {
                                    committed.apply();
                                }
                            }
                        }
                    }
                }
                // Runs on every path that got past the two null checks, whether or not anything
                // was written.
                AuthService.refreshEffects(activity);
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                Uri uri = activity.lastCaptureUri;
                if (uri == null) {
                    // With no capture yet, a message is shown instead of opening a viewer.
                    android.widget.Toast.makeText(activity, Translations.translate("Сначала сними фото или видео"), 0).show();
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // The MIME type is sent with the URI so the system can choose a viewer for
                    // that kind of media.
                    intent.setDataAndType(uri, activity.captureMimeType);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen
                    // viewer read the content URI.
                    intent.addFlags(1);

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no installed app can view that type, the capture is handed to
                        // AuthService.shareUri instead of failing the click.
                        Log.w("QualaZa", "no viewer for " + activity.captureMimeType + ", sharing instead");
                        AuthService.shareUri(activity);
                    }
                }
                return;
            }
            case 2:
                this.activity.switchCamera();
                return;
            case 3:
                this.activity.closeCamera(false);
                return;
            // Any action code other than 0 to 3 ends up here, including negative values.
            default:
                this.activity.pickFromGallery();
                return;
        }
    }
}
