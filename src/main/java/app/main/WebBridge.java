/*
 * Connects the editor web page's JavaScript calls to the hosting activity. Every interface method
 * first calls isReady, so a destroyed activity or a page off the editor URL gets an empty or
 * default answer. Most methods do no work themselves: they wrap their arguments in a task object
 * with an integer selector and post it to the UI thread, or start a new thread for file and
 * network work. A few read or write shared preferences directly, or set renderer fields from the
 * calling thread. apiBase, apiTrusted and apiOutcome share baseCache under its lock, and
 * onDraftsChanged and onLocalChanged both end in syncDrafts.
 */
package app.main;

import android.content.SharedPreferences;
import android.os.Handler;

import app.core.IllegalStateError;
import app.actions.CoverCache;
import app.actions.CssCard;
import app.actions.EditorLauncher;
import app.actions.FadeController;
import app.actions.MultiModeAction;
import app.actions.SessionRecord;
import app.actions.ShareLaunchTask;
import app.actions.UiActionTask;
import kotlin.collections.CollectionsKt;
import app.camera.AppHelper;
import app.rotation.ScreenRotation;
import com.google.mediapipe.tasks.core.Delegate;
import com.qualaza.app.MainActivity;
import app.gallery.TaskRunner3;
import app.ui.EffectGraph;
import effects.GraphLoader;
import app.ui.DraftEntry;
import app.ui.ItemUtils;
import app.ui.NodeDescriptor;
import app.ui.NodeGraph;
import app.ui.OwnedRecord;
import app.author.HiddenAuthors;
import app.author.MarkList;
import app.author.MarkSync;
import app.author.OrderTask;
import app.author.PreferenceStore;
import app.author.PresetRepository;
import app.media.BackgroundTask;
import app.media2.MediaInfo;
import app.media2.MovieCache;
import app.media2.StateHolder;
import app.media2.TransferState;
import app.startup.DrawUtils;
import app.capture.AppInfo;
import app.audio.SpectrumAnalyzer;
import m0.AppSettings;
import app.pack.PackActions;
import app.render.FrameStats;
import app.ui.VisionRenderer;
import kotlin.jvm.internal.Intrinsics;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.animation.MotionUtils;
import app.recording.FlagRunnable;
import app.image.BitmapLoader;
import kotlin.collections.IntIterator;
import app.ui.Clip;
import app.ui.LoadState;
import app.ui.Vision;
import app.ui3.Account;
import app.ui3.AccountManager;
import app.ui3.LegacyAccountChoice;
import app.ui3.SessionTokens;
import app.ui3.ThumbnailOwnerCache;
import app.trace.TraceRecorder;
import app.text.NumberParser;
import app.text.StringUtils;
import app.net.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

// JavaScript bridge for the editor page. Interface calls arrive off the main
// thread, so anything touching Activity UI goes through activity.runOnUiThread.
public final class WebBridge {
  // Last API host handed out and the last one that passed the trust check, each with its time.
  public final SessionRecord baseCache = new SessionRecord(host -> AppInfo.isTrusted((String) host));
  /**
   * All the state the bridge acts on lives on this activity; besides baseCache the bridge keeps
   * nothing of its own between calls.
   */
  public final MainActivity activity;

  public WebBridge(MainActivity activity) {
    this.activity = activity;
  }

  // Answers only while the activity lives and its loaded URL passes the editor check.
  public final boolean isReady() {
    MainActivity a = activity;
    // The destroyed check comes first, so a torn-down activity never reaches the editor URL check.
    if (a.isDestroyed()) return false;
    // The URL is read on every call, so once the WebView navigates to a non-editor page all calls
    // get their defaults.
    return EditorLauncher.isEditorUrl(a.editorUrl);
  }

  /**
   * Answers "" with no signed-in account. Otherwise it answers the account as JSON, and the flag
   * passed to toJson is true unless the token is inside its swap window at the current wall-clock
   * time.
   */
  @android.webkit.JavascriptInterface
  public final String accountJson() {
    if (!isReady()) return "";
    // The pending account is cleared before the lookup, even when the answer turns out empty.
    activity.pendingSource = null;
    AccountManager am = AccountManager.instance;
    Account acct = AccountManager.current;
    return acct != null ? AccountManager.toJson(acct, !SessionTokens.isInSwapWindow(acct.token, System.currentTimeMillis())) : "";
  }

  // API base for the page: the resolved host, or the host apiTrusted vouched
  // for within the last second when the resolved one fails the trust check.
  @android.webkit.JavascriptInterface
  public final String apiBase() {
    if (!isReady()) return "";
    SessionRecord c = baseCache;
    AppInfo appInfo = AppInfo.INSTANCE;
    AccountManager am = AccountManager.instance;
    // Which host resolves depends on whether an account is signed in.
    String host = appInfo.resolveHost(AccountManager.current != null);
    long now2 = System.currentTimeMillis();
    synchronized(c) {
      String str = c.label;
      // A trusted host from apiTrusted counts only if it was stored 0 to 999 ms ago. For example,
      // stored at 5000 and read at 5600 it is used; read at 6000 it is not. A negative gap from a
      // clock moving back also drops it.
      String validCached = str != null && now2 - c.endTime >= 0 && now2 - c.endTime < 1000 ? str : null;
      // The label is cleared on every call, so one trust result can be used by at most one apiBase
      // call.
      c.label = null;
      // The trust function runs only when a cached host exists. The cached host replaces the
      // resolved one only when the resolved host fails the check.
      String str2 = validCached != null && !(Boolean) c.source.invoke(host) ? validCached : host;
      // The host handed out and its time are kept for apiTrusted (which uses them for one second)
      // and for apiOutcome (which has no time limit).
      c.name = str2;
      c.startTime = now2;
      // The path is appended to the chosen host, so the page gets the host followed by
      // "/qualaza/api".
      return str2.concat("/qualaza/api");
    }
  }

  // Cuts the URL down to scheme and host and reports it on a background thread.
  @android.webkit.JavascriptInterface
  public final void apiCut(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    if (!isReady()) return;
    String raw = StringUtils.trim(url).toString();
    // Finds where the host begins; the search is not case-sensitive.
    int schemeAt = StringUtils.indexOf(raw, "://", 0, false, 6);
    // With no "://" the host is taken to start at index 0.
    int i = schemeAt < 0 ? 0 : schemeAt + 3;
    // The host ends at the first '/', '?' or '#' after it, so a port such as ":8080" stays in the
    // result.
    int endAt = StringUtils.indexOfAny(raw, new char[]{'/', '?', '#'}, i, false);
    String str = endAt >= 0 ? raw.substring(0, endAt) : raw;
    Intrinsics.checkNotNullExpressionValue(str, "substring(...)");
    // The caller does not wait for the task, and no result returns to the page.
    new Thread(new OrderTask(str, 3)).start();
  }

