/*
 * Shows one ListItemView at a time in container and takes it away again. A PausableTimer tracks
 * the display time that is left. restartTimeout reposts hideTask on the main-thread handler for
 * that remaining time and then calls every listener. dismiss stops the timer, clears the shown
 * state, and removes the view either at once or after an outward scale animation.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import app.camera.AppHelper;
import app.capture2.ValueFactory;
import app.dispatch.SwitchRunnable;
import app.gallery.TaskRunner2;
import app.ui2.ActionRunner;
import app.ui2.ListItemView;
import app.ui2.ViewHelper;

import b6.l_2;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;

public final class OverlayFader {
    public final FrameLayout container;
    public final Handler handler;
    public ListItemView content;
    public long timeoutMillis;
    public TaskRunner2 contentCallback;


    public final PausableTimer timer;
    public final ArrayList listeners;

    public final SwitchRunnable hideTask;

    public OverlayFader(FrameLayout container) {
        this.container = container;
        this.handler = new Handler(Looper.getMainLooper());
        this.timer = new PausableTimer(new ValueFactory(6));
        this.timeoutMillis = 2_600L;
        this.hideTask = new SwitchRunnable(28, this);
        this.listeners = new ArrayList();
    }

    public final void dismiss(long durationMillis, boolean immediate) {

        var shown = this.content;
        if (shown == null) {
            return;
        }

        // Disabling the timer before restartTimeout means restartTimeout only cancels the pending
        // hideTask, because the timer is no longer running by then.
        var shownTimer =this.timer;
        shownTimer.enabled=false;
        shownTimer.suspended=false;
        shownTimer.updateRunning();
        restartTimeout();

        // Clearing content and contentCallback before removal makes a second dismiss return early,
        // so the callback is handed on only once.
        this.content = null;
        TaskRunner2 callback = this.contentCallback;
        this.contentCallback = null;

        ViewRemovalAction removal = new ViewRemovalAction(this, shown, callback,0);

        if (immediate) {

            shown.animate().cancel();

            removal.invoke();
        } else {

            // Here removal, wrapped in an ActionRunner, goes to the out-scale animation helper, so
            // the view leaves the container through that path instead of directly.
            AppHelper.animateOutScale(shown, durationMillis, ViewHelper.viewDpToPx(shown, 8.0F), 0.0F, 8, new ActionRunner(5, removal), 4);
        }
    }


    public final void restartTimeout() {
        this.handler.removeCallbacks(this.hideTask);
        if (this.timer.running) {
            this.handler.postDelayed(this.hideTask, this.timer.remaining());
        }
        var listenerList = this.listeners;
        Iterator listenerIterator = (l_2.h1(listenerList)).iterator();

        while (listenerIterator.hasNext()) {
            ((Function0) listenerIterator.next()).invoke();
        }

    }

}
