/*
 * One small holder that the app builds in several forms, each read under its own names: a pair
 * (first, second), such as a trace series of row times (also read as timestamps) and value
 * columns (also read as columns), or a view container (container) with the provider of its
 * current views (snapshotAction, viewsProvider); a task of a kind on a recorder and its source;
 * and an account request of a kind with its path and JSON body. As the signer pair of an update
 * (installedCert, incomingCert) it holds the SHA-256 of the running app's and the archive's first
 * signer certificate, each empty when it could not be read. topView and underView are the
 * views last seen on top of and under the screen. snapshot (also called as remapKeys) measures
 * views against the container.
 */
package app.render;

import android.view.View;

import app.ui.RectBox;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiRequest {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object timestamps;
    public final Object columns;
    public final Object container;
    public final Object snapshotAction;
    public final Object viewsProvider;
    public final Object recorder;
    public final Object source;
    public final String path;
    public final Object body;
    public final String installedCert;
    public final String incomingCert;
    public Object topView;
    public Object underView;

    public ApiRequest(Object first, Object second) {
        this(0, first, second, null, null, null, null);
    }

    public ApiRequest(Object recorder, int kind, Object source) {
        this(kind, null, null, recorder, source, null, null);
    }

    /** The flag the callers pass is false and nothing reads it. */
    public ApiRequest(int kind, String path, Object body, boolean flag) {
        this(kind, null, null, null, null, path, body);
    }

    private ApiRequest(int kind, Object first, Object second, Object recorder, Object source, String path, Object body) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.timestamps = first;
        this.columns = second;
        this.container = first;
        this.snapshotAction = second;
        this.viewsProvider = second;
        this.recorder = recorder;
        this.source = source;
        this.path = path;
        this.body = body;
        this.installedCert = first instanceof String ? (String) first : null;
        this.incomingCert = second instanceof String ? (String) second : null;
    }

    /** True when both signer hashes were read, so that comparing them means something. */
    public final boolean isReadable() {
        return installedCert.length() > 0 && incomingCert.length() > 0;
    }

    /** Each view's bounds as drawn, relative to the container, under the view's key. */
    public final LinkedHashMap<String, RectBox> snapshot(Map<String, View> views) {
        int[] origin = new int[2];
        int[] at = new int[2];
        ((View) container).getLocationInWindow(origin);
        LinkedHashMap<String, RectBox> rects = new LinkedHashMap<>();
        for (Map.Entry<String, View> entry : views.entrySet()) {
            View view = entry.getValue();
            view.getLocationInWindow(at);
            float left = at[0] - origin[0];
            float top = at[1] - origin[1];
            rects.put(entry.getKey(), new RectBox(left, top, left + view.getWidth(), top + view.getHeight()));
        }
        return rects;
    }

    public final LinkedHashMap<String, RectBox> remapKeys(Map<String, View> views) {
        return snapshot(views);
    }
}
