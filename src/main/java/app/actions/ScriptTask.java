/*
 * Runs one of three jobs chosen by kind. Kinds 0 and 1 evaluate the script string in the
 * activity's WebView and pass the result to a RetryCallback that carries the request id, the kind
 * and the scope. Every other kind treats script as a pack id and works out isPro. It first looks
 * in the local pack list. Only when the id is missing there and a scope is given does it start a
 * daemon thread that fetches a second list, waiting at most 3 seconds. The outcome is posted to
 * the UI thread as a LinkActionRunnable.
 */
package app.actions;

import com.qualaza.app.MainActivity;

import app.camera.TaskDispatcher;
import app.client.TaskRunnable;
import app.gallery.ActionJob;
import app.media.LinkActionRunnable;
import app.media.WidgetIds;
import app.pack.EffectPack;
import app.pack.PackClient;
import app.pack.Services;
import auth.signin.DecorWrapper;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ScriptTask implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 evaluate JavaScript, and any other value goes through the
     * pack lookup.
     */
    public final int kind;
    public final MainActivity activity;

    public final String script;
    public final String scope;
    public final int requestId;

    public ScriptTask(int requestId, int kind, MainActivity activity, String script, String scope) {
        this.kind = kind;
        this.activity = activity;
        this.script = script;
        this.scope = scope;
        this.requestId = requestId;
    }

    /**
     * Fixes kind at 2, which falls into the default branch, so script must hold a pack id rather
     * than JavaScript.
     */
    public ScriptTask(int requestId, MainActivity activity, String script, String scope) {
        this.kind = 2;
        this.script = script;
        this.scope = scope;
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                MainActivity target = activity;
                String source = script;
                String scopeValue = scope;
                int id = requestId;
                RetryCallback callback = new RetryCallback(id, 0, target, scopeValue);
                // The result string of the evaluation arrives later, through the callback, and is
                // not awaited here.
                target.getWebView().evaluateJavascript(source, callback);
                return;
            }
            case 1 -> {
                MainActivity target = activity;
                String source = script;
                String scopeValue = scope;
                int id = requestId;
                RetryCallback callback = new RetryCallback(id, 1, target, scopeValue);
                target.getWebView().evaluateJavascript(source, callback);
                return;
            }
            default -> {
                int requestId = this.requestId;
                MainActivity activity = this.activity;
                WidgetIds widgetIds = WidgetIds.instance;
                PackClient packClient = Services.getServices();
                List packs = packClient.listPacks();
                boolean scoped = this.scope != null;
                String id = this.script;
                ActionJob job = new ActionJob(packClient, 10, id);
                Intrinsics.checkNotNullParameter(id, "id");
                // containsPack runs on the same list here and again on the next line, so a pack
                // found locally yields a null notifyCallback and isPro true.
                androidx.fragment.app.s_2 notifyCallback = containsPack(packs, id) ? null : new androidx.fragment.app.s_2(job);
                boolean isPro = containsPack(packs, id);
                // The remote check runs only when the pack is not local and scope is non-null; a
                // null scope leaves isPro false.
                if (!isPro && scoped) {
                    widgetIds = WidgetIds.instance;
                    TaskDispatcher dispatcher = new TaskDispatcher(13, packClient);
                    AtomicReference result = new AtomicReference<>(null);
                    CountDownLatch latch = new CountDownLatch(1);
                    Thread thread = new Thread(new TaskRunnable(result, dispatcher, latch, 13));
                    // As a daemon thread, it does not keep the process alive if the fetch never
                    // finishes.
                    thread.setDaemon(true);
                    thread.start();
                    List profile;
                    try {
                        // A wait that passes 3000 ms gives a null profile and so isPro false, and
                        // the thread is left running.
                        profile = latch.await(3000L, TimeUnit.MILLISECONDS) ? (List) result.get() : null;
                    } catch (InterruptedException interrupted) {
                        // run cannot declare InterruptedException, so it is rethrown unchecked.
                        throw sneakyThrow(interrupted);
                    }
                    // isPro needs a non-empty profile list that contains the id; for example, an
                    // empty list gives false.
                    isPro = profile != null && !profile.isEmpty() && containsPack(profile, id);
                }
                DecorWrapper wrapper = new DecorWrapper(isPro, notifyCallback);
                LinkActionRunnable link = new LinkActionRunnable(requestId, activity, this.scope, isPro, id, wrapper);
                activity.runOnUiThread(link);
            }
        }
    }

    /**
     * Scans the list in order and casts each element to EffectPack, comparing ids with
     * null-tolerant equality; an empty list returns false.
     */
    private static boolean containsPack(List packs, String id) {
        for (Object pack : packs) {
            if (Intrinsics.areEqual(((EffectPack) pack).id, id)) {
                return true;
            }
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged, and the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
