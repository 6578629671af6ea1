/*
 * The critical section that kind 0 of TaskRunnable hands to the guard: kind 0 stores the
 * decorated event under its transport context and asks the work scheduler for one upload attempt.
 */
package app.client;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PersistTask implements SynchronizationGuard.CriticalSection<Object> {
    public final ClientConfig config;
    public final TransportContext context;
    public final EventInternal event;
    public final int kind;

    public PersistTask(ClientConfig config, TransportContext context, EventInternal event, int kind) {
        this.config = config;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        config.clientStore.persist(context, event);
        config.lifecycleOwner.schedule(context, 1);
        return null;
    }
}
