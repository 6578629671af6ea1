/*
 * Turns one of eleven numbered settings actions into a no-argument callback, picked by the
 * actionId given at construction; invoke switches on that id and always returns Unit. Most ids run
 * an optional callback field on SettingsPage and do nothing when that field is null. Others open a
 * web path, start an email draft, or hand off to the page's update check. Any id outside 0 to 9
 * falls to the default and opens patch notes.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualaza.app.MainActivity;

import app.loading.GalleryPicker;
import app.ui2.ViewHelper;
import app.ui2.Strings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsPageAction implements app.functions.Action {
    /**
     * Fixed for each instance. One class serves every button, so this id alone decides what a
     * click does.
     */
    public final int actionId;
    public final SettingsPage page;

    public SettingsPageAction(SettingsPage settingsPage, int i) {
        this.actionId = i;
        this.page = settingsPage;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                Function0<?> callback = this.page.onClose;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1:
                SettingsPage.checkForUpdates(this.page);
                return Unit.INSTANCE;
            case 2: {
                SettingsPage view = this.page;
                // Builds a SENDTO mailto intent. Device details are added only when the page sits
                // in a MainActivity and SupportInfo returns non-empty text. An exception while
                // collecting them drops only the details, not the email.
                try {
                    Context context = view.getContext();
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    String info;
                    try {
                        Context context1 = view.getContext();
                        MainActivity activity1;
                        if (context1 instanceof MainActivity) {
                            activity1 = (MainActivity) context1;
                        } else {
                            activity1 = null;
                        }
                        if (activity1 != null) {
                            info = GalleryPicker.INSTANCE.describe(activity1);
                        } else {
                            info = null;
                        }
                    } catch (Exception e) {
                        info = null;
                    }
                    if (info != null && info.length() != 0) {
                        // The two leading newlines and the dash line leave room for the user to
                        // type above the appended details.
                        intent.putExtra("android.intent.extra.TEXT", "\n\n\u2014 " + Strings.get("Выбор файла") + "\n" + info);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    Context context = view.getContext();
                    MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (activity != null) {
                        ViewHelper.showToast(activity, Strings.get("Не удалось открыть"), null, null, null, null, false, null, 122);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Function0<?> callback = this.page.onLicenses;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function0<?> callback = this.page.onCreateAccount;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Function0<?> callback = this.page.onSignIn;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Function0<?> callback = this.page.onDevelopers;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 7:
                // The relative paths here are passed unchanged to SettingsPage.openSitePath.
                this.page.openSitePath("/qualaza/delete-account");
                return Unit.INSTANCE;
            case 8:
                this.page.openSitePath("/qualaza/privacy");
                return Unit.INSTANCE;
            case 9:
                this.page.openSitePath("/qualaza/terms");
                return Unit.INSTANCE;
            default: {
                Function0<?> callback = this.page.onPatchNotes;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
