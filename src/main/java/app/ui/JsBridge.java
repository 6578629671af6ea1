/*
 * Exposes native app functions to the page in a WebView through @JavascriptInterface methods.
 * These calls run on a background thread, so anything touching the activity's views is posted with
 * runOnUiThread, and state shared between calls is changed only while locking state. apiBase,
 * apiTrusted and apiOutcome work as a sequence. The base handed out is remembered for one second,
 * so a trust check right after it tests that same base. A trusted verdict is remembered for one
 * second, so the next apiBase may reuse it. Changes to local records and drafts are stored in the
 * "qualaza" preferences, compared with the previous lists, and drive preview file cleanup.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import app.task.BackgroundTask;

import com.qualaza.app.MainActivity;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the activity it drives and one TrackState shared by the API-base methods; every read or
 * write of that state happens inside synchronized (state).
 */
public final class JsBridge {
    public final MainActivity activity;

    /** Последний выданный base API и кандидат, недавно прошедший проверку доверия. */
    public final TrackState state;

    public JsBridge(MainActivity activity) {
        this.activity = activity;
        // The filter in state is built from a reference to EndpointSelector.isTrusted(String), so
        // state.host.invoke(base) yields the Boolean trust verdict used by apiBase and apiTrusted.
        this.state = new TrackState(new RequestFilter(1, EndpointSelector.INSTANCE, EndpointSelector.class, "isTrusted", "isTrusted(Ljava/lang/String;)Z", 0, 0, 2));
    }

    /** Базовый адрес API для текущего режима — см. {@link EndpointSelector}. */
    @JavascriptInterface
    public final String apiBase() {
        String pick;
        // Starts from the default base for the current mode; a non-null AuthService.currentAccount
        // counts as signed in.
        pick = EndpointSelector.pickBase(AuthService.currentAccount != null);
        long now = System.currentTimeMillis();
        synchronized (this.state) {
            String str = this.state.tag;
            if (str != null) {
                // A candidate saved by apiTrusted counts only if it was saved under one second
                // ago, and a negative gap also discards it. Example: saved at 10000 ms and now
                // 10400 ms gives 400, so it is kept; now 11000 ms gives 1000, so it is dropped.
                long elapsed = now - this.state.lastSeenAt;
                if (0 > elapsed || elapsed >= 1000L) {
                    str = null;
                }
            }
            // The candidate is cleared whether or not it is used, so one trust check can affect at
            // most one apiBase call.
            this.state.tag = null;
            // Недавно одобренный кандидат берётся, только если адрес по умолчанию не доверенный.
            if (str != null && !((Boolean) this.state.host.invoke(pick)).booleanValue()) {
                pick = str;
            }
            // Records what was handed out and when, so apiTrusted and apiOutcome refer to this
            // exact base.
            this.state.name = pick;
            this.state.startedAt = now;
        }
        // A base B is returned as B + "/qualaza/api".
        return pick + "/qualaza/api";
    }

    /** Итог последнего запроса к полученному base. */
    @JavascriptInterface
    public final void apiOutcome(final boolean success) {
        String str;
        synchronized (this.state) {
            // Reads the last issued base without the one-second age check that apiTrusted applies,
            // so an outcome reported late still refers to that base; if nothing was issued yet,
            // the current default is used.
            str = this.state.name;
        }
        if (str == null) {
            str = EndpointSelector.pickBase(AuthService.currentAccount != null);
        }
        final String base2 = str;
        // Runs on a fresh thread so the JavaScript call returns at once; the runnable receives the
        // base and true when the request failed.
        new Thread(new BooleanUiRunnable(base2, !success)).start();
    }

