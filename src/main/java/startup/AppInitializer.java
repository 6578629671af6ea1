/*
 * Reads component entries from a metadata Bundle and runs each matching initializer, recording a
 * result per class. discoverInitializers collects the classes whose bundle value equals the
 * androidx_startup string and that are ProfileInstallerInitializer types, then calls
 * initializeComponent for each. One in-progress set is shared across the whole pass to catch
 * cycles. Each result is recorded, so a later request for an already recorded class runs nothing
 * again.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.qualaza.app.R;

import h0.g_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import l1.f_2;
import l1.h_2;

/* Scans a metadata bundle for initializer components and runs them. */
public final class AppInitializer {
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    /**
     * Holds the classes found by discoverInitializers; nothing in this code removes entries, and
     * each discovery pass initializes all of them at its end.
     */
    public final HashSet initializing;

    /* Initializer -> result. */
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.initializing = new HashSet();
        this.initialized = new HashMap();
    }

    public final void discoverInitializers(Bundle bundle) {
        // A key counts as a component only when its bundle value equals this resource string;
        // other metadata keys are ignored.
        String string = this.context.getString(R.string.androidx_startup);
        if (bundle == null) {
            return;
        }
        HashSet inProgress = new HashSet();
        Iterator it = bundle.keySet().iterator();
        while (true) {
            try {
                if (!it.hasNext()) {
                    // This runs only after every key has been scanned, so all matching classes are
                    // known before any initializer runs.
                    for (Class component : (HashSet<Class>) this.initializing) {
                        initializeComponent(component, inProgress);
                    }
                    return;
                }
                String key = (String) it.next();
                if (string.equals(bundle.getString(key, null))) {
                    // A key naming a class that cannot be loaded aborts discovery with a g_2
                    // wrapping the ClassNotFoundException.
                    Class<?> candidate = Class.forName(key);
                    if (ProfileInstallerInitializer.class.isAssignableFrom(candidate)) {
                        this.initializing.add(candidate);
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new g_2(e);
            }
        }
    }

    public final void initializeComponent(Class component, HashSet inProgress) {
        HashMap results = this.initialized;
        boolean tracing = a.a_2.v();
        try {
            if (tracing) {
                a.a_2.d(component.getSimpleName());
            }
            // Meeting a class again while it is still in progress means a dependency loop, such as
            // A needing B and B needing A. The call fails at once instead of recursing without
            // end.
            if (inProgress.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            } else if (!results.containsKey(component)) {
                inProgress.add(component);
                try {
                    // The component is built through its no-argument constructor; any failure
                    // here, including in the work passed to h_2.a, is wrapped in g_2.
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List list = Collections.EMPTY_LIST;
                    if (!list.isEmpty()) {
                        // Each dependency not yet recorded is initialized first, sharing the same
                        // inProgress set so loops through it are caught.
                        for (Class dependency : (List<Class>) list) {
                            if (!results.containsKey(dependency)) {
                                initializeComponent(dependency, inProgress);
                            }
                        }
                    }
                    Context applicationContext = this.context.getApplicationContext();
                    h_2.a(new f_2(initializer, applicationContext));
                    a0.a_2 result = new a0.a_2(22);
                    // The class leaves the in-progress set only after success, and its result is
                    // then recorded so a later call skips it.
                    inProgress.remove(component);
                    results.put(component, result);
                } catch (Throwable throwable) {
                    throw new g_2(throwable);
                }
            } else {
                results.get(component);
            }
        } finally {
            // The trace section is closed in finally, so this runs on success, on a repeat call
            // and when an exception is thrown.
            Trace.endSection();
        }
    }
}
