/*
 * Wraps one f_2 delegate and exposes two traced operations on it: binding use cases to a
 * MainActivity lifecycle for a single camera, and listing camera infos for each group of selectors
 * that the coordinator reports. Each method passes a label to a.a_2.d before its try block, and
 * Trace.endSection in the finally block runs on both return and exception. Binding is refused
 * while the coordinator's mode is 2.
 */
package androidx.camera.lifecycle;

import android.os.Trace;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;


import y.e1_2;
import y.q_2;
import y.u_2;

public final class k_2 {
    public final f_2 a_3;

    public k_2(f_2 a_3) {
        this.a_3 = a_3;
    }

    public final LifecycleCamera a(MainActivity lifecycleOwner, q_2 selector, e1_2... useCases) {
        f_2 delegate = this.a_3;
        e1_2[] useCasesCopy = Arrays.copyOf(useCases, useCases.length);
        a.a_2.d("CX:bindToLifecycle");
        try {
            u_2 instance = (u_2) delegate.d;
            // Stays 0 when the delegate holds no u_2 instance, so a delegate without one skips the
            // mode check.
            int mode = 0;
            if (instance != null) {
                j.c_2 coordinator = instance.b().e;
                synchronized (coordinator.b) {
                    mode = coordinator.f;
                }
            }
            // mode 2 is the concurrent camera mode
            if (mode == 2) {
                throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
            }
            f_2.b(delegate, 1);
            // Wraps the copied use cases together with an empty list in l1.a_2.
            return f_2.c(delegate, lifecycleOwner, selector, new l1.a_2(t2.h_2.I(useCasesCopy), kotlin.collections.CollectionsKt.emptyList()));
        } finally {
            Trace.endSection();
        }
    }

    public final ArrayList<List<e0.c_2>> b() {
        f_2 delegate = this.a_3;
        a.a_2.d("CX:getAvailableConcurrentCameraInfos");
        ArrayList<List<e0.c_2>> result;
        try {
            // Throws NullPointerException when the delegate's instance or its coordinator is null,
            // before any group is read.
            Objects.requireNonNull((u_2) delegate.d);
            u_2 instance = (u_2) delegate.d;
            Objects.requireNonNull(instance.b().e);
            u_2 current = (u_2) delegate.d;
            List<List<q_2>> selectorGroups = current.b().e.b();
            result = new ArrayList<>();
            for (List<q_2> group : selectorGroups) {
                ArrayList<e0.c_2> infos = new ArrayList<>();
                for (q_2 selector : group) {
                    e0.c_2 info;
                    try {
                        // A group whose selectors all fail still adds an empty list, so result
                        // keeps one entry per group.
                        info = delegate.d(selector);
                    } catch (IllegalArgumentException e) {
                        // selectors that match no camera are skipped
                        continue;
                    }
                    infos.add(info);
                }
                result.add(infos);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    /**
     * Shared instance, returned by kind 0 of both i_2 and j_2.
     */
    public static final k_2 b = new k_2(new f_2());
}