  // Reports the page's outcome for the host apiBase last handed out, or the
  // resolved host when none was.
  @android.webkit.JavascriptInterface
  public final void apiOutcome(boolean confirmed) {
    if (!isReady()) return;
    SessionRecord c = baseCache;
    String str;
    // The lock is held only to read the host, and it is released before the thread starts.
    synchronized(c) {
      str = c.name;
    }
    String host = str;
    // apiOutcome only reads name; in the shown code only apiBase writes it, so before the first
    // apiBase call the host is resolved fresh.
    if (host == null) {
      AccountManager am = AccountManager.instance;
      AppInfo appInfo = AppInfo.INSTANCE;
      host = appInfo.resolveHost(AccountManager.current != null);
    }
    // The outcome flag and host go to a new thread. The page gets no answer and no ordering
    // against other reports.
    new Thread(new FlagRunnable(host, confirmed)).start();
  }

  // Whether the host handed out within the last second (else the resolved
  // host) passes the trust check; a trusted host is remembered for apiBase.
  @android.webkit.JavascriptInterface
  public final boolean apiTrusted() {
    if (!isReady()) return false;
    SessionRecord c = baseCache;
    long now2 = System.currentTimeMillis();
    synchronized(c) {
      String str2 = c.name;
      // A stored host older than one second, or stamped in the future, is ignored. Example:
      // apiBase at 1000 and apiTrusted at 1500 checks that host; apiTrusted at 2100 resolves a
      // fresh one.
      if (str2 != null && (now2 - c.startTime < 0 || now2 - c.startTime >= 1000)) {
        str2 = null;
      }
      if (str2 == null) {
        AppInfo appInfo = AppInfo.INSTANCE;
        AccountManager am = AccountManager.instance;
        str2 = appInfo.resolveHost(AccountManager.current != null);
      }
      // The check runs while holding the lock, so a concurrent apiBase waits until label and
      // endTime are both updated.
      boolean trusted = (Boolean) c.source.invoke(str2);
      // A failed check clears any earlier trusted host. endTime is updated either way, so apiBase
      // measures its one second from this call.
      c.label = trusted ? str2 : null;
      c.endTime = now2;
      if (trusted) return true;
    }
    return false;
  }

  // Microphone state for the editor: the analyzer's own message if it has
  // one, else whether the microphone is open and talking, else the level.
  @android.webkit.JavascriptInterface
  public final String audioStatus() {
    if (!isReady()) return "";
    SpectrumAnalyzer spectrumAnalyzer = SpectrumAnalyzer.INSTANCE;
    String str = SpectrumAnalyzer.status;
    // A non-empty status message from the analyzer takes the place of the level report.
    if (str.length() > 0) return str;
    String str2 = "%.2f";
    // A timestamp of zero means the analyzer has never updated, so the "microphone not open" text
    // is returned.
    if (SpectrumAnalyzer.lastUpdateNanos == 0) return Strings.localize("микрофон не открыт");
    // More than 1,000,000,000 ns (one second) since the last update counts as a silent microphone.
    if (System.nanoTime() - SpectrumAnalyzer.lastUpdateNanos > 1000000000) return Strings.localize("микрофон молчит");
    float f = SpectrumAnalyzer.peakDb;
    // A peak at or below -98 dB is shown as the localized word for silence instead of a number.
    if (f <= -98.0f) {
      str2 = Strings.localize("тишина");
    } else {
      java.util.Locale locale = java.util.Locale.US;
      Object[] objArr = new Object[1];
      objArr[0] = Float.valueOf(f);
      // The peak is formatted with no decimals in the US locale, so -12.4 becomes "-12 " followed
      // by the localized decibel unit.
      str2 = "%.0f ".concat(Strings.localize("дБ"));
      str2 = String.format(locale, str2, Arrays.copyOf(objArr, objArr.length));
    }
    // The level gets two decimals with a '.' separator, for example 0.5 becomes "0.50", and it is
    // joined to the peak text with " · ".
    return Strings.localize("уровень ") + String.format(java.util.Locale.US, "%.2f", Arrays.copyOf(new Object[]{Float.valueOf(SpectrumAnalyzer.level)}, 1)) + " · " + str2;
  }

  // Builds the notice shown on the way back home and hands it over on the UI thread.
  public final void postHomeNotice(final String kind, final String asked, final String name, final boolean restricted, final boolean created, final String id) {
    // A blank id becomes null for the notice but stays as given for the result task.
    boolean hasId = !StringUtils.isBlank(id);
    String str = hasId ? id : null;
    // "updated" gives a title-only notice. "published" picks its second line as follows: if a
    // non-blank name differs from the requested one after trimming (" Foo " and "Foo" count as
    // equal), it shows the localized "under the name" text plus the name; otherwise it shows
    // restricted or link-visibility text. Restricted notices carry no id. Any other kind gives a
    // null notice.
    final FadeController toast = kind.equals("updated") ? new FadeController(Strings.localize("Обновлено"), null, str, false) : kind.equals("published") ? new FadeController(Strings.localize("Опубликовано"), (!StringUtils.isBlank(name) && !Intrinsics.areEqual(StringUtils.trim(name).toString(), StringUtils.trim(asked).toString()) ? Strings.localize("Под названием ").concat(name) : (restricted ? Strings.localize("Виден только вам") : Strings.localize("Доступен по ссылке"))), (restricted ? null : str), restricted) : null;
    final WebBridge bridge = this;
    final String resolved = id;
    final boolean refreshOwner = created;
    // Selector 4 receives the notice (possibly null), this bridge, the id as passed and the
    // created flag, all on the UI thread.
    activity.runOnUiThread(new TaskRunner3(4, toast, bridge, resolved, refreshOwner));
  }

  // Drops stale cover files: the first store keeps the local card ids and the
  // "draft:" ids, the second keeps the draft keys. Errors are ignored.
  public final void syncDrafts(String localJson, String draftJson) {
    MainActivity a = activity;
    // Any exception ends the method quietly. A malformed local list deletes nothing; a failure
    // after the first deletion leaves that deletion in place.
    try {
      ArrayList liveIds = new ArrayList();
      // A null local list is read as an empty array.
      JSONArray la = new JSONArray(localJson != null ? localJson : "[]");
      int length = la.length();
      for (int i = 0; i < length; i++) {
        JSONObject jSONObject = la.optJSONObject(i);
        if (jSONObject != null) {
          String optString = jSONObject.optString("id");
          // org.json returns "" for a missing id, so such entries add an empty id to the keep
          // list.
          if (optString != null) liveIds.add(optString);
        }
      }
      Iterable entries = ItemUtils.parseEntries(draftJson);
      Set liveSet = CollectionsKt.toSet(liveIds);
      ArrayList draftIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
      for (DraftEntry entry : (Iterable<DraftEntry>) entries) {
        // Draft ids are prefixed to match how the first store names draft covers; for example, id
        // "x1" keeps "draft:x1".
        draftIds.add("draft:".concat(entry.id));
      }
      // First store: its files are kept only if their id is a live local card or a prefixed draft,
      // and the false flag selects this store.
      CoverCache.deleteStaleFiles(a, new HashSet(CollectionsKt.union(liveSet, draftIds)), false);
      // The draft list is parsed a second time to feed the second store.
      Iterable entries2 = ItemUtils.parseEntries(draftJson);
      HashSet draftSet = new HashSet();
      for (DraftEntry entry : (Iterable<DraftEntry>) entries2) {
        draftSet.add(entry.id);
      }
      HashSet idsToKeep = new HashSet();
      for (String id : (HashSet<String>) draftSet) {
        // Second store: ids are mapped through draftKey and deleted against with the true flag.
        idsToKeep.add(CoverCache.draftKey(id));
      }
      CoverCache.deleteStaleFiles(a, idsToKeep, true);
    } catch (Exception unused) {
    }
  }

