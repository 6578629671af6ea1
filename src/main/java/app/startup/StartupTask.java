/*
 * Each instance runs one step on whatever thread calls run(). Steps 0 and 1 only build the next
 * StartupTask and pass it on, so one run of step 0 ends with step 2 on a background thread. Step 3
 * and any other number instead refresh the owners of the thumbnails (ThumbnailOwnerCache).
 */
package app.startup;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.checks.Checks;
import app.ui3.ThumbnailOwnerCache;

/**
 * Runs one of several startup steps, selected by {@code mode}.
 *
 * <p>Modes 0 to 2 chain into each other: 0 schedules a delayed post on the main looper, 1 moves the work to a
 * background executor and 2 writes the profile.
 */
public final class StartupTask implements Runnable {
    /** The step to run */
    public final int mode;

    /** The {@code Context} object */
    public final Context context;

    public StartupTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0: {
                // On API 28 and above the handler comes from HandlerCompat.createAsync; older versions
                // use a plain Handler on the same main looper.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // Wait five seconds plus a random extra of up to one second
                int extraDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupTask(context, 1), extraDelay + 5000);
                return;
            }
            case 1:
                // With core size 0, at most one thread and a 0 ms keep-alive, the single worker
                // exits as soon as step 2 finishes.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new StartupTask(context, 2));
                return;
            case 2:
                // Writes on this thread, without diagnostics and without forcing a write.
                ProfileInstaller.writeProfile(context);
                return;
            case 3: {
                Checks.checkNotNull(context);
                ThumbnailOwnerCache.refreshThumbs(context);
                return;
            }
            default:
                // Unlike step 3, an unmatched step clears the pending flag of the delayed refresh
                // before refreshing and skips the null check on the context.
                ThumbnailOwnerCache.refreshPending = false;
                ThumbnailOwnerCache.refreshThumbs(context);
                return;
        }
    }

    public StartupTask(ProfileInstallerInitializer initializer, Context context) {
        // Always starts at step 0, so this constructor begins the whole delayed chain.
        mode = 0;
        this.context = context;
    }
}
