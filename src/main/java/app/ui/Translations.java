/*
 * The same translation as app.ui2.Strings, under the name that the screens of app.ui use:
 * Translations.translate and Translations.isEnglish are Strings' own.
 */
package app.ui;

import app.ui2.Strings;

public final class Translations extends Strings {
    private Translations() {
    }
}
