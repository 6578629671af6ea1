/*
 * Runs one of two queries on a DeleteStrategy's event store for a transport event, picked by kind.
 * Kind 0 answers whether any event row exists for the event's context. Any other kind runs a
 * MultiCallback inside the store's transaction and returns the result as an Iterable.
 */
package app.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.camera.MultiCallback;

public final class DatabaseTask implements sync.PackInfo {
    public final int kind;
    public final DeleteStrategy helper;
    public final v2.TransportEvent query;

    public DatabaseTask(DeleteStrategy databaseHelper, v2.TransportEvent transportEvent, int kind) {
        this.kind = kind;
        this.helper = databaseHelper;
        this.query = transportEvent;
    }

    @Override // sync.PackInfo
    public final Object execute() {
        switch (this.kind) {
            case 0:
                v2.TransportEvent transportEvent = this.query;
                store.ExecutorQueue eventStore = (store.ExecutorQueue) this.helper.eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    Long contextId = store.ExecutorQueue.getContextId(database, transportEvent);
                    Boolean bool;
                    // An event with no context id cannot have matching rows, so FALSE is returned
                    // without querying.
                    if (contextId == null) {
                        bool = Boolean.FALSE;
                    } else {
                        Cursor cursor = eventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            // LIMIT 1 stops at the first match, and moveToNext is true exactly
                            // when a row exists; the cursor is closed even if reading throws.
                            bool = Boolean.valueOf(cursor.moveToNext());
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marked successful before returning, so endTransaction in the finally block
                    // commits; an exception skips this line and the transaction is rolled back.
                    database.setTransactionSuccessful();
                    return bool;
                } finally {
                    database.endTransaction();
                }
            default:
                store.ExecutorQueue queue = (store.ExecutorQueue) this.helper.eventStore;
                // The value from inTransaction is cast to Iterable, so the callback must produce
                // one.
                return (Iterable) queue.inTransaction(new MultiCallback(queue, 7, this.query));
        }
    }
}