  @android.webkit.JavascriptInterface
  public final boolean cameraIsSource() {
    // True only when there is no video source and the renderer's camera is not active.
    return isReady() && activity.videoSource == null && !activity.getRenderer().mediaShown;
  }

  // Counts the gesture and moves the pending deadline at least 250 ms ahead.
  @android.webkit.JavascriptInterface
  public final void canvasGesture() {
    if (!isReady()) return;
    try {
      FrameStats frameStats = activity.getRenderer().stats;
      final long nanoTime = System.nanoTime();
      // The gesture counter is the stats field named lastPresentNs.
      frameStats.lastPresentNs++;
      // The clamp leaves 250 unchanged, which times 1,000,000 gives a 250,000,000 ns lead.
      final long coerceInLong = 1000000 * AppHelper.coerceInLong(250L, 0L, 1000L);
      final long j = nanoTime + coerceInLong;
      long j2 = frameStats.pendingTs;
      // Long.MIN_VALUE marks "nothing pending". The difference compare handles nanoTime wraparound
      // and only ever moves the deadline later. Example: a deadline 100 ms ahead is replaced by
      // one 250 ms ahead, while one 400 ms ahead is kept.
      if (j2 == Long.MIN_VALUE || j - j2 > 0) frameStats.pendingTs = j;
    } catch (Exception unused) {
    }
  }

  // A blank scope means the draft scope.
  @android.webkit.JavascriptInterface
  public final void carryMovieFiles(String from) {
    Intrinsics.checkNotNullParameter(from, "from");
    if (!isReady()) return;
    String scope = StringUtils.isBlank(from) ? "draft" : from;
    // Selector 0 receives the scope first and the bridge second, an argument order different from
    // most ActivityTask uses here.
    activity.runOnUiThread(new ActivityTask(scope, this, 0));
  }

  @android.webkit.JavascriptInterface
  public final void closeEditor() {
    if (!isReady()) return;
      // The close is done by selector 9 on the UI thread; the page gets no answer.
      activity.runOnUiThread(new ActivityCommand(this, 9));
  }

  @android.webkit.JavascriptInterface
  public final boolean coverKeptInApp() {
    // Reads the activity flag from the bridge thread.
    return isReady() && activity.coverKept;
  }

  @android.webkit.JavascriptInterface
  public final void coverPickMedia() {
    if (!isReady()) return;
    // Selector 4 runs the media pick on the UI thread.
    activity.runOnUiThread(new ActivityCommand(this, 4));
  }

  @android.webkit.JavascriptInterface
  public final void coverRect(String rectJson) {
    Intrinsics.checkNotNullParameter(rectJson, "rectJson");
    if (!isReady()) return;
    // The card rect is parsed on the calling thread, and only the parsed card reaches the UI task
    // in mode 0.
    CssCard card = EditorLauncher.parseCard(rectJson);
    MainActivity a = activity;
    a.runOnUiThread(new ShareLaunchTask(a, card, 0));
  }

  @android.webkit.JavascriptInterface
  public final void coverShot() {
    if (!isReady()) return;
    MainActivity a = activity;
    // Mode 2 of UiActionTask takes the cover shot on the UI thread.
    a.runOnUiThread(new UiActionTask(2, a));
  }

  // Leaving answers "" and hands off on the UI thread; entering passes the
  // card rect on and answers what the canvas shows: camera, video or image.
  @android.webkit.JavascriptInterface
  public final String coverStep(boolean entering, String rectJson) {
    Intrinsics.checkNotNullParameter(rectJson, "rectJson");
    if (!isReady()) return "";
    MainActivity a = activity;
    if (!entering) {
      // Leaving needs no rect, so the rect is not parsed on this path.
      a.runOnUiThread(new UiActionTask(1, a));
      return "";
    }
    CssCard card = EditorLauncher.parseCard(rectJson);
    // "camera" when there is no video source and the camera is not active. Otherwise "video" while
    // a picked video plays, else "image".
    String mode = (a.videoSource != null || a.getRenderer().mediaShown) ? a.videoPlayer != null ? "video" : "image" : "camera";
    // The rect is handed on in mode 1, after the answer has been computed from the current
    // sources.
    a.runOnUiThread(new ShareLaunchTask(a, card, 1));
    return mode;
  }

  @android.webkit.JavascriptInterface
  public final void coverUseCamera() {
    if (!isReady()) return;
    // Selector 11 on the UI thread.
    activity.runOnUiThread(new ActivityCommand(this, 11));
  }

  // Sets the renderer's frozen time in seconds; anything unparseable, infinite
  // or negative clears it.
  @android.webkit.JavascriptInterface
  public final void debugFreezeTime(String seconds) {
    Intrinsics.checkNotNullParameter(seconds, "seconds");
    if (!isReady()) return;
    try {
      VisionRenderer renderer = activity.getRenderer();
      // Unparseable text gives null and so clears the override.
      java.lang.Float f = NumberParser.toFloatOrNull(seconds);
      // The abs test rejects infinities, and the sign test rejects negatives. For example "1.5"
      // sets 1.5f, while "-1" and "Infinity" clear the override.
      renderer.fixedTime = (f != null && Math.abs(f.floatValue()) <= Float.MAX_VALUE && f.floatValue() >= 0.0f) ? f : null;
    } catch (Exception unused) {
    }
  }

  @android.webkit.JavascriptInterface
  public final void discardEdits() {
    if (!isReady()) return;
    // The flag is set on the bridge thread before the UI task is posted, so an onGraph call
    // arriving after this one is dropped even before selector 8 runs.
    activity.editsDiscarded = true;
    activity.runOnUiThread(new ActivityCommand(this, 8));
  }

  @android.webkit.JavascriptInterface
  public final void flipCamera() {
    if (!isReady()) return;
    // Selector 0 on the UI thread.
    activity.runOnUiThread(new ActivityCommand(this, 0));
  }

  @android.webkit.JavascriptInterface
  public final void flowHidden(boolean hidden) {
    if (!isReady()) return;
    // Selector 3 of ActivityToggle carries the hidden flag.
    activity.runOnUiThread(new ActivityToggle(this, hidden, 3));
  }

