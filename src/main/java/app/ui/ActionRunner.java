/*
 * Deferred profile-screen action whose kind picks what runs. Every branch first checks that the
 * screen is still alive and does nothing otherwise, and every branch returns Unit.
 */
package app.ui;

import android.app.AlertDialog;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    public final ProfileView screen;

    public ActionRunner(ProfileView screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ProfileView profileView = this.screen;
                if (!profileView.getAlive()) {
                    return kotlin.Unit.INSTANCE;
                }
                // Kind 0 shows a sign-out confirmation built from translated strings.
                // DialogActionListener(1, profileView) handles the positive button, and the null
                // negative listener lets the dialog simply dismiss.
                new AlertDialog.Builder(profileView.getContext()).setTitle(Translations.translate("Выйти из аккаунта?")).setMessage(Translations.translate("Черновики останутся на этом телефоне.")).setPositiveButton(Translations.translate("Выйти"), new DialogActionListener(1, profileView)).setNegativeButton(Translations.translate("Отмена"), null).show();
                return kotlin.Unit.INSTANCE;
            }
            // Kinds 1 and 2 push a new page onto the screen's own page stack: RecoveryScreen for 1
            // and AccountPage 0 for 2.
            case 1: {
                PageView navigator = this.screen;
                if (navigator.getAlive()) {
                    navigator.getPages().pushPage(new RecoveryScreen(navigator.getPages()));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                PageView navigator = this.screen;
                if (navigator.getAlive()) {
                    navigator.getPages().pushPage(new AccountPage(navigator.getPages(), 0));
                }
                return kotlin.Unit.INSTANCE;
            }
            // Any other kind, including negative ones, pushes AccountPage 1.
            default: {
                PageView navigator = this.screen;
                if (navigator.getAlive()) {
                    navigator.getPages().pushPage(new AccountPage(navigator.getPages(), 1));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
