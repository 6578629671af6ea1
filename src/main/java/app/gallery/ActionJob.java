/*
 * Bundles many small callbacks into one Action. invoke switches on kind and casts target and
 * argument to the types that branch expects, so each kind must be paired with matching objects or
 * the cast throws ClassCastException. The three fields are final and set once, and nothing is kept
 * between calls; every effect lands on the passed objects. Side-effect kinds return Unit.INSTANCE.
 * Kinds 8 and 19 return a Boolean, 21 a Range or null, and 23 a String, while 10 and 20 return
 * whatever fetchPack and appendLog give back. Kind 14 wraps another ActionJob and runs it first.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Range;
import android.view.View;
import android.widget.EditText;

import app.animation.DragState;
import app.async.AsyncWorker;
import app.author.Preset;
import app.author.SavedPacks;
import app.author.UsageTracker;
import app.camera.DialogInfo;
import app.camera.TaskDispatcher;
import app.camera.metadata.CameraMetadata;
import app.camera.streams.StreamInfo;
import app.camera2.CameraPropertyReader;
import app.settings.AppSettings;
import app.functions.Action;
import app.functions.BiFunction2;
import app.functions.ValueCallback2;
import app.noise.HomeNoisePage;
import app.noise.NoiseStyle;
import app.collections.ListUtils;
import app.main.DrawListener;
import app.main.SplashController;
import app.media.OverlayView;
import app.media.PackCoverView;
import app.media.ScaledImageView;
import app.pack.EffectIdKey;
import app.pack.EffectStrings;
import app.pack.LabelKey;
import app.pack.Page;
import app.pack.PackClient;
import app.pack.PackData;
import app.pack.PackEditorView;
import app.pack.PackResult;
import app.pack.PackRow;
import app.pack.PageStack;
import app.pipe.CameraInfoHolder;
import app.render.ApiRequest;
import app.render.LogTag;
import app.rotation.PreDrawListener;
import app.rotation.ScreenRotation;
import app.settings.VibrationTestScreen;
import app.support.ActionRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.text.StringSearch;
import app.text.StringUtils;
import kotlin.Unit;
import app.ui.Card;
import app.ui.DialogLayout;
import app.ui.FilterInfo;
import app.ui.HomeBackHandler;
import app.ui.HomeView;
import app.ui.LabelOptions;
import app.ui.NavSheet;
import app.ui.ViewTask;
import app.ui.UpdateInfo;
import app.ui2.Haptics;
import app.ui2.HapticPresets;
import app.ui2.SettingsRow;
import effects.AssetRef;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// One Action class shared by many call sites; kind selects the body.
public final class ActionJob implements Action {
    /**
     * Selects the branch of invoke; any value other than 0 to 28, including negatives, falls to
     * the default splash branch.
     */
    public final int kind;
    /**
     * Receiver for the branch; its type depends on kind, for example a GalleryScreen for kind 0 or
     * a Ref.IntRef for kind 6 and the default branch.
     */
    public final Object target;
    public final Object argument;

    public ActionJob(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Take the thumbnail out of the overlay and reset its transform
                GalleryScreen mediaGridView = (GalleryScreen) this.target;
                ThumbnailView thumbnailView = (ThumbnailView) this.argument;
                // The view leaves the scroll overlay first, then is put back to full opacity and
                // scale 1 with the forceLoad that ViewerTask set for the animation cleared.
                mediaGridView.scroll.getOverlay().remove(thumbnailView);
                thumbnailView.setAlpha(1.0f);
                thumbnailView.setScaleX(1.0f);
                thumbnailView.setScaleY(1.0f);
                thumbnailView.forceLoad = false;
                return Unit.INSTANCE;
            }
            case 1: {
                // Show the video only if its shot is still the current one
                ShotViewer mainActivityViewPager = (ShotViewer) this.target;
                Shot pager = (Shot) this.argument;
                boolean tValue = mainActivityViewPager.overlayHidden;
                // Nothing is shown while the overlay is hidden or the viewer reports it is not
                // alive.
                if (!tValue && mainActivityViewPager.getAlive()) {
                    boolean tValue1 = true;
                    // The shot at the viewer's current index is looked up at call time, so a video
                    // is shown only if its source key still matches the shot now on screen.
                    Shot shots = (Shot) ListUtils.getOrNull(mainActivityViewPager.shots, mainActivityViewPager.currentIndex);
                    Object object0 = shots != null ? shots.sourceKey() : null;
                    String string = pager.sourceKey();
                    if (!Intrinsics.areEqual(object0, string)) {
                        tValue1 = false;
                    }
                    if (tValue1) {
                        mainActivityViewPager.showVideo(pager);
                        return Unit.INSTANCE;
                    } else {
                        return Unit.INSTANCE;
                    }
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 2: {
                // Run the option's click action depending on the back handler's state
                LabelOptions favEmptySongsLayout = (LabelOptions) this.target;
                HomeBackHandler tempScrollable = ((HomeView) this.argument).backHandler;
                boolean z = favEmptySongsLayout.visible;
                kotlin.jvm.functions.Function0 fClickAction = favEmptySongsLayout.onClick;
                // When the option is not visible, a tintable option runs its click only if the
                // back handler is open; otherwise the handler's closeThen is called with a
                // TaskDispatcher built from the option.
                if (!z) {
                    if (favEmptySongsLayout.tintable) {
                        if (tempScrollable.isOpen()) {
                            fClickAction.invoke();
                        }
                    } else {
                        tempScrollable.closeThen(new TaskDispatcher(8, favEmptySongsLayout));
                    }
                    return Unit.INSTANCE;
                } else if (tempScrollable.isOpen()) {
                    fClickAction.invoke();
                    HomeBackHandler.hideInstantly(tempScrollable);
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 3: {
                ((ValueCallback2) this.target).accept(((Card) this.argument).id);
                return Unit.INSTANCE;
            }
            case 4: {
                BiFunction2 autopagerCarouselTileBuilder = (BiFunction2) this.target;
                Card autopagerCarouselTileBuilder0 = (Card) this.argument;
                autopagerCarouselTileBuilder.accept(autopagerCarouselTileBuilder0.id, autopagerCarouselTileBuilder0.name);
                return Unit.INSTANCE;
            }
            case 5: {
                // Hand the picked filter to the sheet's listener, if any
                NavSheet searchDialogFragment = (NavSheet) this.target;
                kotlin.jvm.functions.Function1 vc = searchDialogFragment.onPick;
                if (vc != null) {
                    vc.invoke((FilterInfo) this.argument);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Decrement the counter; run the task when it hits zero
                Ref.IntRef counter = (Ref.IntRef) this.target;
                ViewTask viewTask = (ViewTask) this.argument;
                // Pre-decrement: with count 2 the first call leaves 1 and does nothing, and the
                // second reaches 0 and runs the task; later calls go negative and never run it
                // again.
                int count0 = --counter.element;
                if (count0 == 0) {
                    viewTask.invoke();
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
            case 7: {
                // Persist and apply the chosen home noise style
                HomeNoisePage homeBackgroundController = (HomeNoisePage) this.target;
                NoiseStyle config = (NoiseStyle) this.argument;
                // The index is stored with apply, which updates the in-memory preferences at once
                // and writes to disk in the background, before selectVariant applies it.
                homeBackgroundController.prefs.edit().putInt("homeNoise", config.id).apply();
                homeBackgroundController.selectVariant(config.id);
                return Unit.INSTANCE;
            }
            case 8: {
                // Returns a Boolean telling whether the image view's boundKey still equals the
                // given string.
                return Boolean.valueOf(Intrinsics.areEqual(((ScaledImageView) this.target).boundKey, (String) this.argument));
            }
            case 9: {
                OverlayView mainController = (OverlayView) this.target;
                DialogInfo mainController0 = (DialogInfo) this.argument;
                // The item is unmarked before the view is rebuilt; any existing extra view is
                // removed before addResultView is called with false.
                String fullHeadId = mainController.itemId;
                UsageTracker.unmarkSaved(fullHeadId);
                DialogLayout dialogLayout = mainController.extraView;
                if (dialogLayout != null) {
                    mainController.removeView(dialogLayout);
                }
                mainController.addResultView(mainController0, false);
                return Unit.INSTANCE;
            }
            case 10: {
                // Returns fetchPack's result for the pack id unchanged.
                return ((PackClient) this.target).fetchPack((String) this.argument);
            }
            case 11: {
                ((PackCoverView) this.target).applyState(EffectStrings.toEffectState((PackResult) this.argument));
                return Unit.INSTANCE;
            }
            case 12: {
                PackCoverView nativeDrawerLayoutView = (PackCoverView) this.target;
                DialogInfo nativeDrawerLayoutView0 = (DialogInfo) this.argument;
                // Follows kind 9 for a pack cover: mark the pack unsaved, refresh home with false,
                // remove any overlay view, then add the new overlay with false.
                String packId = nativeDrawerLayoutView.packId;
                SavedPacks.markUnsaved(packId);
                nativeDrawerLayoutView.getA().getHome().refresh(false);
                DialogLayout nativeDrawerLayoutView1 = nativeDrawerLayoutView.overlayView;
                if (nativeDrawerLayoutView1 != null) {
                    nativeDrawerLayoutView.removeView(nativeDrawerLayoutView1);
                }
                nativeDrawerLayoutView.addOverlay(nativeDrawerLayoutView0, false);
                return Unit.INSTANCE;
            }
            case 13: {
                // Remove the page; hide the stack once it is empty
                PageStack openCardsScreenHolder = (PageStack) this.target;
                Page openCardsScreenHolder0 = (Page) this.argument;
                openCardsScreenHolder.removeView(openCardsScreenHolder0);
                MainActivity openCardsScreenHolder1 = openCardsScreenHolder.activity;
                // When no pages remain, the stack becomes INVISIBLE (4), and a raised stack is
                // lowered on both the stack and the activity, so the activity call happens once.
                if (((ArrayList) openCardsScreenHolder.history.pages).isEmpty()) {
                    openCardsScreenHolder.setVisibility(4);
                    if (openCardsScreenHolder.raised) {
                        openCardsScreenHolder.raised = false;
                        openCardsScreenHolder1.setPageStackRaised(false);
                    }
                }
                // Accessibility update and orientation reset run whether or not pages remain.
                openCardsScreenHolder.updateAccessibility();
                ScreenRotation.resetOrientation(openCardsScreenHolder1);
                return Unit.INSTANCE;
            }
            case 14: {
                // Run job then mark idle
                ActionJob actionJob = (ActionJob) this.target;
                PageStack actionJob0 = (PageStack) this.argument;
                // The wrapped job runs first; cardsBuilding is cleared only after it returns and
                // stays set if it throws.
                actionJob.invoke();
                actionJob0.activity.cardsBuilding = false;
                return Unit.INSTANCE;
            }
            case 15: {
                ((ValueCallback2) ((AsyncWorker) this.target).listener).accept(new LabelKey((String) this.argument));
                return Unit.INSTANCE;
            }
            case 16: {
                ((ValueCallback2) ((AsyncWorker) this.target).listener).accept(new EffectIdKey(((PackRow) this.argument).pack.id));
                return Unit.INSTANCE;
            }
            case 17: {
                // Pass on the trimmed text, cut to 24 characters, unless it is empty
                EditText editText = (EditText) this.target;
                ValueCallback2 lifecycleAwareCallback = (ValueCallback2) this.argument;
                String raw = editText.getText().toString();
                // Trimming comes before truncating, so leading spaces do not use up the 24
                // characters; text made only of whitespace ends up empty and the callback is
                // skipped.
                String obj = StringUtils.truncate(24, StringUtils.trim(raw).toString());
                String obj2 = obj.length() > 0 ? obj : null;
                if (obj2 != null) {
                    lifecycleAwareCallback.accept(obj2);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 18: {
                PackEditorView packIdentityController = (PackEditorView) this.target;
                PackData packIdentityController0 = (PackData) this.argument;
                // Does nothing while the editor is already showing, so a repeated call does not
                // replace the pack on screen.
                if (!packIdentityController.showing) {
                    packIdentityController.showPack(packIdentityController0);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                // True only if the camera advertises every stream's use case
                CameraInfoHolder holder = (CameraInfoHolder) this.target;
                List streams = (List) this.argument;
                CameraMetadata metadata = holder.metadata;
                // The stream use case key exists only from API 33, so older devices always get
                // FALSE.
                if (Build.VERSION.SDK_INT < 33) {
                    return Boolean.FALSE;
                }
                CameraCharacteristics.Key<long[]> key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                long[] jArr = (long[]) ((CameraPropertyReader) metadata).get(key);
                if (jArr == null || jArr.length == 0) {
                    return Boolean.FALSE;
                }
                // The advertised use cases are boxed into a set for lookup. An empty stream list
                // returns TRUE as long as the camera lists at least one use case.
                HashSet hashSet = new HashSet();
                for (long useCase : jArr) {
                    hashSet.add(Long.valueOf(useCase));
                }
                Iterator it = streams.iterator();
                while (true) {
                    if (it.hasNext()) {
                        boolean z0 = hashSet.contains(((StreamInfo) it.next()).config.useCase);
                        if (!z0) {
                            // Stops at the first stream whose config.useCase is missing and falls
                            // through to FALSE.
                            break;
                        }
                    } else {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            case 20: {
                return AppSettings.appendLog((AssetRef) this.target, (LogTag) this.argument);
            }
            case 21: {
                // Pick the 30 fps AE range with the lowest lower bound, normalising ranges given in fps*1000
                CameraMetadata metadata = (CameraMetadata) this.target;
                CameraCharacteristics.Key<Range<Integer>[]> fpsListKey = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                Range[] available = (Range[]) ((CameraPropertyReader) metadata).get(fpsListKey);
                // Null comes back when the key is absent, the list is empty, or no range has a
                // normalised upper bound of 30.
                if (available == null) {
                    return null;
                } else if (available.length == 0) {
                    return null;
                } else {
                    boolean hasEntry = false;
                    Range best = null;
                    for (Range rec : available) {
                        Range recCasted = rec;
                        Integer UL = (Integer) recCasted.getUpper();
                        Integer lUL = (Integer) recCasted.getLower();
                        // Each bound of 1000 or more is divided by 1000 on its own: [15000, 30000]
                        // becomes [15, 30], [15, 30] stays as it is, and a mix such as [15, 30000]
                        // also becomes [15, 30].
                        Integer utemp = ((Number) recCasted.getUpper()).intValue() >= 1000 ? Integer.valueOf(((Number) recCasted.getUpper()).intValue() / 1000) : UL;
                        Integer ltemp = ((Number) recCasted.getLower()).intValue() >= 1000 ? Integer.valueOf(((Number) recCasted.getLower()).intValue() / 1000) : lUL;
                        Range range0 = new Range(ltemp, utemp);
                        Integer tupper = (Integer) range0.getUpper();
                        // Among ranges whose upper bound is 30, the one with the smallest lower
                        // bound wins: with [30, 30] and [15, 30] the result is [15, 30]. The
                        // comparison is strict, so on a tie the first range seen is kept.
                        if (tupper != null && tupper.intValue() == 30 && (!hasEntry || ((Number) range0.getLower()).intValue() < ((Number) best.getLower()).intValue())) {
                            hasEntry = true;
                            best = range0;
                        }
                    }
                    return best;
                }
            }
            case 22: {
                // Reset the shutter haptic preference and play the default one
                SettingsRow v = (SettingsRow) this.target;
                VibrationTestScreen settingsViewModel = (VibrationTestScreen) this.argument;
                // Mode 0 is MODE_PRIVATE; the key is removed rather than overwritten, so the
                // preference falls back to unset.
                SharedPreferences.Editor edit = v.getContext().getSharedPreferences("qualaza", 0).edit();
                edit.remove("shutterHaptic");
                edit.apply();

                // The row chosen by resolveEffectId from -1 and the screen state is selected, and
                // then the shutter haptic is played through the row's context and view.
                settingsViewModel.selectRow(HapticPresets.resolveEffectId(-1, settingsViewModel.state));

                Context context = v.getContext();
                Haptics.performShutterHaptic(context, v);
                return Unit.INSTANCE;
            }
            case 23: {
                // Video mime type of the uri, "" when it has no video track or can't be read
                ContentResolver cResolver = (ContentResolver) this.target;
                Uri u = (Uri) this.argument;
                String mt = "";
                // The retriever is released in the finally block on every path, and any error from
                // release is swallowed.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // A null descriptor, or an exception while opening or reading, leaves the
                    // result as the empty string.
                    ParcelFileDescriptor descriptor = cResolver.openFileDescriptor(u, "r");
                    if (descriptor != null) {
                        String found;
                        try {
                            retriever.setDataSource(descriptor.getFileDescriptor());
                            // 17: has video, 12: mime type
                            if (Intrinsics.areEqual(retriever.extractMetadata(17), "yes")) {
                                String mime = retriever.extractMetadata(12);
                                // If the file has a video track but its mime type is missing or
                                // does not start with video/, the result falls back to video/mp4.
                                if (mime != null && StringSearch.startsWith(mime, "video/", false)) {
                                    found = mime;
                                } else {
                                    found = "video/mp4";
                                }
                            } else {
                                found = "";
                            }
                        } catch (Throwable failure) {
                            // On failure the descriptor is closed through closeFinally and the
                            // error is rethrown; if it is an Exception the outer catch takes it
                            // and the result stays empty.
                            AppSettings.closeFinally(descriptor, failure);
                            throw failure;
                        }
                        // On success the descriptor is closed before the found type becomes the
                        // result.
                        descriptor.close();
                        mt = found;
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception releaseFailure) {
                    }
                }
                return mt;
            }
            case 24: {
                MainActivity backgroundManager = (MainActivity) this.target;
                PreDrawListener backgroundManager0 = (PreDrawListener) this.argument;
                // Removes the given pre-draw listener from the decor view's ViewTreeObserver; kind
                // 27 does the same for a draw listener.
                backgroundManager.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(backgroundManager0);
                return Unit.INSTANCE;
            }
            case 25: {
                MainActivity delete_dialog_screen = (MainActivity) this.target;
                UpdateInfo arrayList = (UpdateInfo) this.argument;
                // Starts the update download for the given update.
                delete_dialog_screen.downloadUpdate(arrayList);
                return Unit.INSTANCE;
            }
            case 26: {
                // recompute top/under pages, enabling/disabling the drag router
                MainActivity mainActivity = (MainActivity) this.target;
                androidx.fragment.app.x_2 callback = (androidx.fragment.app.x_2) this.argument;
                // The flag and the ActionRef are touched only when the readiness result differs
                // from the stored flag, so the ref runs once per change, not on every call.
                boolean ticksLeftExceeded = !mainActivity.isReadyForCapture();
                if (callback.a != ticksLeftExceeded) {
                    callback.a = ticksLeftExceeded;
                    ActionRef ref = callback.c;
                    if (ref != null) {
                        ((Action) ref).invoke();
                    }
                }

                // Until both accountPages and settings are set, only the flag update above takes
                // effect.
                if (mainActivity.accountPages == null || mainActivity.settings == null) {
                    return Unit.INSTANCE;
                }

                View top = mainActivity.getAccountPages().getTopPage();
                View under = null;
                // A raised pack stack clears both views. Otherwise an account top page pairs with
                // the page under it, falling back to the visible settings screen and then to home
                // when home is visible or homeHidden is set. With no account page, a visible and
                // unsuppressed settings screen becomes top, with the account page under top (when
                // underAccount is set) or else home (unless homeSkipped) beneath it.
                if (mainActivity.getPackPages().getRaised()) {
                    top = null;
                } else if (top != null) {
                    View deeper = mainActivity.getAccountPages().getPageUnderTop();
                    if (deeper == null) {
                        // fall back to settings/home top-most visible
                        if (mainActivity.getSettings().getVisibility() == 0) {
                            deeper = mainActivity.getSettings();
                        } else {
                            View hv = mainActivity.getHome();
                            if (hv.getVisibility() == 0 || mainActivity.homeHidden) {
                                deeper = hv;
                            }
                        }
                    }
                    under = deeper;
                } else if (mainActivity.getSettings().getVisibility() == 0
                        && !mainActivity.settingsSuppressed) {
                    top = mainActivity.getSettings();
                    under = null;
                    if (mainActivity.underAccount) {
                        under = mainActivity.getAccountPages().getPageUnderTop();
                    } else if (!mainActivity.homeSkipped) {
                        under = mainActivity.getHome();
                    }
                }

                ApiRequest apiRequest = mainActivity.apiRequest;
                // The drag state and result handler are rebuilt only when the top or under view
                // changes, each time with a new Ref.IntRef; a null top clears both.
                if (top != apiRequest.topView || under != apiRequest.underView) {
                    apiRequest.topView = top;
                    apiRequest.underView = under;
                    if (top == null) {
                        mainActivity.dragState = null;
                        mainActivity.resultHandler = null;
                    } else {
                        mainActivity.dragState = new DragState(top, under);
                        Ref.IntRef counter = new Ref.IntRef();
                        mainActivity.resultHandler =
                                new androidx.camera.lifecycle.c_2(under, counter, mainActivity, 6);
                    }
                }
                return Unit.INSTANCE;
            }
            case 27: {
                MainActivity backgroundManager2 = (MainActivity) this.target;
                DrawListener backgroundManager20 = (DrawListener) this.argument;
                backgroundManager2.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(backgroundManager20);
                return Unit.INSTANCE;
            }
            case 28: {
                MainActivity mainActivity0 = (MainActivity) this.target;
                // runOnUiThread runs the DeferredActivityTask at once when called on the UI thread
                // and posts it otherwise.
                mainActivity0.runOnUiThread(new DeferredActivityTask(mainActivity0, (Preset) this.argument, 1));
                return Unit.INSTANCE;
            }
            default: {
                // Paint the splash background black once the counter runs out
                Ref.IntRef t = (Ref.IntRef) this.target;
                SplashController splashController = (SplashController) this.argument;
                // Uses <= 0, unlike kind 6, so every call after the counter runs out paints again.
                // -16777216 is opaque black (0xFF000000), applied to both the root layout and the
                // window background.
                if (--t.element <= 0) {
                    splashController.rootLayout.setBackgroundColor(-16777216);
                    splashController.activity.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            }
        }
    }
}
