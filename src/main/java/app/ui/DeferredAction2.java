/*
 * A Function0 that runs one of two deferred actions chosen by mode, casting the three Object
 * fields to that mode's types. Mode 0 marks a card id through MarkList when flag is set or through
 * UsageTracker otherwise, runs a SaveTask while holding OrderSync.lock, then refreshes the
 * HomeView; every other mode dismisses a PackSheetView with an ActionJob only when flag is set.
 */
package app.ui;

import app.author.MarkList;
import app.author.OrderSync;
import app.author.UsageTracker;
import app.gallery.ActionJob;
import app.pack.PackRow;
import app.pack.PackSheetView;
import app.async.AsyncWorker;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction2 implements Function0 {
    public final int mode;
	public final boolean flag;
	public final Object first;
	public final Object second;
    public final Object third;

	/**
	 * Parameter names do not match their use; the casts in invoke decide what each slot must hold.
	 */
	public DeferredAction2(int mode, Object allowIndex, Object listener, Object cursor, boolean addOverlay) {
        this.mode = mode;
		this.flag = addOverlay;
		this.first = allowIndex;
        this.second = listener;
        this.third = cursor;
	}

	@Override
	public final Object invoke() {
        switch (mode) {
            case 0:
        boolean allowIndex = this.flag;
        Card current = (Card) this.first;
        HomeView listener = (HomeView) this.second;
        ArrayList cursor = (ArrayList) this.third;
        if (allowIndex) {
        app.author.MarkList.markSaved(current.id);
        } else {
        String pid = current.id;
        Intrinsics.checkNotNullParameter(pid, "id");
        UsageTracker.markSaved(pid);
        }
        app.ui.SaveTask job = new app.ui.SaveTask(listener, cursor, 1);
        // Holding OrderSync.lock keeps the save from interleaving with other code synchronized on
        // the same lock.
        synchronized (OrderSync.lock) {
           job.invoke();
        }
        listener.refresh(false);
             return Unit.INSTANCE;
            // Any mode other than 0 lands here.
            default:
        boolean allowIndex2 = this.flag;
        PackSheetView listener2 = (PackSheetView) this.first;
        AsyncWorker cursor2 = (AsyncWorker) this.second;
        PackRow info = (PackRow) this.third;
        if (allowIndex2) {
            listener2.dismiss(new ActionJob(cursor2, 16, info));
        }
             return Unit.INSTANCE;
                                }
		}
}