    /** Доверяет ли текущему кандидату на роль адреса API. */
    @JavascriptInterface
    public final boolean apiTrusted() {
        String pick;
        long now = System.currentTimeMillis();
        boolean booleanValue;
        synchronized (this.state) {
            // Tests the base issued by apiBase if it was issued under one second ago, otherwise
            // the current default base.
            String str = this.state.name;
            if (str != null) {
                long elapsed = now - this.state.startedAt;
                if (0 > elapsed || elapsed >= 1000L) {
                    str = null;
                }
                pick = str;
                if (pick == null) {
                    pick = EndpointSelector.pickBase(AuthService.currentAccount != null);
                }
            } else {
                pick = EndpointSelector.pickBase(AuthService.currentAccount != null);
            }
            // A trusted result is saved as the candidate with its time, and an untrusted one
            // clears any earlier candidate, so apiBase only ever sees the latest verdict.
            booleanValue = ((Boolean) this.state.host.invoke(pick)).booleanValue();
            this.state.tag = booleanValue ? pick : null;
            this.state.lastSeenAt = now;
        }
        return booleanValue;
    }

    /**
     * Builds a one-line microphone status from SpectrumAnalyzer's shared fields, checked in
     * priority order.
     */
    @JavascriptInterface
    public final String audioStatus() {
        // A non-empty analyzer status is an error text and takes priority over the level report.
        String error = SpectrumAnalyzer.status;
        if (error.length() > 0) {
            return error;
        }
        // A zero timestamp means no frame has ever arrived.
        if (SpectrumAnalyzer.lastUpdateNanos == 0L) {
            return "микрофон не открыт";
        }
        // Дольше секунды без кадров с микрофона.
        if (System.nanoTime() - SpectrumAnalyzer.lastUpdateNanos > 1000000000L) {
            return "микрофон молчит";
        }
        float levelDb = SpectrumAnalyzer.peakDb;
        // Peaks at or below -98 dB read as silence; louder peaks are rounded to whole decibels.
        String loudness = levelDb <= -98.0F ? "тишина"
                : String.format(Locale.US, "%.0f дБ", Float.valueOf(levelDb));
        // Locale.US keeps a dot as the decimal separator. Example: level 0.4567 and peak -23.4
        // give "уровень 0.46 · -23 дБ".
        return "уровень " + String.format(Locale.US, "%.2f", Float.valueOf(SpectrumAnalyzer.level)) + " · " + loudness;
    }

    @JavascriptInterface
    public final void carryMovieFiles(String from) {
        // A blank source scope falls back to "draft".
        if (StringsKt.isBlank(from)) {
            from = "draft";
        }
        final String scope = from;
        this.activity.runOnUiThread(new BridgeAction(scope, this, 4));
    }

    @JavascriptInterface
    public final void closeEditor() {
        this.activity.runOnUiThread(new WebViewTask(this, 3));
    }

    @JavascriptInterface
    public final void setPreviewPaused(boolean paused) {
        final BooleanUiRunnable action = new BooleanUiRunnable(this, paused, 1);
        this.activity.runOnUiThread(action);
    }

    @JavascriptInterface
    public final void requestThumb() {
        // Only sets a flag on the renderer, directly from the bridge thread; nothing is posted to
        // the UI thread.
        this.activity.getRenderer().previewCaptureRequested = true;
    }

    /** Фиксирует время рендера; нечисловое, бесконечное или отрицательное значение снимает фиксацию. */
    @JavascriptInterface
    public final void debugFreezeTime(String seconds) {
        try {
            VisionRenderer renderer = this.activity.getRenderer();
            // toFloatOrNull gives null for non-numeric text. NaN fails the abs <= MAX_VALUE test
            // and infinities exceed it, so both are dropped along with negatives: "2.5" freezes at
            // 2.5, while "-1" or NaN unfreezes.
            Float value = StringsKt.toFloatOrNull(seconds);
            if (value != null && (!(Math.abs(value.floatValue()) <= Float.MAX_VALUE) || !(value.floatValue() >= 0.0F))) {
                value = null;
            }
            renderer.fixedTime = value;
        } catch (Exception unused) {
        }
    }

    @JavascriptInterface
    public final void onEditorBusy(int count, String label) {
        this.activity.runOnUiThread(new androidx.activity.k_2(count, this, label, 5));
    }

