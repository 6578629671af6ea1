/*
 * The same translation as app.ui2.Strings, under the name that AppHelper uses: Texts.tr is
 * Strings' own.
 */
package app.util;

import app.ui2.Strings;

public final class Texts extends Strings {
    private Texts() {
    }
}
