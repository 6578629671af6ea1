/*
 * Runs one draft job, chosen by mode, against static state in CacheManager and Vision. Mode 0
 * drops thumbnail-owner entries that name the draft. Mode 1 uploads the draft's preview image as a
 * base64 thumbnail when the signed-in account owns it, then updates cache state from the response.
 * Mode 2 schedules a thumbnail fetch, and any other mode fetches a vision model. The two-argument
 * constructor picks the upload.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class DraftTask implements Runnable {
    public final int mode;
    public final String draftId;
    public final Context context;

    public DraftTask(Context context, String id) {
        super();
        this.mode = 1;
        this.context = context;
        this.draftId = id;
    }

    public DraftTask(Context context, String id, int mode) {
        super();
        this.mode = mode;
        this.context = context;
        this.draftId = id;
    }

    @Override
    public final void run() {
        try {
            switch (mode) {
                case 0:
                    // Drop every owner entry that points at this id.
                    final Map<String, String> pruned = new LinkedHashMap();
                    // Copies the kept entries into a new ordered map instead of removing them
                    // during iteration, then saves the whole map back.
                    for (Map.Entry<String, String> entry : CacheManager.loadThumbOwners(context).entrySet()) {
                        if (!kotlin.jvm.internal.Intrinsics.areEqual((String) entry.getValue(), draftId)) {
                            pruned.put(entry.getKey(), entry.getValue());
                        }
                    }
                    CacheManager.saveThumbOwners(context, pruned);
                    break;
                case 1:
                    // Upload the thumbnail of a draft owned by the signed-in account.
                    CacheManager.pendingThumbs.remove(draftId);
                    // pendingThumbs is cleared before any check, so it is cleared even when no
                    // account is signed in or the upload is skipped.
                    final Account acct = AuthService.currentAccount;
                    if (acct != null) {
                        final String id = acct.id;
                        final SharedPreferences prefs = context.getSharedPreferences("qualaza", 0);
                        // parseOwners builds an owner map from the stored local and drafts
                        // strings. When it returns null, ownership falls back to the tagged-owner
                        // map.
                        final Map<String, String> owners = CacheManager.parseOwners(prefs.getString("local", null), prefs.getString("drafts", null));
                        boolean isOwner = false;
                        if (owners == null) {
                            Map<String, String> tagged = CacheManager.loadThumbOwners(context);
                            String threadOwner = (String)tagged.get(draftId);
                            // A draft that is already tagged counts as owned only by that exact
                            // account id. An untagged draft is saved with the current account id
                            // and counted as owned.
                            if (threadOwner != null) {
                                isOwner = threadOwner.equals(id);
                            } else {
                                CacheManager.saveThumbOwners(context, t2.u_2.G((Map)tagged, new kotlin.Pair(draftId, id)));
                                isOwner = true;
                            }
                        } else {
                            isOwner = kotlin.jvm.internal.Intrinsics.areEqual(owners.get(draftId), id);
                        }
                        if (isOwner) {
                            File file = PreviewFiles.previewFile(context, draftId);
                            if (file != null) {
                                byte[] bytes;
                                // A missing file and a read error both leave bytes null, which
                                // ends the job without an upload.
                                try {
                                    if (file.exists()) {
                                        bytes = d3.k_2.E(file);
                                    } else {
                                        bytes = null;
                                    }
                                } catch (Exception ex) {
                                    bytes = null;
                                }
                                if (bytes != null) {
                                    // Flag 2 is Base64.NO_WRAP, so the text has no line breaks.
                                    // The 262144-character limit allows files of up to 196608
                                    // bytes, since base64 turns 3 bytes into 4 characters; larger
                                    // previews are not sent.
                                    String encoded = Base64.encodeToString(bytes, 2);
                                    if (encoded.length() <= 262144) {
                                        // The upload time is recorded before the request and
                                        // removed again only on a NoOpHolder response.
                                        CacheManager.lastModified.put(draftId, System.currentTimeMillis());
                                        // The id is URL-encoded so characters such as slashes or
                                        // spaces cannot split or break the path segment.
                                        String eid = URLEncoder.encode(draftId, "UTF-8");
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eid, "encode(...)");
                                        Response resp = ApiClient.request("PUT", "/drafts/" + p3.k_2.R(eid, "+", "%20") + "/thumb", new JSONObject().put("thumb", encoded), acct.token);
                                        if (resp instanceof JsonResponse) {
                                            // Marks the id as known only if
                                            // CacheManager.lastFetchToken still equals the token
                                            // used for this request.
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(CacheManager.lastFetchToken, acct.token)) {
                                                CacheManager.knownIds = t2.x_2.c0((Set)CacheManager.knownIds, draftId);
                                            }
                                        } else if (resp instanceof ErrorResponse && ((ErrorResponse)resp).code.equals("not_signed_in")) {
                                            ErrorResponse response = (ErrorResponse)resp;
                                            // With no listener registered, the error is dropped.
                                            // Otherwise the listener receives the request's token
                                            // and whether the details named "deleted" as the
                                            // reason.
                                            MainActivityActions cb = CacheManager.listener;
                                            if (cb != null) {
                                                String token = acct.token;
                                                boolean deleted = false;
                                                if (response.code.equals("not_signed_in")) {
                                                    String reason = null;
                                                    JSONObject details = response.details;
                                                    // A reason that is missing, null or empty after
                                                    // processing leaves deleted false.
                                                    if (details != null && details.has("reason") && !details.isNull("reason")) {
                                                        String raw = details.optString("reason", "");
                                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(raw, "optString(...)");
                                                        String trimmed = p3.c_2.l0(raw).toString();
                                                        if (trimmed.length() != 0) {
                                                            reason = trimmed;
                                                        }
                                                    }
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual(reason, "deleted")) {
                                                        deleted = true;
                                                    }
                                                }
                                                cb.invoke(token, Boolean.valueOf(deleted));
                                            }
                                        } else if (resp instanceof NoOpHolder) {
                                            CacheManager.lastModified.remove(draftId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    CacheManager.scheduleThumbFetch(context, draftId);
                    break;
                default:
                    try {
                        // The model is marked ready only when ensureModel returns non-null.
                        // Failures are logged with their message, not rethrown.
                        if (Vision.INSTANCE.ensureModel(context, draftId) != null) {
                            Vision.modelReady.put(draftId, true);
                        }
                    } catch (Throwable t) {
                        Log.w("QualaZa", "vision '" + draftId + "' fetch failed: " + t.getMessage());
                    } finally {
                        // Cleared on success, on a null result and on failure alike, so the id
                        // never stays pending after this job.
                        Vision.pendingDownloads.remove(draftId);
                    }
                    break;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from encoding and JSON building pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable unwrapped: the cast to T is erased, so checked exceptions leave run()
     * unchanged. The RuntimeException return is never produced; it only lets callers write throw
     * before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
