/*
 * Finds initializer classes listed in a metadata Bundle and runs each one once, dependencies
 * first. discoverInitializers keeps only metadata keys whose value equals the androidx_startup
 * string resource and whose class is assignable to ProfileInstallerInitializer. It stores them in
 * discovered, then calls doInitialize for each. doInitialize uses a shared pending set to catch
 * cycles and the initialized map to skip classes that have already run.
 */
package app.startup2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.core.IllegalStateError;
import app.dispatch.ErrorCallback;
import app.holder.CameraEvent;
import app.startup.FrameUtils;
import app.startup.StartupTask;

import com.qualaza.app.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {

    public static final Object lock = new Object();
    public static volatile AppInitializer instance = null;

    /**
     * Always the application context, so no shorter-lived context is held for the initializer's
     * lifetime.
     */
    public final Context context;
    /**
     * Filled by discoverInitializers and iterated in HashSet order, so the run order of
     * independent initializers is not fixed.
     */
    public final HashSet discovered;
    /**
     * A key here means the class finished; the value is the ErrorCallback stored on success.
     */
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * pending holds the classes on the current recursion path, so meeting one again means a cycle
     * such as A needs B needs A. That cycle check runs before the inner try, so its
     * IllegalStateException is not wrapped. Construction or scheduling failures are rethrown as
     * IllegalStateError.
     */
    public final void doInitialize(Class clazz, HashSet pending) {
        HashMap initialized = this.initialized;
        boolean tracing = CameraEvent.isTracingEnabled();
        try {
            if (tracing) {
                CameraEvent.beginTraceSection(clazz.getSimpleName());
            }

            if (pending.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize ".concat(clazz.getName()).concat(". Cycle detected."));
            }

            if (!initialized.containsKey(clazz)) {
                pending.add(clazz);

                try {
                    // Needs an accessible no-arg constructor; a reflection failure lands in the
                    // catch below.
                    ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)
                            clazz.getDeclaredConstructor().newInstance();
                    // This initializer declares no dependencies.
                    List<Class> dependencies = Collections.EMPTY_LIST;

                    // Never true with the empty list; when a list is present, unseen dependencies
                    // are run before this class.
                    if (!dependencies.isEmpty()) {
                        Iterator<Class> iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class next = iterator.next();
                            if (!initialized.containsKey(next)) {
                                doInitialize(next, pending);
                            }
                        }
                    }

                    Context context = this.context.getApplicationContext();
                    FrameUtils.postFrame(new StartupTask(initializer, context));

                    ErrorCallback task = (ErrorCallback)
                            new ErrorCallback(29);
                    // The class leaves pending and enters initialized only on success, so a
                    // failing initializer is never recorded as done.
                    pending.remove(clazz);
                    initialized.put(clazz, task);
                    return;
                } catch (Throwable e) {
                    throw new IllegalStateError(e);
                }
            } else {
                initialized.get(clazz);
            }
        } finally {
            Trace.endSection();
        }
    }

    public final void discoverInitializers(Bundle metadata) {
        String startupValue = this.context.getString(R.string.androidx_startup);
        // A null Bundle means nothing is discovered or run.
        if (metadata != null) {
            try {
                HashSet results = new HashSet();
                Iterator<String> i = metadata.keySet().iterator();
                while (i.hasNext()) {
                    String key = i.next();
                    // A missing or non-matching value fails equals and the key is skipped.
                    if (startupValue.equals(metadata.getString(key, null))) {
                        // An unloadable key throws ClassNotFoundException, wrapped below; loadable
                        // classes that are not initializers are ignored.
                        Class type = Class.forName(key);
                        if (ProfileInstallerInitializer.class.isAssignableFrom(type)) {
                            this.discovered.add(type);
                        }
                    }
                }

                // One pending set serves the whole pass. Each class is removed from it on success,
                // so it is empty again between top-level calls.
                for (Class clazz : (HashSet<Class>) discovered) doInitialize(clazz, results);
            } catch (ClassNotFoundException exception) {
                throw new IllegalStateError(exception);
            }
        }
    }
}