  // The device's form factor for the page's layout; "phone" when not ready.
  @android.webkit.JavascriptInterface
  public final String form() {
    if (isReady()) {
      // The form factor is recomputed on every call, so it follows configuration changes.
      return ScreenRotation.getDeviceType(activity).tag;
    }
    return "phone";
  }

  @android.webkit.JavascriptInterface
  public final void gestureRows(String rows) {
    Intrinsics.checkNotNullParameter(rows, "rows");
    if (!isReady()) return;
    // The rows text goes unparsed to selector 1 on the UI thread.
    activity.runOnUiThread(new ActivityTask(this, rows, 1));
  }

  @android.webkit.JavascriptInterface
  public final void glassRects(String spec) {
    Intrinsics.checkNotNullParameter(spec, "spec");
    if (!isReady()) return;
    // The spec goes straight to ViewHelper.postSpec from the bridge thread, without a hop to the
    // UI thread.
    ViewHelper.postSpec(activity, spec);
  }

  @android.webkit.JavascriptInterface
  public final String hiddenAuthors() {
    if (isReady()) {
      MarkList markList = HiddenAuthors.HIDDEN_AUTHORS;
      // Only visibleIds is sent, as a JSON array in the set's iteration order.
      Set ids = HiddenAuthors.HIDDEN_AUTHORS.visibleIds;
      Intrinsics.checkNotNullParameter(ids, "ids");
      String jSONArray = new JSONArray(CollectionsKt.toList(ids)).toString();
      Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
      return jSONArray;
    }
    return "[]";
  }

  @android.webkit.JavascriptInterface
  public final void hideAuthor(String authorId) {
    Intrinsics.checkNotNullParameter(authorId, "authorId");
    // A blank id returns before the readiness check.
    if (StringUtils.isBlank(authorId) || !isReady()) return;
    MarkList markList = HiddenAuthors.HIDDEN_AUTHORS;
    long now = System.currentTimeMillis();
    AccountManager am = AccountManager.instance;
    Account acct = AccountManager.current;
    // The mark is stamped with the current time and the signed-in account id, or null for a guest.
    // A sync is requested only when setMark reports a change.
    if (markList.setMark(authorId, true, now, acct != null ? acct.id : null)) {
      MarkSync.requestSync(markList);
    }
    // The UI task with selector 3 runs even when the mark was already set.
    activity.runOnUiThread(new ActivityTask(this, authorId, 3));
  }

  @android.webkit.JavascriptInterface
  public final float insetTop() {
    // Converts the top inset from pixels to dp; for example, 72 px at density 3.0 gives 24.0.
    return ((float) activity.systemInsets.top) / activity.getResources().getDisplayMetrics().density;
  }

  // Rescue copy of the editor state; an empty string removes it.
  @android.webkit.JavascriptInterface
  public final void keepRescue(String json) {
    Intrinsics.checkNotNullParameter(json, "json");
    if (!isReady()) return;
    MainActivity a = activity;
    // The rescue copy lives in its own preferences file, apart from the main one.
    SharedPreferences.Editor edit = a.getSharedPreferences("qualaza_rescue", 0).edit();
    // The input is not trimmed, so a whitespace-only string is stored rather than removed.
    if (json.length() == 0) edit.remove("editorRescue");
    else edit.putString("editorRescue", json);
    // commit writes synchronously, so the copy is on disk before the JavaScript call returns; the
    // other writers here use apply.
    edit.commit();
  }

  @android.webkit.JavascriptInterface
  public final void leaveToHome(String kind, String asked, String name, boolean restricted, boolean created) {
    Intrinsics.checkNotNullParameter(kind, "kind");
    Intrinsics.checkNotNullParameter(asked, "asked");
    Intrinsics.checkNotNullParameter(name, "name");
    if (!isReady()) return;
    // Passing "" makes postHomeNotice treat the id as blank.
    postHomeNotice(kind, asked, name, restricted, created, "");
  }

  // The stored identity from before accounts, handed out only while no
  // account is signed in.
  @android.webkit.JavascriptInterface
  public final String legacyIdentityJson() throws org.json.JSONException {
    if (!isReady()) return "";
    AccountManager am = AccountManager.instance;
    // The legacy identity is offered only while nobody is signed in.
    if (AccountManager.current != null) return "";
    String token = AccountManager.instance.getToken(activity);
    if (token == null) return "";
    org.json.JSONObject put = new org.json.JSONObject().put("token", token);
    String authorName = AccountManager.instance.getAuthorName(activity);
    // A missing author name is sent as "".
    String jSONObject = put.put("name", authorName != null ? authorName : "").toString();
    Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
    return jSONObject;
  }

  @android.webkit.JavascriptInterface
  public final boolean motionStill() {
    // True when system animations are disabled for this activity.
    return isReady() && !MotionUtils.areAnimationsEnabled(activity);
  }

  // Moves the movie files of one scope to another; blank or equal scopes are ignored.
  @android.webkit.JavascriptInterface
  public final void moveMovieScope(String from, String to) {
    Intrinsics.checkNotNullParameter(from, "from");
    Intrinsics.checkNotNullParameter(to, "to");
    if (!isReady() || StringUtils.isBlank(from) || StringUtils.isBlank(to) || from.equals(to)) return;
    MainActivity a = activity;
    // Selector 28 runs the move on the UI thread. The checks above mean a blank or same-scope
    // request never reaches it.
    a.runOnUiThread(new app.client.TaskRunnable(this, from, to, 28));
  }

  // "" when the node has no stored file.
  @android.webkit.JavascriptInterface
  public final String movieFileName(String nodeId) {
    Intrinsics.checkNotNullParameter(nodeId, "nodeId");
    if (!isReady()) return "";
    MainActivity a = activity;
    // The stored value is a URI string under the key movieKey builds for this node.
    String str = a.getSharedPreferences("qualaza", 0).getString(a.movieKey(nodeId), null);
    if (str == null) return "";
    android.content.ContentResolver cr = a.getContentResolver();
    Intrinsics.checkNotNullExpressionValue(cr, "getContentResolver(...)");
    android.net.Uri parse = android.net.Uri.parse(str);
    Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
    // The display name comes from the content resolver for that URI.
    return BitmapLoader.getDisplayName(cr, parse);
  }

  // -1 when the node has no transfer under way.
  @android.webkit.JavascriptInterface
  public final int movieFileProgress(String nodeId) {
    Intrinsics.checkNotNullParameter(nodeId, "nodeId");
    if (!isReady()) return -1;
    MainActivity a = activity;
    Handler handler = MovieCache.mainHandler;
    // The node maps to its media, and the media's sha keys the download map.
    MediaInfo mediaInfo = (MediaInfo) ((Map) a.mediaByNode).get(nodeId);
    if (mediaInfo != null) {
      StateHolder stateHolder = MovieCache.downloads.get(mediaInfo.sha);
      // The revision field of the download state is what the page gets as progress.
      if (stateHolder != null) return stateHolder.revision;
    }
    return -1;
  }

