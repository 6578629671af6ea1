/*
 * Deferred action that starts loading an image into an ImageView. When a() is called, it builds a
 * TaskDispatcher for the view and hands it, together with a BitmapApplier carrying the view,
 * owner, path, callback and enabled flag, to the stored callback. All inputs are fixed in the
 * constructor, so each call repeats the same request.
 */
package app.ui;

import android.widget.ImageView;

import kotlin.Unit;
import app.camera.TaskDispatcher;
import o6.Function0;
import o6.p_2;

/**
 * @noinspection NullableProblems
 */
public final class ImageLoadAction implements Function0 {

    public final ImageView view;

    public final String path;

    public final boolean enabled;

    public final HomeView owner;

    public final p_2 callback;

    public ImageLoadAction(ImageView view, HomeView owner, String path, p_2 callback, boolean enabled) {
        this.owner = owner;
        this.view = view;
        this.path = path;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object a() {
        final var view = this.view;
        final var task = new TaskDispatcher(7, view);
        final var owner = this.owner;
        final var path = this.path;
        final var callback = this.callback;
        final var enabled = this.enabled;
        // A new dispatcher and applier are made on every call, so running a() twice never shares
        // them between calls.
        callback.f(task, new BitmapApplier(view, owner, path, callback, enabled));
        return Unit.INSTANCE;
    }
}
