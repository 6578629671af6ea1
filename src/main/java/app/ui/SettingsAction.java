package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import app.loading.GalleryPicker;
import kotlin.Unit;

/**
 * The settings screen's buttons, picked by kind: 0 sign in, 2 create an account and 9 licences
 * run the view's callback when it is set; 5, 6 and 7 open the privacy, terms and account
 * deletion pages of the current server; 8 starts a mail to support with the device's details;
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
