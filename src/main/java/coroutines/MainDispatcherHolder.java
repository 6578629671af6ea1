/*
 * Builds one main-thread dispatcher when the class is first loaded and keeps it in a static field.
 * The static block reads an optional system property, walks an iterator of dispatcher factories
 * and requires at least one, then requires the main Looper and wraps a handler on it in the
 * dispatcher. Any throw here fails class initialization, so the first use of the class reports it
 * as ExceptionInInitializerError.
 */
package coroutines;

import android.os.Looper;

import app.collections.ServiceIterator;
import app.handler.MainDispatcher;
import app.handler.MainDispatcherFactory;
import app.handler.MainHandler;
import app.sequence.SequenceImpl;
import app.sequence.SequenceUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherHolder {
    /**
     * Assigned exactly once, at the end of the static block.
     */
    public static final MainDispatcher mainDispatcher;

    static {
        String value;
        int i = CardItem.value;
        Object found = null;

        value = null;
        try {
            // A SecurityException leaves value null, so the class still loads where the property
            // cannot be read.
            value = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (value != null) {
            Boolean.parseBoolean(value);
        }

        Iterator factories;
        try {
            factories = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            // Any failure while building the iterator is rethrown with its cause kept.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        Intrinsics.checkNotNullParameter(factories, "<this>");
        SequenceImpl mc = new SequenceImpl(new ServiceIterator(2, factories));
        Iterator it = SequenceUtils.toIterable(mc).iterator();
        if (it.hasNext()) {
            // Only the first factory is kept; any later ones are walked but never chosen.
            found = it.next();
            if (it.hasNext()) {
                ((MainDispatcherFactory) found).getClass();
                do {
                    ((MainDispatcherFactory) it.next()).getClass();
                } while (it.hasNext());
            }
        }
        MainDispatcherFactory javaDrawable = (MainDispatcherFactory) found;
        if (javaDrawable == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        MainDispatcher dispatcher = new MainDispatcher(MainHandler.createHandler(mainLooper), false);
        mainDispatcher = dispatcher;
    }
}
