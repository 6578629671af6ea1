/*
 * Runs the same guarded step for every index: it calls the owner's P field as a Function0
 * and, only when that yields true, calls the Q field with the R field as an ActionJob.
 */
package app.ui;

import android.view.View;

import androidx.camera.lifecycle.b_2;
import androidx.lifecycle.h0_2;

import app.gallery.ActionJob;

public final class LifecycleClickListener implements View.OnClickListener {
    public final int index;
    public final h0_2 owner;

    public LifecycleClickListener(h0_2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                h0_2 owner = this.owner;
                // The call must return a non-null Boolean; null throws on unboxing and any other
                // type throws on the cast.
                if (((Boolean) ((kotlin.jvm.functions.Function0) owner.P).invoke()).booleanValue()) {
                    ((b_2) owner.Q).invoke((ActionJob) owner.R);
                    break;
                }
                break;
            default:
                h0_2 owner2 = this.owner;
                if (((Boolean) ((kotlin.jvm.functions.Function0) owner2.P).invoke()).booleanValue()) {
                    ((b_2) owner2.Q).invoke((ActionJob) owner2.R);
                    break;
                }
                break;
        }
    }
}
