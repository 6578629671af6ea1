/*
 * One small holder that the app builds in several forms, each read under its own names: a pair
 * (first, second), such as a trace series of row times (also read as timestamps) and value
 * columns, or a view container (container) with the provider of its current views
 * (snapshotAction, viewsProvider); a task of a kind on a recorder and its source; and an account
 * request of a kind with its path and JSON body. topView and underView are the views last seen
 * on top of and under the screen.
 */
package app.render;

public final class ApiRequest {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object timestamps;
    public final Object container;
    public final Object snapshotAction;
    public final Object viewsProvider;
    public final Object recorder;
    public final Object source;
    public final String path;
    public final Object body;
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
        this.container = first;
        this.snapshotAction = second;
        this.viewsProvider = second;
        this.recorder = recorder;
        this.source = source;
        this.path = path;
        this.body = body;
    }
}
