/*
 * Packages one of three deferred UI actions as a no-argument callback. The constructor that is
 * used fixes type and stores its arguments in the shared owner, key, subject, data and extra
 * fields, and invoke() casts them back according to type. Type 0 finishes a drag lift: it runs c() on
 * each spring, removes the lifted image from the HomeView and passes the key to the host. Type 2
 * removes one keyed view from a shared-element set and arms a pre-draw animation. Types 0 and 2
 * run at most once per owner flag, while type 1 delivers a finished movie only if its request is
 * still current.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.animation.SharedElementPreDrawListener;
import app.author.FallbackTimestampSource;
import app.media2.MediaInfo;
import app.media2.MovieCache;
import app.render.ApiRequest;

import com.qualaza.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class ViewTask implements Function0 {
    /**
     * Selects the branch of invoke(): 0 ends a drag lift, 1 delivers a ready movie, and 2 removes a
     * keyed view; any other value also takes the removal branch.
     */
    public final int type;
    public final Object owner;
    public final String key;
    public final Object subject;
    public final Object data;
    public final Object extra;

    public ViewTask(MainActivity mainActivity, String key, String name, FallbackTimestampSource source, MediaInfo mediaInfo) {
        this.type = 1;
        this.owner = mainActivity;
        this.key = key;
        this.subject = name;
        this.data = source;
        this.extra = mediaInfo;
    }

    public ViewTask(kotlin.jvm.internal.Ref.BooleanRef done, View view, ApiRequest apiRequest, String key, Function0 onRemoved) {
        this.type = 2;
        this.owner = done;
        this.subject = view;
        this.data = apiRequest;
        this.key = key;
        this.extra = onRemoved;
    }

    public ViewTask(kotlin.jvm.internal.Ref.BooleanRef done, DragLiftController controller, ArrayList springs, ImageView imageView, String key) {
        this.type = 0;
        this.owner = done;
        this.subject = controller;
        this.data = springs;
        this.extra = imageView;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                kotlin.jvm.internal.Ref.BooleanRef boolBox = (kotlin.jvm.internal.Ref.BooleanRef) this.owner;
                // The owner's d flag is set before the work, so later calls of invoke() that share this
                // owner do nothing.
                if (!boolBox.element) {
                    boolBox.element = true;
                    DragLiftController dragLiftController = (DragLiftController) this.subject;
                    ArrayList arrayList = (ArrayList) this.data;
                    String str = this.key;
                    ImageView imageView = (ImageView) this.extra;
                    dragLiftController.pendingEnd = null;
                    androidx.fragment.app.u_2 host = dragLiftController.host;
                    Iterator it = arrayList.iterator();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        Object next = it.next();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        ((e2.k_2) next).c();
                    }
                    ((HomeView) host.P).removeView(imageView);
                    // liftedView is cleared only if it still refers to this image, so a different
                    // lifted view is left in place.
                    if (dragLiftController.liftedView == imageView) {
                        dragLiftController.liftedView = null;
                    }
                    host.u(str);
                    break;
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                String str2 = this.key;
                String str3 = (String) this.subject;
                FallbackTimestampSource fallbackTimestampSource = (FallbackTimestampSource) this.data;
                MediaInfo mediaInfo = (MediaInfo) this.extra;
                // The cache is trimmed on every call, even when the result below is discarded.
                MovieCache.trimCache(mainActivity);
                // A result whose key no longer equals currentRequestId is dropped without posting.
                if (kotlin.jvm.internal.Intrinsics.areEqual(str2, mainActivity.currentRequestId)) {
                    String name = ((File) fallbackTimestampSource.source).getName();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    MovieCache.postMovieReady(mainActivity, str3, name, mediaInfo);
                    break;
                }
                break;
            default:
                kotlin.jvm.internal.Ref.BooleanRef boolBox2 = (kotlin.jvm.internal.Ref.BooleanRef) this.owner;
                if (!boolBox2.element) {
                    boolBox2.element = true;
                    View view = (View) this.subject;
                    view.animate().setListener(null);
                    ApiRequest apiRequest = (ApiRequest) this.data;
                    Map<String, View> map = (Map) ((Function0) apiRequest.viewsProvider).invoke();
                    String str4 = this.key;
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // Copies every entry except the one under key and keeps the provider's
                    // iteration order; for entries a, b, c and key b, the copy holds a then c.
                    for (Map.Entry<String, View> entry : map.entrySet()) {
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(entry.getKey(), str4)) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // The snapshot is taken before extra.invoke() runs and is then handed to the
                    // pre-draw listener, so the listener gets the state from before that call.
                    LinkedHashMap h = apiRequest.snapshot(linkedHashMap);
                    ((Function0) this.extra).invoke();
                    ViewGroup viewGroup = (ViewGroup) apiRequest.container;
                    viewGroup.getViewTreeObserver().addOnPreDrawListener(new SharedElementPreDrawListener(apiRequest, 0, h));
                    // Requests a new draw so the pre-draw listener gets a chance to run.
                    viewGroup.invalidate();
                    break;
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
