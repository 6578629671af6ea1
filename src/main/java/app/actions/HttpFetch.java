/*
 * Does one of two jobs, chosen by kind. Kind 0 puts the key and value into a header map. Other
 * kinds send an authenticated GET for key against the base URL passed in, with value going to
 * openAuthConnection. That returns a Pair of the status code and the body, which is read only for
 * 2xx responses. Every received response also records the request and starts any pending sign-out,
 * mark and order sync work. Failures are sorted by how far the request got before failing.
 */
package app.actions;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import app.author.MarkSync;
import app.author.OrderSync;
import app.capture.AppInfo;
import app.capture.FetchFailedException;
import app.capture.TimeoutFetchException;
import app.main.FrameListener;
import app.scheduling.MaintenanceTask;
import app.ui3.ApiClient;
import app.ui3.SignOutStore;
import app.util.AppSettings;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HttpFetch implements Function1 {
    public final int kind;
    public final String key;
    public final String value;

    public HttpFetch(String key, int kind, String value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0 -> {
                    String name = this.key;
                    String value = this.value;

                    Map headers = (Map) obj;
                    Intrinsics.checkNotNullParameter(headers, "it");
                    headers.put(name, value);
                    return Unit.INSTANCE;
                }
                default -> {
                    String pathAndQuery = this.key;
                    String value = this.value;
                    String base = (String) obj;
                    Intrinsics.checkNotNullParameter(base, "base");
                    ApiClient client = ApiClient.INSTANCE;

                    HttpURLConnection connection = null;
                    // These flags record progress so the catch block can tell a connect failure, a
                    // timeout and a failure after a response apart.
                    boolean connected = false;
                    boolean responded = false;
                    try {
                        connection = ApiClient.openAuthConnection(base, pathAndQuery, "GET", value);
                        connection.connect();
                        connected = true;
                        int responseCode = connection.getResponseCode();
                        responded = true;
                        AppInfo info = AppInfo.INSTANCE;
                        // The bookkeeping below runs for every status code, but only once a
                        // response code has been read.
                        AppInfo.recordRequest(base);
                        File signOutFile = SignOutStore.signOutFile;
                        if (SignOutStore.signOutPending) {
                            SignOutStore.flushAsync(false);
                        }

                        FrameListener listener = MarkSync.listener;
                        MarkSync.runPendingFlush();
                        List orderTypes = OrderSync.ORDER_TYPES;
                        if (OrderSync.syncing) {
                            OrderSync.executor().execute(new MaintenanceTask(6));
                        }

                        // The range covers 200 through 299; a 304 or 404 returns the code with a
                        // null body.
                        if (200 <= responseCode && responseCode < 300) {
                            InputStream input = connection.getInputStream();
                            byte[] body;
                            try {
                                Intrinsics.checkNotNull(input);
                                // Reads at most 524288 bytes, which is 512 KiB.
                                body = ApiClient.readUpTo(524288, input);
                            } catch (Throwable error) {
                                // Close the stream, keeping the original failure.
                                AppSettings.closeFinally(input, error);
                                // After closing, the rethrown exception reaches the catch below
                                // with responded true, so it records a failure and returns null,
                                // or becomes a timeout if it was a socket timeout.
                                throw error;
                            }
                            input.close();
                            return new Pair(responseCode, body);
                        }

                        return new Pair(responseCode, null);
                    } catch (Exception error) {
                        // A timeout after connect wins even when a code was already read, for
                        // example while reading the body.
                        if (error instanceof SocketTimeoutException && connected) {
                            throw new TimeoutFetchException(base, error);
                        }
                        if (!responded) {
                            // Raised when no response code was read; connected tells whether
                            // connect() returned first.
                            throw new FetchFailedException(base, connected, error);
                        }
                        AppInfo info = AppInfo.INSTANCE;
                        AppInfo.recordFailure(base);
                        AppInfo.recordCompletion(base);
                        // After a response, failures are recorded and reported as null rather than
                        // thrown.
                        return null;
                    } finally {
                        if (connection != null) {
                            try {
                                // Disconnect always runs, and any error it raises is dropped so it
                                // cannot replace the result or the original failure.
                                connection.disconnect();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // invoke cannot declare checked exceptions, so everything, including the request
            // exceptions above, leaves unchecked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
