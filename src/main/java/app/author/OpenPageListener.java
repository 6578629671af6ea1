/*
 * Click listener that opens a fixed link through AppSettings from its host page's activity.
 */
package app.author;

import android.view.View;

import app.pack.Page;

import app.settings.AppSettings;

public final class OpenPageListener implements View.OnClickListener {
    public final Page host;
    public final String url;
    public final String title;
    public final boolean openExternal;

    public OpenPageListener(Page page, String url, String title, boolean openExternal) {
        this.host = page;
        this.url = url;
        this.title = title;
        this.openExternal = openExternal;
    }

    @Override
    public final void onClick(View v) {
        // Looks up the activity at click time, not when the listener is built.
        AppSettings.openLink(host.getPages().getActivity(), url, title, openExternal);
    }
}
