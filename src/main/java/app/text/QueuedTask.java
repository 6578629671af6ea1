package app.text;

import app.ui.ApiClient;
import app.ui.ErrorResponse;
import app.ui.JsonResponse;
import app.ui.Response;
import app.ui.SignOutStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A task queued on an executor; kind 4 sends the kept sign-outs to the server's /logout. */
public final class QueuedTask implements Runnable {
    public final int kind;

    public QueuedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                List tokens;
                // Tokens are read under the lock but sent without it.
                synchronized (SignOutStore.lock) {
                    File file = SignOutStore.signOutFile;
                    tokens = file != null ? SignOutStore.readSignOuts(file) : new ArrayList();
                }
                for (Object token : tokens) {
                    Response r = ApiClient.request("POST", "/logout", null, (String) token);
                    // A JSON reply or a 401 is done for that token: only it leaves the file, which
                    // is re-read so that sign-outs kept meanwhile stay.
                    if (r instanceof JsonResponse || (r instanceof ErrorResponse && ((ErrorResponse) r).status == 401)) {
                        synchronized (SignOutStore.lock) {
                            File file = SignOutStore.signOutFile;
                            if (file != null) {
                                ArrayList remaining = new ArrayList(SignOutStore.readSignOuts(file));
                                remaining.remove(token);
                                SignOutStore.writeSignOuts(file, remaining);
                                SignOutStore.hasSignOuts = !remaining.isEmpty();
                            }
                        }
                        continue;
                    }
                    // No reply stops the run and keeps the rest for a later one; another error
                    // keeps this token and goes on.
                    if (!(r instanceof ErrorResponse)) {
                        break;
                    }
                }
                return;
            default:
                throw new IllegalStateException("QueuedTask kind " + kind);
        }
    }
}
