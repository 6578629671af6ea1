/*
 * Keeps a single process-wide ShotGallery, created on the first getService call. It is built from
 * the application context when one exists, so the caller's own context is not retained.
 */
package app.holder;

import android.content.Context;

import app.certs.ShotGallery;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE;
    public ShotGallery service;

    static {
        ServiceHolder holder = new ServiceHolder();
        holder.service = null;
        INSTANCE = holder;
    }

    public static ShotGallery getService(Context context) {
        ServiceHolder holder = INSTANCE;
        // Locking on the singleton ensures the service is created at most once, even when several
        // threads call at the same time.
        synchronized (holder) {
            if (holder.service == null) {
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.service = new ShotGallery(appContext, 2);
            }
            return holder.service;
        }
    }
}
