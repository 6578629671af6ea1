/*
 * Keeps a small JSON array of user ids in a no-backup file, which init locates once and
 * removeSignOut reads and replaces under a shared lock. signOutPending records that the stored
 * list was non-empty at startup or has just been rewritten. flushAsync submits MaintenanceTask(14)
 * to the lazily obtained executor, at most once a minute unless the caller asks for an immediate
 * run, and removeSignOut always asks for one.
 */
package app.ui3;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

import app.capture2.ValueFactory;
import app.scheduling.MaintenanceTask;

// Keeps the ids of recent sign-outs in a private file that is not backed up.
public abstract class SignOutStore {
    /**
     * Guards the one-time file setup and each read-modify-write of the file, so two removals never
     * overwrite each other's changes.
     */
    public static final Object lock = new Object();
    private static final long FLUSH_INTERVAL_MS = 60_000L;

    // Created lazily on first use.
    public static final a6.j_2 executor = new a6.j_2(new ValueFactory(26));

    public static volatile File signOutFile;
    public static volatile boolean signOutPending;
    /**
     * Written only by flushAsync and zero at start, so the first non-immediate call always
     * submits.
     */
    public static volatile long lastFlushMillis;

    public static void init(Context context) {
        // The unlocked test skips the lock once the file is set; the locked re-check stops two
        // first callers from both reading the file.
        if(signOutFile != null) return;
        synchronized(lock) {
            if(signOutFile == null) {
                final File file = new File(context.getApplicationContext().getNoBackupFilesDir(), "signout.json");
                // The flag is set before signOutFile is published, so any thread that sees a
                // non-null file also sees the flag.
                signOutPending = !readSignOuts(file).isEmpty();
                signOutFile = file;
            }
        }
    }

    public static void flushAsync(boolean immediate) {
        final long now = System.currentTimeMillis();
        if(!immediate) {
            // Skip when the last flush was less than a minute ago.
            final long elapsed = now - lastFlushMillis;
            // Example: a flush 30 000 ms ago gives elapsed 30 000 and returns early, while 60 000
            // submits. A negative elapsed, as from a clock set backwards, never throttles.
            if(elapsed >= 0L && elapsed < FLUSH_INTERVAL_MS) return;
        }
        // The stamp is set before submitting, so calls arriving while the task is queued are
        // throttled.
        lastFlushMillis = now;
        ((ExecutorService)executor.getValue()).execute(new MaintenanceTask(14));
    }

    public static List parseSignOuts(String text) {
        // Keeps distinct, trimmed, non-empty string entries; anything unreadable yields an empty list.
        if(!x6.h_2.x0(text)) try {
            final JSONArray array = new JSONArray(text);
            final ArrayList ids = new ArrayList();
            final int count = array.length();
            for(int i = 0; i < count; i++) {
                final Object value = array.opt(i);
                // Numbers, nulls and nested values become null here and are dropped; contains
                // keeps each id once, in first-seen order.
                final String id = value instanceof String ? (String)value : null;
                final String trimmed = id == null ? null : x6.h_2.N0(id).toString();
                if(trimmed != null && trimmed.length() > 0 && !ids.contains(trimmed)) ids.add(trimmed);
            }
            return ids;
        } catch(Exception ignored) {}
        // Reached when x6.h_2.x0(text) is true or parsing throws.
        return kotlin.collections.CollectionsKt.emptyList();
    }

    public static List readSignOuts(File file) {
        try {
            // A missing file or a read failure falls back to the same value parseSignOuts returns
            // for bad text.
            if(file.exists()) return parseSignOuts(l6.k_2.U(file));
        } catch(Exception ignored) {}
        return kotlin.collections.CollectionsKt.emptyList();
    }

    // The account that took over the panes in a session swap for another user.
    public static volatile String paneOwner;

    public static void claimPanes(Context context, String accountId) {
        paneOwner = accountId;
    }

    public static void removeSignOut(Context context, String googleUserId) {
        init(context);
        synchronized(lock) {
            File file = signOutFile; if(file == null) return;
            final ArrayList ids = new ArrayList();
            final Iterator it = readSignOuts(file).iterator();
            while(it.hasNext()) {
                final String id = (String)it.next();
                // Every stored entry equal to googleUserId per kotlin.jvm.internal.Intrinsics.areEqual is dropped before the list
                // goes through the b6.l_2 calls with 8.
                if(!kotlin.jvm.internal.Intrinsics.areEqual(id, googleUserId)) ids.add(id);
            }
            final List orderedIds = b6.l_2.c1(b6.l_2.W0(ids, googleUserId), 8);
            writeSignOuts(file, orderedIds);
            signOutPending = true;
        }
        // Runs outside the lock and bypasses the one-minute throttle.
        flushAsync(true);
    }

    public static void writeSignOuts(File file, List ids) {
        try {
            // An empty list removes the file instead of writing an empty array, so readSignOuts
            // later finds no file.
            if(ids.isEmpty()) {
                file.delete();
                return;
            }
            // Write to a side file first, then swap it in.
            final File pending = new File(file.getParentFile(), "signout.json.part");
            l6.k_2.W(pending, new JSONArray((Collection)ids).toString());
            // If the side-file write throws, these steps are skipped and the old file stays in
            // place.
            file.delete();
            pending.renameTo(file);
        } catch(Exception e) {
            // Only the exception class name is logged; the caller gets no signal that the write
            // failed.
            Log.w("QualaZa", "sign-out not kept (" + e.getClass().getSimpleName() + ")");
        }
    }
}
