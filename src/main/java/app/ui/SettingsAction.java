package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import app.loading.GalleryPicker;
import kotlin.Unit;

/**
 * The settings screen's buttons, picked by kind: 0 sign in, 2 create an account, 3 patch notes
 * and 9 licences run the view's callback when it is set; 4 asks before deleting the data published without an
 * account; 5, 6 and 7 open the privacy, terms and account deletion pages of the current server;
 * 8 starts a mail to support with the device's details;
 * 1 checks the server for a newer release and offers it, or says there is none.
 */
public final class SettingsAction implements g3.Supplier {
    public final SettingsView view;
    public final int kind;

    public SettingsAction(SettingsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.view.onSignIn != null) {
                    this.view.onSignIn.invoke();
                }
                break;
            case 1: {
                SettingsView settings = this.view;
                // The check waits on the network; its answer is shown on the UI thread.
                new Thread(() -> settings.post(new TaskRunnable(UpdateInstaller.INSTANCE.checkForUpdate(), 4, settings))).start();
                break;
            }
            case 2:
                if (this.view.onCreateAccount != null) {
                    this.view.onCreateAccount.invoke();
                }
                break;
            case 3:
                if (this.view.onPatchNotes != null) {
                    this.view.onPatchNotes.invoke();
                }
                break;
            case 4: {
                // Data published without an account: the dialog's delete button is
                // DialogClickHandler 0, which sends the deletion with the device token.
                Context context = this.view.getContext();
                if (context instanceof MainActivity) {
                    new AlertDialog.Builder(context)
                            .setTitle(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0431\u0435\u0437 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430?"))
                            .setMessage(Translations.translate("\u0421 \u0441\u0435\u0440\u0432\u0435\u0440\u0430 \u0443\u0434\u0430\u043b\u044f\u0442\u0441\u044f \u044d\u0444\u0444\u0435\u043a\u0442\u044b, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u0432\u044b \u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u043b\u0438 \u0441 \u044d\u0442\u043e\u0433\u043e \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430 \u0431\u0435\u0437 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430, \u0438 \u0438\u043c\u044f, \u043f\u043e\u0434 \u043a\u043e\u0442\u043e\u0440\u044b\u043c \u043e\u043d\u0438 \u0432\u044b\u0448\u043b\u0438. \u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438, \u0444\u043e\u0442\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u043d\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435 \u043e\u0441\u0442\u0430\u043d\u0443\u0442\u0441\u044f."))
                            .setPositiveButton(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"), new DialogClickHandler((MainActivity) context, 0))
                            .setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), null)
                            .show();
                }
                break;
            }
            case 5:
                this.view.openUrl("/qualaza/privacy");
                break;
            case 6:
                this.view.openUrl("/qualaza/terms");
                break;
            case 7:
                this.view.openUrl("/qualaza/delete-account");
                break;
            case 8: {
                Context context = this.view.getContext();
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:support@mail.example"));
                    // The device's details go below two empty lines, which are left for the user.
                    if (context instanceof MainActivity) {
                        intent.putExtra("android.intent.extra.TEXT", "\n\n\u2014\n" + GalleryPicker.INSTANCE.describe((MainActivity) context));
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, Translations.translate("Не удалось открыть"), 0).show();
                }
                break;
            }
            case 9:
                if (this.view.onLicenses != null) {
                    this.view.onLicenses.invoke();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
