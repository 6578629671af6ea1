/*
 * Runs one of four background jobs chosen by operation, all keyed by name: fetching a vision
 * model, dropping thumbnail owner entries, uploading a draft thumbnail, or scheduling a delayed
 * download. Any throwable, checked or not, escapes run unchanged through rethrow. The two-argument
 * constructor always selects the upload job.
 */
package vision;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import app.actions.CoverCache;
import app.main.FrameListener;
import app.ui.Vision;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.ApiClient;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.AuthText;
import app.ui3.EmptyResult;
import app.ui3.JsonResult;
import app.ui3.ThumbnailOwnerCache;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    public final int operation;
    public final Context context;
    public final String name;

    public BackgroundTask(int op, Context context, String name) {
        this.operation = op;
        this.context = context;
        this.name = name;
    }

    @Override
    public final void run() {
        try {
            switch (operation) {
                case 0: {
                    Context context = this.context;
                    String name = this.name;
                    Set lk = Vision.pendingDownloads;
                    try {
                        // A non-null result from ensureModel marks the model ready. A null result
                        // or a failure leaves it unmarked, and failures are only logged. finally
                        // always removes name from downloading once this job ends.
                        if (Vision.INSTANCE.ensureModel(context, name) != null) {
                            Vision.modelReady.put(name, true);
                        }
                    } catch (Throwable throwable) {
                        Log.w("QualaZa", "vision '" + name + "' fetch failed: " + throwable.getMessage());
                    } finally {
                        lk.remove(name);
                    }
                    break;
                }
                case 1: {
                    Context context = this.context;
                    String name = this.name;
                    Intrinsics.checkNotNull(context);
                    Map owners = ThumbnailOwnerCache.loadThumbOwners(context);
                    Map kept = new LinkedHashMap();
                    Set<Map.Entry> entries = owners.entrySet();

                    // Copies every entry whose owner is not name into a LinkedHashMap that keeps
                    // the original order, then saves it back. If nothing matches, the same mapping
                    // is rewritten.
                    for (Map.Entry kv : entries) {
                        if (!Intrinsics.areEqual((String) kv.getValue(), name)) {
                            kept.put(kv.getKey(), kv.getValue());
                        }
                    }

                    ThumbnailOwnerCache.saveThumbOwners(context, kept);
                    break;
                }
                case 2: {
                    String key = this.name;
                    Context context = this.context;
                    // The pending mark is cleared first, before any check that may end the job
                    // early.
                    ThumbnailOwnerCache.pendingDownloads.remove(key);
                    final Account act = AccountManager.current;
                    if (act != null) {
                        String actId = act.id;
                        SharedPreferences sp =
                                context.getSharedPreferences("qualaza", 0);
                        // The upload goes ahead only when the owner recorded for key in the local
                        // and drafts lists equals the signed-in account's id.
                        Map map =
                                ThumbnailOwnerCache.parseOwners(sp.getString("local", null), sp.getString("drafts", null));
                        String recorded = map != null ? (String) map.get(key) : null;
                        if (Intrinsics.areEqual(recorded, actId)) {
                            File file = CoverCache.localPreviewFile(context, key);
                            if (file != null) {
                                byte[] data = null;
                                try {
                                    if (file.exists()) {
                                        data = FilesKt.readBytes(file);
                                    }
                                } catch (Exception e) {
                                    // an unreadable preview is simply not uploaded
                                }
                                if (data != null) {
                                    // Flag 2 is Base64.NO_WRAP, which gives one line with no line
                                    // breaks.
                                    String base64 = Base64.encodeToString(data, 2);
                                    // The limit counts encoded characters, 262,144, which is about
                                    // 196,608 raw bytes. A 200,000-byte preview encodes to 266,668
                                    // characters and is not sent.
                                    if (base64.length() <= 256 * 1024) {
                                        // The fetch time is recorded before the request. It is
                                        // kept after a JSON reply or an error and removed only on
                                        // an empty result.
                                        ThumbnailOwnerCache.fetchTimes.put(key, System.currentTimeMillis());
                                        String token = act.token;
                                        ApiResult result =
                                                ApiClient.INSTANCE.send("PUT", androidx.activity.m_2.A("/drafts/", ApiClient.encodePathSegment(key),
                                                "/thumb"), new JSONObject().put("thumb", base64), token, (String) null);
                                        if (result instanceof JsonResult) {
                                            // The key joins draftThumbIds only if lastUserId still
                                            // equals the token used for the request. The set is
                                            // replaced, not changed in place.
                                            if (Intrinsics.areEqual(ThumbnailOwnerCache.lastUserId, token)) {
                                                ThumbnailOwnerCache.draftThumbIds =
                                                        SetsKt.plus((Set<String>) ThumbnailOwnerCache.draftThumbIds, key);
                                            }
                                        } else if (result instanceof ApiError && ((ApiError) result).code.equals(
                                                "not_signed_in")) {
                                            // A not_signed_in error is reported to the owner
                                            // listener, if one is set, with the token and whether
                                            // it marks a deleted account.
                                            FrameListener ol = ThumbnailOwnerCache.ownerListener;
                                            if (ol != null) {
                                                ol.notifyAuthState(token, AuthText.isDeletedAccount(result));
                                            }
                                        } else if (result instanceof EmptyResult) {
                                            ThumbnailOwnerCache.fetchTimes.remove(key);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default: {
                    Context context = this.context;
                    String name = this.name;
                    Intrinsics.checkNotNull(context);
                    ThumbnailOwnerCache.scheduleDelayedDownload(context, name);
                }
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }

    /**
     * Shortcut for the thumbnail upload job, operation 2.
     */
    public BackgroundTask(Context context, String name) {
        this.operation = 2;
        this.name = name;
        this.context = context;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