  // Stores the page's draft list and hands the ids of removed drafts to the UI thread.
  @android.webkit.JavascriptInterface
  public final void onDraftsChanged(String json) {
    Intrinsics.checkNotNullParameter(json, "json");
    if (!isReady()) return;
    MainActivity a = activity;
    SharedPreferences prefs = a.getSharedPreferences("qualaza", 0);
    // The old list must be read before the write below replaces it.
    Iterable old = ItemUtils.parseEntries(prefs.getString("drafts", null));
    String clean = StringUtils.trim(json).toString();
    String normalized = clean.length() == 0 ? null : clean;
    // A blank input stores null, which Android treats as removing the key. The "draft" key is
    // removed in the same edit. apply updates memory at once, so the reads below already see the
    // new value.
    prefs.edit().putString("drafts", normalized).remove("draft").apply();
    Iterable parsed = ItemUtils.parseEntries(normalized);
    ArrayList newIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(parsed, 10));
    Iterator it = parsed.iterator();
    while (it.hasNext()) {
      newIds.add(((DraftEntry) it.next()).id);
    }
    Set news = CollectionsKt.toSet(newIds);
    ArrayList oldIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(old, 10));
    Iterator it2 = old.iterator();
    while (it2.hasNext()) {
      oldIds.add(((DraftEntry) it2.next()).id);
    }
    ArrayList dead = new ArrayList();
    // Ids in the old list but not the new one, in old-list order. Example: old [a,b,c] and new [b]
    // give [a,c].
    for (Object id : oldIds) {
      if (!news.contains((String) id)) dead.add(id);
    }
    // Cover pruning uses the current local list with the new draft list.
    syncDrafts(prefs.getString("local", null), normalized);
    ThumbnailOwnerCache.cleanupThumbs(a);
    // Kind 1 of ItemRemovalTask handles the removed draft ids on the UI thread.
    a.runOnUiThread(new ItemRemovalTask(dead, this, 1));
  }

  @android.webkit.JavascriptInterface
  public final void onEditorBusy(final int busy, final String label) {
    Intrinsics.checkNotNullParameter(label, "label");
    if (!isReady()) return;
    // The busy value and label are posted to the UI thread with selector 13.
    activity.runOnUiThread(new androidx.activity.l_2(busy, this, label, 13));
  }

  @android.webkit.JavascriptInterface
  public final void onEditorLoadFailed(String why) {
    Intrinsics.checkNotNullParameter(why, "why");
    if (!isReady()) return;
    // Selector 6 receives the failure reason on the UI thread.
    activity.runOnUiThread(new ActivityTask(this, why, 6));
  }

  @android.webkit.JavascriptInterface
  public final void onEditorReady() {
    if (!isReady()) return;
    // Selector 10 on the UI thread.
    activity.runOnUiThread(new ActivityCommand(this, 10));
  }

  @android.webkit.JavascriptInterface
  public final void onEffectLoaded() {
    if (!isReady()) return;
    // Selector 5 on the UI thread.
    activity.runOnUiThread(new ActivityCommand(this, 5));
  }

  // Takes the editor's graph while the editor is open, idle and not discarded:
  // applied at once, or on the UI thread while loading is deferred. Graphs
  // that fail to parse are ignored.
  @android.webkit.JavascriptInterface
  public final void onGraph(String json) {
    Intrinsics.checkNotNullParameter(json, "json");
    if (!isReady()) return;
    try {
      // Parsing comes first, so a malformed graph throws before any state changes.
      EffectGraph parsed = GraphLoader.parseGraph(json);
      boolean z = activity.editorMode;
      boolean busy = activity.loadState.busy;
      // Graphs are dropped while the editor is closed, while loading is busy or after
      // discardEdits.
      if (z && !busy && !activity.editsDiscarded) {
        MainActivity a = activity;
        // currentEffect is updated on the bridge thread on both paths; onPublished reads it later.
        a.currentEffect = parsed;
        // While loading is deferred, the apply waits on the UI thread (TaskRunnable 27); otherwise
        // applyDefinition runs directly on this bridge thread.
        if (a.loadState.deferred) {
          a.runOnUiThread(new app.media2.TaskRunnable(this, 27, parsed));
        } else {
          a.applyDefinition(parsed);
        }
      }
    } catch (Exception unused) {
    }
  }

  // Stores the guest's effects; an empty string clears them.
  @android.webkit.JavascriptInterface
  public final void onGuestEffects(String json) {
    Intrinsics.checkNotNullParameter(json, "json");
    if (!isReady()) return;
    MainActivity a = activity;
    SharedPreferences.Editor edit = a.getSharedPreferences("qualaza", 0).edit();
    String str = StringUtils.trim(json).toString();
    // The text is trimmed; an empty result stores null, which removes the key.
    edit.putString("guest.effects", str.length() == 0 ? null : str).apply();
    // Selector 6 on the UI thread follows the write.
    a.runOnUiThread(new ActivityCommand(this, 6));
  }

  // Matches the page's identity against the signed-in account and the list
  // of retired tokens, then resends the account, keeps the legacy identity or
  // does nothing.
  @android.webkit.JavascriptInterface
  public final void onIdentity(final String token, final String name) {
    Intrinsics.checkNotNullParameter(token, "token");
    Intrinsics.checkNotNullParameter(name, "name");
    if (!isReady()) return;
    MainActivity a = activity;
    SharedPreferences cfg = a.getSharedPreferences("qualaza", 0);
    // A pending wipe is used once: the flag is removed, selector 1 runs, and this identity is not
    // matched at all.
    if (cfg.getBoolean("pendingIdentityWipe", false)) {
      cfg.edit().remove("pendingIdentityWipe").apply();
      activity.runOnUiThread(new ActivityCommand(this, 1));
      return;
    }
    String clean = StringUtils.trim(token).toString();
    // Blank token and blank name both become null.
    if (clean.length() == 0) clean = null;
    String cleanName = StringUtils.trim(name).toString();
    if (cleanName.length() == 0) cleanName = null;
    boolean retired = false;
    if (clean != null) {
      AccountManager am = AccountManager.instance;
      MainActivity a2 = activity;
      // Retired tokens are stored as SHA-256 hex fingerprints, so the token is hashed before the
      // lookup.
      String fp = AccountManager.sha256Hex(clean);
      try {
        // A missing list is read as "[]". Malformed JSON lands in the catch and leaves the token
        // not retired.
        JSONArray r = new JSONArray(am.getAuthPrefs(a2).getString("acct.retired", null) != null ? am.getAuthPrefs(a2).getString("acct.retired", null) : "[]");
        // The loop stops at the first fingerprint that matches.
        Iterator it = AppHelper.reverseRange(0, r.length()).iterator();
        while (it.hasNext()) {
          if (Intrinsics.areEqual(r.optString(((IntIterator) it).nextInt()), fp)) {
            retired = true;
            break;
          }
        }
      } catch (Exception ignored) {
      }
    }
    AccountManager am2 = AccountManager.instance;
    Account acct = AccountManager.current;
    String currentToken = acct != null ? acct.token : null;
    LegacyAccountChoice decision = LegacyAccountChoice.IGNORE;
    // Signed in with a different token, including no token from the page, resends the account; the
    // same token is ignored. When signed out, only a present, non-retired token is kept.
    if (currentToken != null) {
      if (!Intrinsics.areEqual(clean, currentToken)) decision = LegacyAccountChoice.RESEND_ACCOUNT;
    } else if (clean != null && !retired) {
      decision = LegacyAccountChoice.KEEP_LEGACY;
    }
    // The branches are chosen by ordinal, so reordering the LegacyAccountChoice constants would
    // change which branch runs.
    int ordinal = decision.ordinal();
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          throw new IllegalStateError();
        }
        // Nothing is written when the stored token and name already equal the cleaned ones.
        if (Intrinsics.areEqual(clean, AccountManager.instance.getToken(activity)) && Intrinsics.areEqual(cleanName, AccountManager.instance.getAuthorName(activity))) return;
        MainActivity a3 = activity;
        Intrinsics.checkNotNull(clean);
        // checkNotNull holds because KEEP_LEGACY is chosen only for a non-null token. The state is
        // published after the write and before the UI task with selector 3.
        AccountManager.instance.getAuthPrefs(a3).edit().putString("token", clean).putString("authorName", cleanName).apply();
        AccountManager.instance.publishState(activity);
        activity.runOnUiThread(new ActivityCommand(this, 3));
        return;
      }
      // Selector 2 on the UI thread resends the account.
      activity.runOnUiThread(new ActivityCommand(this, 2));
      return;
    }
    return;
  }

  // Stores the page's local card list and hands the ids of removed cards to
  // the UI thread. The old list is read before the write replaces it.
  @android.webkit.JavascriptInterface
  public final void onLocalChanged(String json) {
    Intrinsics.checkNotNullParameter(json, "json");
    if (!isReady()) return;
    MainActivity a = activity;
    SharedPreferences prefs = a.getSharedPreferences("qualaza", 0);
    // Local cards are parsed as owned records, unlike drafts.
    Iterable old = ItemUtils.parseRecords(prefs.getString("local", null));
    String clean = StringUtils.trim(json).toString();
    String str = clean.length() == 0 ? null : clean;
    // A blank input stores null, which removes the key.
    prefs.edit().putString("local", str).apply();
    Iterable parsed = ItemUtils.parseRecords(str);
    HashSet news = new HashSet();
    Iterator it = parsed.iterator();
    while (it.hasNext()) {
      news.add(((OwnedRecord) it.next()).id);
    }
    ArrayList oldIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(old, 10));
    Iterator it2 = old.iterator();
    while (it2.hasNext()) {
      oldIds.add(((OwnedRecord) it2.next()).id);
    }
    ArrayList dead = new ArrayList();
    // Example: old [a,b] and new [b,c] give the removed list [a].
    for (Object id : oldIds) {
      if (!news.contains((String) id)) dead.add(id);
    }
    // Cover pruning uses the new local list with the stored drafts.
    syncDrafts(str, prefs.getString("drafts", null));
    ThumbnailOwnerCache.cleanupThumbs(a);
    // Kind 0 of ItemRemovalTask handles removed local card ids.
    a.runOnUiThread(new ItemRemovalTask(dead, this, 0));
  }

  // Writes a parameter straight into the built graph's node and marks the
  // definition changed. Unparseable values are dropped.
  @android.webkit.JavascriptInterface
  public final void onParam(String id, String name, String value) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(value, "value");
    if (!isReady()) return;
    if (activity.editorMode) {
      try {
        // A value that is not a float throws here and is dropped silently.
        float parsed = Float.parseFloat(value);
        VisionRenderer renderer = activity.getRenderer();
        NodeGraph graph = renderer.currentGraph;
        if (graph != null) {
          // Nodes are found through the graph's index by id. An unknown id or a missing graph
          // still reaches the flag below.
          NodeDescriptor boundNode = (NodeDescriptor) graph.index.get(id);
          if (boundNode != null) {
            // Example: ("n1", "gain", "0.5") stores 0.5f under "gain" in the node bound to "n1".
            // This write happens on the bridge thread while the renderer may be reading.
            boundNode.params.put(name, parsed);
          }
        }
        // The flag is set whenever the value parses, even with no graph built.
        renderer.dirty.set(true);
      } catch (Exception unused) {
      }
    }
  }

  @android.webkit.JavascriptInterface
  public final void onPublished(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    if (!isReady()) return;
    MainActivity a = activity;
    EffectGraph current = a.currentEffect;
    if (current != null) {
      // With no current effect nothing is posted. Otherwise TaskRunnable 27 gets the published
      // name and the effect current at this moment.
      a.runOnUiThread(new app.client.TaskRunnable(this, name, current, 27));
    }
  }

  @android.webkit.JavascriptInterface
  public final void onPublishedId(String id) {
    Intrinsics.checkNotNullParameter(id, "id");
    if (!isReady()) return;
    PresetRepository presetRepository = PresetRepository.INSTANCE;
    if (id.length() > 0) {
      // An empty id is skipped; any other id joins the repository's ignored ids.
      PresetRepository.ignoredIds.add(id);
    }
  }

  // A queued publication or update went out; the id may be empty.
  @android.webkit.JavascriptInterface
  public final void onQueuedSent(String kind, String id, String name, String localId) {
    Intrinsics.checkNotNullParameter(kind, "kind");
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(localId, "localId");
    if (!isReady()) return;
    PresetRepository presetRepository = PresetRepository.INSTANCE;
    if (id.length() > 0) {
      PresetRepository.ignoredIds.add(id);
    }
    // Any kind other than "updated" gets the publication text.
    String message = Strings.localize(kind.equals("updated") ? "Отложенное обновление отправлено" : "Отложенная публикация отправлена");
    // This BackgroundTask is run on the UI thread, not started as a thread.
    activity.runOnUiThread(new BackgroundTask(this, id, message, name, localId));
  }

  @android.webkit.JavascriptInterface
  public final void openExternalLink(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    if (!isReady()) return;
    // Selector 2 opens the link from the UI thread.
    activity.runOnUiThread(new ActivityTask(this, url, 2));
  }

  // Merges the given ids with the stored "created" order; any error answers the input unchanged.
  @android.webkit.JavascriptInterface
  public final String packOrder(String idsJson) {
    Intrinsics.checkNotNullParameter(idsJson, "idsJson");
    if (isReady()) {
      try {
        JSONArray arr = new JSONArray(idsJson);
        // Entries are read by the indices reverseRange yields; a non-string entry throws and the
        // input comes back unchanged.
        Iterable ids = AppHelper.reverseRange(0, arr.length());
        ArrayList server = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
        Iterator it = ids.iterator();
        while (it.hasNext()) {
          server.add(arr.getString(((IntIterator) it).nextInt()));
        }
        MainActivity a = activity;
        PreferenceStore store = new PreferenceStore(a);
        AccountManager am = AccountManager.instance;
        Account acct = AccountManager.current;
        // The stored order is keyed per account, or by a null id for a guest, and merged with the
        // ids from the page.
        String jSONArray = new JSONArray(PackActions.mergeIds(server, AppUtils.loadStringList(store, AppUtils.cardOrderKey("created", acct != null ? acct.id : null)))).toString();
        Intrinsics.checkNotNull(jSONArray);
        return jSONArray;
      } catch (Exception unused) {
        // A malformed array also comes back as the input text.
        return idsJson;
      }
    }
    return idsJson;
  }

  @android.webkit.JavascriptInterface
  public final void paletteOpen(boolean open) {
    if (!isReady()) return;
    // Selector 2 of ActivityToggle carries the open flag.
    activity.runOnUiThread(new ActivityToggle(this, open, 2));
  }

  @android.webkit.JavascriptInterface
  public final void pickCover() {
    if (!isReady()) return;
      // Selector 7 on the UI thread.
      activity.runOnUiThread(new ActivityCommand(this, 7));
  }

  @android.webkit.JavascriptInterface
  public final void pickMovieFile(String nodeId) {
    Intrinsics.checkNotNullParameter(nodeId, "nodeId");
    if (!isReady()) return;
    // Selector 7 of ActivityTask with the node id.
    activity.runOnUiThread(new ActivityTask(this, nodeId, 7));
  }

  // Prepares the graph's movie files under the scope on a background thread;
  // a blank scope means the draft scope.
  @android.webkit.JavascriptInterface
  public final void prepareMovies(String reqId, String graphJson, String scope) {
    Intrinsics.checkNotNullParameter(reqId, "reqId");
    Intrinsics.checkNotNullParameter(graphJson, "graphJson");
    Intrinsics.checkNotNullParameter(scope, "scope");
    if (!isReady()) return;
    String movieScope = StringUtils.isBlank(scope) ? "draft" : scope;
    // Each request gets a fresh TransferState, and reqId goes along so the page can match the
    // result to its request.
    TransferState preferences = new TransferState();
    // Each call starts its own thread; concurrent requests are not merged.
    new Thread(new BackgroundTask(activity, reqId, graphJson, movieScope, preferences)).start();
  }

  @android.webkit.JavascriptInterface
  public final void requestSignIn(String reason) {
    Intrinsics.checkNotNullParameter(reason, "reason");
    if (!isReady()) return;
    // Selector 8 receives the reason on the UI thread.
    activity.runOnUiThread(new ActivityTask(this, reason, 8));
  }

  // Flags the renderer to produce a thumbnail.
  @android.webkit.JavascriptInterface
  public final void requestThumb() {
    if (!isReady()) return;
    // The renderer field is set from the bridge thread; nothing is returned.
    activity.getRenderer().thumbCaptureRequested = true;
  }

  @android.webkit.JavascriptInterface
  public final String rescueCopy() {
    if (!isReady()) return "";
    // Reads the copy keepRescue writes; none stored gives "".
    String string = activity.getSharedPreferences("qualaza_rescue", 0).getString("editorRescue", null);
    return string != null ? string : "";
  }

  @android.webkit.JavascriptInterface
  public final void resetChop(String id) {
    Intrinsics.checkNotNullParameter(id, "id");
    if (!isReady()) return;
    try {
      // The id is queued on the renderer; failures are dropped silently.
      activity.getRenderer().pendingNodeIds.add(id);
    } catch (Exception unused) {
    }
  }

  @android.webkit.JavascriptInterface
  public final boolean saveCover(String dataUrl) throws InterruptedException {
    Intrinsics.checkNotNullParameter(dataUrl, "dataUrl");
    // The save blocks the bridge thread until AppSettings reports success or failure.
    return isReady() && AppSettings.saveDataUrl(activity, dataUrl);
  }

  @android.webkit.JavascriptInterface
  public final boolean saveCoverAsync(final String dataUrl) {
    Intrinsics.checkNotNullParameter(dataUrl, "dataUrl");
    if (!isReady()) return false;
    // true means the save was started, not that it finished; selector 4 runs off the UI thread.
    new Thread(new ActivityTask(this, dataUrl, 4)).start();
    return true;
  }

  @android.webkit.JavascriptInterface
  public final void saveScreen(boolean enabled) {
    if (!isReady()) return;
    // Selector 1 of ActivityToggle carries the enabled flag.
    activity.runOnUiThread(new ActivityToggle(this, enabled, 1));
  }

  @android.webkit.JavascriptInterface
  public final void setMovieScope(String scope) {
    Intrinsics.checkNotNullParameter(scope, "scope");
    if (!isReady()) return;
    // Selector 5 gets the scope first, the same argument order as carryMovieFiles.
    activity.runOnUiThread(new ActivityTask(scope, this, 5));
  }

  @android.webkit.JavascriptInterface
  public final void setPreviewPaused(boolean paused) {
    if (!isReady()) return;
    // Selector 0 of ActivityToggle carries the paused flag.
    activity.runOnUiThread(new ActivityToggle(this, paused, 0));
  }

  // Loads a preset thumbnail at the clamped size. A non-positive size or an
  // id that is empty, too long or not letters, digits, '-' and '_' answers
  // an empty result at once.
  @android.webkit.JavascriptInterface
  public final void smallThumb(String reqId, String id, String updatedMs, int size) {
    Intrinsics.checkNotNullParameter(reqId, "reqId");
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(updatedMs, "updatedMs");
    if (!isReady()) return;
    // Positive sizes are clamped to 16..512, for example 1000 to 512 and 8 to 16. Zero or negative
    // becomes 0 and falls through to the empty answer.
    int size2 = size > 0 ? AppHelper.coerceInInt(size, 16, 512) : 0;
    MainActivity a = activity;
    // Ids must be 1 to 64 characters long.
    if (size2 != 0 && 1 <= id.length() && id.length() < 65) {
      int i = 0;
      while (true) {
        // The loop reaches its end only after every character passed; isLetterOrDigit accepts
        // non-ASCII letters too.
        if (i >= id.length()) {
          PresetRepository presetRepository = PresetRepository.INSTANCE;
          String joinThree = androidx.activity.m_2.A("/presets/", id, "/thumb");
          Double doubleOrNull = NumberParser.toDoubleOrNull(updatedMs);
          double doubleValue = doubleOrNull != null ? doubleOrNull.doubleValue() : 0.0d;
          // Milliseconds become seconds, so "1500" gives 1.5. Unparseable, non-positive or
          // infinite values give 0.
          double d = (doubleValue <= 0.0d || Math.abs(doubleValue) > Double.MAX_VALUE) ? 0.0d : doubleValue / 1000.0d;
          MultiModeAction listener = new MultiModeAction(a, reqId, size2, 0);
          // The height is 1.5 times the width with integer division, so 100 gives 150 and 17 gives
          // 25.
          PresetRepository.requestDefaultThumbnail(joinThree, d, size2, (size2 * 3) / 2, listener);
          return;
        }
        char charAt = id.charAt(i);
        if (!Character.isLetterOrDigit(charAt) && charAt != '-' && charAt != '_') break;
        i++;
      }
    }
    // Rejected ids and sizes answer at once with an empty result, posted through TaskRunnable 1.
    a.runOnUiThread(new app.client.TaskRunnable(a, reqId, "", 1));
  }

  @android.webkit.JavascriptInterface
  public final String visionBench() {
    if (isReady()) {
      try {
        // Any failure while building the stats gives "{}".
        String jSONObject = activity.getRenderer().perfReport().toString();
        Intrinsics.checkNotNull(jSONObject);
        return jSONObject;
      } catch (Exception unused) {
        return "{}";
      }
    }
    return "{}";
  }

  @android.webkit.JavascriptInterface
  public final void visionBenchOn(String on) {
    Intrinsics.checkNotNullParameter(on, "on");
    if (isReady()) {
      try {
        Vision vision = Vision.INSTANCE;
        // Only the exact strings "1" and "true" turn benchmarking on; everything else turns it
        // off.
        app.trace.Benchmarks.setBenchmark(activity, on.equals("1") || on.equals("true"), false);
      } catch (Exception unused) {
      }
    }
  }

  // Status line for a vision kind; "face" stands for the active face kind.
  @android.webkit.JavascriptInterface
  public final String visionStatus(String kind) {
    Intrinsics.checkNotNullParameter(kind, "kind");
    if (!isReady()) return "";
    // "face" is resolved to the active face kind before both lookups.
    String str = kind.equals("face") ? Vision.activeTask : kind;
    Clip result = Vision.results.get(str);
    LoadState downloadState = Vision.statuses.get(str);
    if (downloadState == null) {
      // A kind with no recorded state is reported as idle.
      downloadState = LoadState.IDLE;
    }
    String extra2 = "";
    // Cases follow LoadState ordinals, so reordering that enum changes which message is sent.
    switch (downloadState.ordinal()) {
      case 0:
        return Strings.localize("модель ещё не запускалась");
      case 1: {
        // Model download, with its percentage when known.
        String text0 = Strings.localize("скачивается модель…");
        Integer percent = Vision.downloadPercent.get(str);
        if (percent != null) {
          String percentText = androidx.activity.m_2.j(" ", percent.intValue(), " %");
          if (percentText != null) extra2 = percentText;
        }
        return text0.concat(extra2);
      }
      case 2: {
        // Running: processor, latency, rate, timing extras and what is in frame.
        Long l = Vision.latencyNanos.get(str);
        // Latency is stored in nanoseconds; 23,400,000 becomes 23 ms.
        long ms = (l != null ? l.longValue() : 0L) / 1000000;
        String text3 = Strings.localize(Vision.delegateFor(str) == Delegate.GPU ? "видеочип" : "процессор");
        String localize = Strings.localize("мс");
        Float f = Vision.fpsEstimates.get(str);
        // The frame rate gets one decimal, or 0.0 when none is recorded.
        String str2 = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(f != null ? f.floatValue() : 0.0f)}, 1));
        String localize2 = Strings.localize("сек");
        TraceRecorder traceRecorder = app.trace.Benchmarks.timer;
        traceRecorder.getClass();
        int kindToId = DrawUtils.kindToId(str);
        // Age and interval are read only when the recorder is enabled and the kind maps to a slot
        // index of 0 or more.
        float f2 = (traceRecorder.enabled && kindToId >= 0) ? traceRecorder.slots[kindToId].answerLatencyMs : 0.0f;
        int kindToId2 = DrawUtils.kindToId(str);
        float f3 = (traceRecorder.enabled && kindToId2 >= 0) ? traceRecorder.slots[kindToId2].frameIntervalMs : 0.0f;
        // The extras are built only when at least one value is positive, and each is rounded to
        // whole milliseconds.
        if (!(f2 <= 0.0f) || !(f3 <= 0.0f)) {
          StringBuilder extra = new StringBuilder();
          if (f2 > 0.0f) {
            extra.append(", ");
            extra.append(Strings.localize("возраст "));
            extra.append(Math.round(f2));
            extra.append(' ');
            extra.append(Strings.localize("мс"));
          }
          if (f3 > 0.0f) {
            extra.append(", ");
            extra.append(Strings.localize("интервал "));
            extra.append(Math.round(f3));
            extra.append(' ');
            extra.append(Strings.localize("мс"));
          }
          extra2 = extra.toString();
          Intrinsics.checkNotNullExpressionValue(extra2, "toString(...)");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(text3);
        sb.append(", ");
        sb.append(ms);
        sb.append(" ");
        sb.append(localize);
        sb.append(", ");
        sb.append(str2);
        sb.append("/");
        sb.append(localize2);
        sb.append(extra2);
        sb.append(" · ");
        String head = sb.toString();
        String tail;
        switch (str) {
          case "facebox":
          case "face":
            tail = Strings.localize("лиц в кадре: ") + (result != null ? result.items.size() : 0);
            break;
          case "depth":
            tail = (result != null ? result.data : null) == null
                ? Strings.localize("модель готова, кадра ещё нет")
                : Strings.localize("карта глубины готова");
            break;
          case "segment":
            tail = (result != null ? result.data : null) == null
                ? Strings.localize("модель готова, кадра ещё нет")
                : Strings.localize("человек в кадре: ") + ((result.flags * 100) / 255) + "%";
            break;
          default:
            // Any kind not listed above is reported as a count of hands.
            tail = Strings.localize("рук в кадре: ") + (result != null ? result.items.size() : 0);
            break;
        }
        return androidx.activity.m_2.k(head, tail);
      }
      case 3: {
        String text = Strings.localize("не работает: ");
        // The error message is localized too; a missing message leaves only the prefix.
        String text2 = Vision.statusDetails.get(str);
        return text.concat(Strings.localize(text2 != null ? text2 : ""));
      }
      default:
        throw new IllegalStateError();
    }
  }

  /**
   * Same as the five-argument form, but the page supplies the id, and a non-blank id reaches the
   * notice.
   */
  @android.webkit.JavascriptInterface
  public final void leaveToHome(String kind, String asked, String name, boolean restricted, boolean created, String id) {
    Intrinsics.checkNotNullParameter(kind, "kind");
    Intrinsics.checkNotNullParameter(asked, "asked");
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(id, "id");
    if (!isReady()) return;
    postHomeNotice(kind, asked, name, restricted, created, id);
  }
}