    @JavascriptInterface
    public final void flipCamera() {
        WebViewTask task = new WebViewTask(this, 5);
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public final void onEditorReady() {
        this.activity.runOnUiThread(new WebViewTask(this, 4));
    }

    /** Граф из редактора применяется, только пока открыт редактор. */
    @JavascriptInterface
    public final void onGraph(String json) {
        try {
            // Parsing happens before the mode check, so a parse failure lands in the catch and
            // leaves the current graph untouched.
            EffectGraph def = GraphJsonLoader.parseGraph(json);
            // Outside editor mode the parsed graph is discarded.
            if (this.activity.editorMode) {
                this.activity.editedGraph = def;
                // editedGraph is stored first, so onPublished later publishes the graph the editor
                // sent last.
                this.activity.applyDefinition(def);
            }
        } catch (Exception unused) {
        }
    }

    @JavascriptInterface
    public final String movieFileName(String nodeId) {
        // The picked file's URI is kept in the "qualaza" preferences under a key derived from the
        // node id; with no stored URI the name is empty.
        String uri = this.activity.getSharedPreferences("qualaza", 0).getString(this.activity.movieKey(nodeId), null);
        String str = "";
        if (uri == null) {
            return str;
        }
        ContentResolver resolver = this.activity.getContentResolver();
        Uri parse = Uri.parse(uri);
        return AuthService.displayNameOf(resolver, parse);
    }

    @JavascriptInterface
    public final void onPublished(String name) {
        // The graph is read once and captured here, so a later onGraph cannot change what this
        // publish uses; nothing is published before the editor has sent a graph.
        final EffectGraph def = this.activity.editedGraph;
        if (def == null) {
            return;
        }
        this.activity.runOnUiThread(new BackgroundTask(this, name, def, 13));
    }

    @JavascriptInterface
    public final void onIdentity(String token, String name) throws IOException, NoSuchAlgorithmException {
        AccountRecoveryMode mode;
        Context context = this.activity;
        SharedPreferences sharedPreferences = context.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        // A pending wipe flag uses up this call: the flag is removed, UI task 0 runs, and the
        // given token and name are ignored.
        boolean z = sharedPreferences.getBoolean("pendingIdentityWipe", false);
        if (z) {
            sharedPreferences.edit().remove("pendingIdentityWipe").apply();
            this.activity.runOnUiThread(new WebViewTask(this, 0));
            return;
        }
        // Token and name are trimmed, and empty results become null, so blank input means absent.
        String trimmedToken = StringsKt.trim((CharSequence) token).toString();
        if (trimmedToken.length() == 0) {
            trimmedToken = null;
        }
        final String trimmedName = StringsKt.trim((CharSequence) name).toString();
        String trimmedName2 = trimmedName;
        if (trimmedName2.length() == 0) {
            trimmedName2 = null;
        }
        String str = trimmedToken;
        // Токен, чей SHA-256 есть в списке "acct.retired", не сохраняется как legacy.
        if (str == null) {
            z = false;
        } else {
            Context context2 = this.activity;
            // The token's SHA-256 digest is written as lowercase hex, two digits per byte and 64
            // characters in all, to compare with the entries in "acct.retired".
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            byte[] digest2 = digest.digest(bytes);
            Formatter formatter = new Formatter();
            for (byte b : digest2) {
                formatter.format("%02x", new Object[]{Byte.valueOf(b)});
            }
            final String hex = formatter.toString();
            // From here z means the token is retired; a missing list counts as empty, and
            // unreadable JSON counts as not retired.
            try {
                SharedPreferences prefs = context2.getApplicationContext().getSharedPreferences("qualaza", 0);
                String string = prefs.getString("acct.retired", null);
                if (string == null) {
                    string = "[]";
                }
                JSONArray retired = new JSONArray(string);
                z = false;
                for (int index = 0; index < retired.length(); index++) {
                    if (Objects.equals(retired.optString(index), hex)) {
                        z = true;
                        break;
                    }
                }
            } catch (Exception unused) {
                z = false;
            }
        }
        Account account = AuthService.currentAccount;
        String str3 = account != null ? account.token : null;
        // When signed in, a different or absent token selects RESEND_ACCOUNT and the same token
        // selects IGNORE. When signed out, an absent or retired token selects IGNORE and any other
        // token selects KEEP_LEGACY.
        if (str3 != null) {
            mode = !Objects.equals(str, str3) ? AccountRecoveryMode.RESEND_ACCOUNT : AccountRecoveryMode.IGNORE;
        } else if (str == null || z) {
            mode = AccountRecoveryMode.IGNORE;
        } else {
            mode = AccountRecoveryMode.KEEP_LEGACY;
        }
        // Dispatch goes by ordinal: ordinal 0 returns without doing anything, ordinal 1 posts UI
        // task 1, ordinal 2 stores the identity, and any other ordinal throws.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // Nothing is written when both the stored token and the author name already match,
                // which avoids a needless reload and UI refresh.
                if (Objects.equals(str, AuthService.readToken(this.activity)) && Objects.equals(trimmedName2, AuthService.readAuthorName(this.activity))) {
                    return;
                }
                MainActivity mainActivity = this.activity;
                // A null token or name passed to putString removes that key; the account state is
                // reloaded from the new values before UI task 2 is posted.
                AuthService.getPrefs(mainActivity).edit().putString("token", str).putString("authorName", trimmedName2).apply();
                AuthService.loadAccountState(this.activity);
                this.activity.runOnUiThread(new WebViewTask(this, 2));
                return;
            }
            this.activity.runOnUiThread(new WebViewTask(this, 1));
            return;
        }
    }

    @JavascriptInterface
    public final void onLocalChanged(String json) {
        // Blank JSON becomes null, which removes the "local" key when stored.
        String normalized = StringsKt.trim((CharSequence) json).toString();
        if (normalized.length() == 0) {
            normalized = null;
        }
        Context ctx = this.activity;
        SharedPreferences prefs = ctx.getSharedPreferences("qualaza", 0);
        // The previous list must be parsed before the new JSON overwrites it, or there would be
        // nothing to compare against.
        Iterable<PendingUpload> before = AuthService.parseLocal(prefs.getString("local", null));
        prefs.edit().putString("local", normalized).apply();

        Iterable<PendingUpload> after = AuthService.parseLocal(normalized);

        // Collects the tags present before and absent now; duplicates in the old list stay
        // duplicated. Example: old tags a, b, c and new tag b give a and c.
        Set<String> survivors = new HashSet<>();
        for (PendingUpload u : after) {
            survivors.add(u.tag);
        }

        List<String> priorTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(before, 10));
        for (PendingUpload u : before) {
            priorTags.add(u.tag);
        }

        ArrayList<String> purgedTags = new ArrayList<>();
        for (String t : priorTags) {
            if (!survivors.contains(t)) {
                purgedTags.add(t);
            }
        }
        // apply() updates the in-memory preferences at once, so the cleanup pairs the new local
        // list with the stored drafts.
        syncIdsWithDrafts(normalized, prefs.getString("drafts", null));
        CacheManager.requestSync(ctx);
        // Thumbnails of the removed tags are handled on the UI thread.
        this.activity.runOnUiThread(new ThumbRemovalTask(purgedTags, this, 0));
    }

    @JavascriptInterface
    public final void onDraftsChanged(String json) {
        Context ctx = this.activity;
        SharedPreferences prefs = ctx.getSharedPreferences("qualaza", 0);
        Iterable<DraftEntry> before = AuthService.parseDrafts(prefs.getString("drafts", null));
        String normalized = StringsKt.trim((CharSequence) json).toString();
        if (normalized.length() == 0) {
            normalized = null;
        }
        // Storing also removes the single "draft" key, so only the "drafts" list remains.
        prefs.edit().putString("drafts", normalized).remove("draft").apply();
        Iterable<DraftEntry> after = AuthService.parseDrafts(normalized);

        Set<String> survivors = new HashSet<>();
        for (DraftEntry d : after) survivors.add(d.id);

        List<String> priorIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(before, 10));
        for (DraftEntry d : before) priorIds.add(d.id);

        // Example: old ids x and y with new id y leave x orphaned.
        ArrayList<String> orphaned = new ArrayList<>();
        for (String id : priorIds) {
            if (!survivors.contains(id)) {
                orphaned.add(id);
            }
        }
        // Cleanup pairs the stored local list with the new drafts.
        syncIdsWithDrafts(prefs.getString("local", null), normalized);
        CacheManager.requestSync(ctx);
        this.activity.runOnUiThread(new ThumbRemovalTask(orphaned, this, 1));
    }

    @JavascriptInterface
    public final void moveMovieScope(String from, String to) {
        // Blank scopes, or moving a scope onto itself, do nothing.
        if (StringsKt.isBlank(from) || StringsKt.isBlank(to) || from.equals(to)) {
            return;
        }
        final String str = from;
        final String str2 = to;
        this.activity.runOnUiThread(new BackgroundTask(this, str, str2, 14));
    }

    /** Оставляет файлы только для живых локальных записей и черновиков. */
    public final void syncIdsWithDrafts(String activeSerializedList, String draftBatchJson) {
        MainActivity activity = this.activity;
        // Any parse or file error ends the whole cleanup silently, so if the local JSON cannot be
        // parsed neither deletion pass runs.
        try {
            ArrayList<String> localIds = new ArrayList<>();
            // A null local list counts as an empty array; elements that are not objects are
            // skipped, and an object without "id" adds "" because optString defaults to an empty
            // string.
            JSONArray array = new JSONArray(activeSerializedList == null ? "[]" : activeSerializedList);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    String id = object.optString("id");
                    if (id != null) {
                        localIds.add(id);
                    }
                }
            }
            Iterable<DraftEntry> drafts = AuthService.parseDrafts(draftBatchJson);
            Set<String> localIdSet = CollectionsKt.toSet(localIds);
            // Keep set for the first pass: the local ids plus "draft:" and each draft id. Example:
            // local id a and draft x keep a and draft:x.
            ArrayList<String> draftKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(drafts, 10));
            for (DraftEntry d : drafts) {
                draftKeys.add("draft:".concat(d.id));
            }
            PreviewFiles.deleteStalePreviews(activity, new HashSet<>(SetsKt.plus(localIdSet, draftKeys)), false);
            // The second pass keeps the PreviewFiles.draftKey scopes of the current draft ids,
            // with the final flag true; the drafts JSON is parsed again for it.
            Iterable<DraftEntry> currentDrafts = AuthService.parseDrafts(draftBatchJson);
            HashSet<String> draftIds = new HashSet<>();
            for (DraftEntry d : currentDrafts) {
                draftIds.add(d.id);
            }
            HashSet<String> draftScopes = new HashSet<>();
            for (String id : draftIds) {
                draftScopes.add(PreviewFiles.draftKey(id));
            }
            PreviewFiles.deleteStalePreviews(activity, draftScopes, true);
        } catch (Exception unused) {
        }
    }

    @JavascriptInterface
    public final String accountJson() throws JSONException {
        // Every call clears pendingSource on the activity, even when no account is signed in.
        this.activity.pendingSource = null;
        Account account = AuthService.currentAccount;
        if (account != null) {
            // Puts token, id, name, email and terms in one JSON object; when signed out the result
            // is an empty string.
            String jSONObject = new JSONObject().put("token", account.token).put("id", account.id).put("name", account.name).put("email", account.email).put("terms", account.terms).toString();
            return jSONObject;
        }
        return "";
    }

    @JavascriptInterface
    public final void resetChop(String id) {
        try {
            // Queues the node id on the renderer; any failure is swallowed.
            this.activity.getRenderer().pendingNodeIds.add(id);
        } catch (Exception unused) {
        }
    }

    @JavascriptInterface
    public final void requestSignIn(String reason) {
        this.activity.runOnUiThread(new BridgeAction(this, reason, 3));
    }

    @JavascriptInterface
    public final void openExternalLink(String url) {
        this.activity.runOnUiThread(new BridgeAction(this, url, 5));
    }

    @JavascriptInterface
    public final void onParam(String id, String name, String value) {
        try {
            VisionRenderer renderer = this.activity.getRenderer();
            // A non-numeric value throws before the renderer is marked dirty, so nothing changes.
            float parseFloat = Float.parseFloat(value);
            NodeGraph nodeGraph = renderer.currentGraph;
            // A missing graph or an unknown node id skips the update, but the renderer is still
            // marked dirty.
            if (nodeGraph != null) {
                NodeDescriptor nodeDescriptor = (NodeDescriptor) nodeGraph.index.get(id);
                if (nodeDescriptor != null) {
                    nodeDescriptor.params.put(name, parseFloat);
                }
            }
            renderer.dirty.set(true);
        } catch (Exception unused) {
        }
    }

    @JavascriptInterface
    public final String hiddenAuthors() {
        SharedPreferences prefs = PrefsHolder.prefs;
        // Decoding and then encoding returns the stored set in the form encodeIdSet produces;
        // without preferences the set is decoded from null.
        return AuthService.encodeIdSet(AuthService.decodeIdSet(prefs != null ? prefs.getString("hiddenAuthors", null) : null));
    }

    @JavascriptInterface
    public final void hideAuthor(String authorId) {
        // Blank ids are ignored, with no UI action.
        if (StringsKt.isBlank(authorId)) {
            return;
        }
        String id = StringsKt.trim((CharSequence) authorId).toString();
        if (id.length() != 0) {
            SharedPreferences sharedPreferences = PrefsHolder.prefs;
            String string = sharedPreferences != null ? sharedPreferences.getString("hiddenAuthors", null) : null;
            // The trimmed id is added to the stored set, so hiding the same author twice leaves
            // one entry.
            final Set<String> updatedSet = SetsKt.plus(AuthService.decodeIdSet(string), (String) id);
            SharedPreferences sharedPreferences2 = PrefsHolder.prefs;
            // With no preferences loaded the set is not saved, though the UI action still runs.
            if (sharedPreferences2 != null) {
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString("hiddenAuthors", AuthService.encodeIdSet(updatedSet));
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
        }
        final String str = authorId;
        // The UI action receives the original, untrimmed authorId.
        this.activity.runOnUiThread(new BridgeAction(this, str, 0));
    }

    @JavascriptInterface
    public final void setMovieScope(String scope) {
        final String scope2 = scope;
        this.activity.runOnUiThread(new BridgeAction(scope2, this, 1));
    }

    @JavascriptInterface
    public final void pickMovieFile(String nodeId) {
        this.activity.runOnUiThread(new BridgeAction(this, nodeId, 2));
    }

    @JavascriptInterface
    public final String visionStatus(String kind) {
        String str2;
        // Results, statuses and details are read under one lock on Vision.INSTANCE.
        synchronized (Vision.INSTANCE) {
            // "face" означает ту лицевую задачу, что сейчас активна.
            if (kind.equals("face")) {
                kind = Vision.activeTask;
            }
            Clip clip = (Clip) Vision.results.get(kind);
            LoadState r2 = (LoadState) Vision.statuses.get(kind);
            // A kind with no recorded status is treated as IDLE.
            if (r2 == null) {
                r2 = LoadState.IDLE;
            }
            // Ordinals 0 to 3 select the not-started, downloading, ready and failed texts; ready
            // appends a detail for the kind to the status line.
            switch (r2.ordinal()) {
                case 0:
                    str2 = "модель ещё не запускалась";
                    break;
                case 1:
                    str2 = "скачивается модель…";
                    break;
                case 2:
                    String statusLine = Vision.statusLine(kind);
                    String detail;
                    if (kind.equals("segment")) {
                        // The share of the frame taken by a person scales flags from 0..255 to a
                        // percent with integer division: flags 128 gives 12800 / 255 = 50%.
                        detail = (clip != null ? clip.data : null) == null
                                ? "модель готова, кадра ещё нет"
                                : "человек в кадре: " + clip.flags * 100 / 255 + "%";
                    } else if (kind.equals("face") || kind.equals("facebox")) {
                        // Both face kinds report the item count as faces; every other kind reports
                        // it as hands.
                        detail = "лиц в кадре: " + (clip != null ? clip.items.size() : 0);
                    } else {
                        detail = "рук в кадре: " + (clip != null ? clip.items.size() : 0);
                    }
                    str2 = statusLine + detail;
                    break;
                case 3:
                    // A failure without a stored detail still reports the prefix, with an empty
                    // reason.
                    str2 = (String) Vision.statusDetails.get(kind);
                    if (str2 == null) {
                        str2 = "";
                    }
                    str2 = "не работает: " + str2;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return str2;
    }
}
