/*
 * The autosave question shown as a sheet; TaskRunner2 kind 0 closes the sheet before passing the
 * chosen answer on.
 */
package app.gallery;

import android.app.Dialog;

public class AutosavePrompt {
    public Dialog sheet;
}
