/*
 * Runs one of thirteen shot-viewer actions from a single callback object: the constructor fixes an
 * action code and a ShotViewer, and a() switches on that code to act on the viewer and its
 * PageStack. Most branches return the shared unit value; code 0 returns a display id, code 12 the
 * viewer's alive flag, and any other code a list of visible pager children. The closing and
 * drag-release branches edit the history list directly, bump its version and then detach pages
 * from the stack, so the order of their steps matters.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;

import app.audio.PageHistory;
import app.capture.LambdaDispatch;
import app.certs.ShotGallery;
import app.client.TaskRunnable;
import app.media.ActivityHelpers;
import app.pack.Page;
import app.pack.PageStack;
import app.rotation.ValueFactory;
import app.ui2.SnackbarItem;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.util.StackSwap;

import java.io.File;
import java.util.ArrayList;

/**
 * Each instance is bound to one action code; codes 0 to 12 select explicit branches, and every
 * other value falls through to the default pager-children query.
 */
public final class ViewerAction implements app.functions.Action {
    public final int action;
    /**
     * Viewer that every branch reads or changes; a() never checks it for null.
     */
    public final ShotViewer page;

    public ViewerAction(int action, ShotViewer page) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Stays 0 when the API level is below 30 or the activity has no display, so case 0 then
        // reports 0.
        int displayId = 0;
        ShotViewer shotViewer = this.page;
        switch (action) {
            case 0:
                // Activity.getDisplay is only available from API 30.
                if (Build.VERSION.SDK_INT >= 30) {
                    Display display = shotViewer.getA().getDisplay();
                    if (display != null) {
                        displayId = display.getDisplayId();
                    }
                }
                return Integer.valueOf(displayId);
            case 1:
                shotViewer.updateInsetsLayout();
                return unit;
            case 2:
                // Releasing the player and resetting both the seek bar and the elapsed label to
                // zero puts the viewer back at the start.
                shotViewer.releaseVideo();
                shotViewer.seekBar.setProgress(0.0f);
                shotViewer.elapsedLabel.setText(ShotUtils.formatDuration(0L));
                return unit;
            case 3:
                // Only acts while the overlay is hidden, so repeated calls do nothing; removing
                // hideControlsTask keeps an already posted hide from running after the play button
                // is shown.
                if (shotViewer.overlayHidden) {
                    shotViewer.overlayHidden = false;
                    shotViewer.playButton.setVisibility(0);
                    shotViewer.removeCallbacks(shotViewer.hideControlsTask);
                }
                return unit;
            case 4:
                // The player is released before the error snackbar appears, which is placed using
                // the viewer's bottom inset.
                shotViewer.releaseVideo();
                shotViewer.getPages().getToasts().show(new SnackbarItem(
                        ActivityHelpers.localized("Cannot play this video", "Не удаётся проиграть видео"),
                        null, null, null, null, false, null, shotViewer.bottomInset(), null, null, null, 0.0F, 0.0F,
                        56830));
                return unit;
            case 5: {
                // A viewer that is no longer alive is ignored, so closing twice does nothing.
                if (shotViewer.getAlive()) {
                    PageStack pages = shotViewer.getPages();
                    PageHistory history = pages.history;
                    if (b6.l_2.T0((ArrayList) history.items) != shotViewer) {
                        pages.removePage(shotViewer);
                    } else {
                        // This path removes the last history element itself, skipping the removal
                        // on an empty list, and bumps version before popPage.
                        history.version++;
                        ArrayList list = (ArrayList) history.items;
                        if (!list.isEmpty()) {
                            list.remove(list.size() - 1);
                        }
                        pages.popPage(shotViewer, false);
                    }
                }
                return unit;
            }
            case 6: {
                // Any running animation is cancelled first; hasPendingAction then limits this
                // close to one run per viewer.
                shotViewer.animate().cancel();
                if (shotViewer.getAlive() && !shotViewer.hasPendingAction) {
                    shotViewer.hasPendingAction = true;
                    GalleryScreen galleryScreen = shotViewer.dragTarget;
                    // With a drag target set, the stack's onViewerGone handles the return and the
                    // rest of this branch is skipped.
                    if (galleryScreen != null) {
                        shotViewer.getPages().onViewerGone(shotViewer, galleryScreen);
                    } else {
                        PageStack pages = shotViewer.getPages();
                        PageHistory history = pages.history;
                        // The stored returnScreen counts only if it was recorded for this viewer;
                        // both fields are cleared either way so a later viewer cannot pick them
                        // up.
                        GalleryScreen returnScreen = pages.pendingFloat;
                        if (pages.pendingFloatOwner != shotViewer) {
                            returnScreen = null;
                        }
                        pages.pendingFloat = null;
                        pages.pendingFloatOwner = null;
                        View view = (Page) history.below(shotViewer);
                        // The page below the viewer in history is put back at zero vertical
                        // translation before it is shown again.
                        if (view != null) {
                            view.setTranslationY(0.0F);
                        }
                        String shotKey = shotViewer.getShotKey();
                        // A matching returnScreen takes precedence over the page below as the
                        // gallery that is told which shot to return to.
                        if (returnScreen != null) {
                            view = returnScreen;
                        }
                        GalleryScreen target;
                        if (view instanceof GalleryScreen) {
                            target = (GalleryScreen) view;
                        } else {
                            target = null;
                        }
                        if (target != null) {
                            target.setReturnShot(shotKey);
                        }
                        ArrayList list = (ArrayList) history.items;
                        // index is -1 when the viewer is not in history; swap then stays null and
                        // only a pending returnScreen is torn down.
                        int index = list.indexOf(shotViewer);
                        StackSwap swap;
                        resolve: {
                            if (index < 0) {
                                swap = null;
                            } else {
                                history.version++;
                                // wasTop records whether the viewer was the last history entry,
                                // which later chooses popPage over a plain removal.
                                boolean wasTop = index == list.size() - 1;
                                // A gallery already below the viewer is reused instead of inserting a new one
                                if (index > 0) {
                                    LambdaDispatch keyOf = (LambdaDispatch) history.keyOf;
                                    Object previous = list.get(index - 1);
                                    if (kotlin.jvm.internal.Intrinsics.areEqual(keyOf.invoke(previous), "gallery")) {
                                        list.remove(index);
                                        swap = new StackSwap((Object) null, (Object) null, wasTop);
                                        break resolve;
                                    }
                                }
                                // Otherwise the viewer's slot is replaced in place, so history
                                // keeps its length; e.g. [A, viewer] with A not a gallery becomes
                                // [A, replacement], and the swap holds replacement, O0(list, 0)
                                // and wasTop true.
                                GalleryScreen replacement;
                                if (returnScreen == null) {
                                    replacement = new GalleryScreen(pages);
                                } else {
                                    replacement = returnScreen;
                                }
                                list.remove(index);
                                list.add(index, replacement);
                                swap = new StackSwap(replacement, b6.l_2.O0(list, index - 1), wasTop);
                            }
                        }
                        if (swap == null) {
                            if (returnScreen != null) {
                                returnScreen.setAlive(false);
                                pages.removeView(returnScreen);
                            }
                        } else {
                            Page next = (Page) swap.page;
                            // A swap without a page means an existing gallery was reused: the
                            // returnScreen is discarded, and the viewer leaves through popPage
                            // if it was on top, otherwise it is marked dead and detached.
                            if (next == null) {
                                if (returnScreen != null) {
                                    returnScreen.setAlive(false);
                                    pages.removeView(returnScreen);
                                }
                                if (swap.wasTop) {
                                    pages.popPage(shotViewer, false);
                                } else {
                                    shotViewer.setAlive(false);
                                    pages.removeView(shotViewer);
                                }
                            } else {
                                // The new page is reset, told which shot to return to, and
                                // transitioned in against swap.previous; only then is the viewer
                                // marked dead and removed.
                                next.setTranslationY(0.0F);
                                GalleryScreen nextScreen = null;
                                if (next instanceof GalleryScreen) {
                                    nextScreen = (GalleryScreen) next;
                                }
                                if (nextScreen != null) {
                                    nextScreen.setReturnShot(shotKey);
                                }
                                pages.showPage(next, (Page) swap.previous, true);
                                shotViewer.setAlive(false);
                                pages.removeView(shotViewer);
                            }
                        }
                    }
                }
                return unit;
            }
            case 7: {
                // The current shot comes from O0 with currentIndex, and a null result skips
                // sharing entirely.
                Shot shot = (Shot) b6.l_2.O0(shotViewer.shots, shotViewer.currentIndex);
                if (shot != null) {
                    DeleteController deleteController = shotViewer.loader;
                    float bottomInset = shotViewer.bottomInset();
                    Context context = deleteController.activity;
                    Uri uri = null;
                    // Any exception while resolving the file or building the URI leaves uri null,
                    // which leads to the failure snackbar; a null resolved file still goes on to
                    // shotUri.
                    try {
                        File resolveFile = ShotStore.resolveFile(new ShotGallery(context, 1), shot);
                        // A resolved file that no longer exists cannot be shared
                        if (resolveFile == null || resolveFile.exists()) {
                            uri = ShotStore.shotUri(context, shot);
                        }
                    } catch (Exception ignored) {
                    }
                    if (uri != null) {
                        String mimeType = shot.mimeType();
                        // A SEND intent carries the shot's MIME type and its URI as the stream;
                        // flag 1 grants the receiving app read access to that URI, and the chooser
                        // title comes from Strings.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType(mimeType);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.putExtra("android.intent.extra.TEXT", "made with Qualaza");
                        intent.addFlags(1);
                        context.startActivity(Intent.createChooser(intent, Strings.get("Поделиться")));
                    } else {
                        deleteController.pages.getToasts().show(new SnackbarItem(
                                ActivityHelpers.localized("Could not share", "Не удалось поделиться"),
                                null, null, null, null, false, null, bottomInset, null, null, null, 0.0F, 0.0F,
                                56830));
                    }
                }
                return unit;
            }
            case 8: {
                Shot shot2 = (Shot) b6.l_2.O0(shotViewer.shots, shotViewer.currentIndex);
                if (shot2 != null) {
                    // Saving is handed to the loader with the current shot wrapped by listOf, the
                    // bottom inset and a ValueFactory built with 4.
                    shotViewer.loader.saveToDevice(kotlin.collections.CollectionsKt.listOf(shot2), shotViewer.bottomInset(), new ValueFactory(4));
                }
                return unit;
            }
            case 9: {
                // Release after a drag: the animation is cancelled and the viewer snaps back to
                // offset 0 before any page bookkeeping.
                shotViewer.animate().cancel();
                if (shotViewer.getAlive()) {
                    shotViewer.dragTo(0.0f);
                    if (shotViewer.dragTarget != null) {
                        shotViewer.dragTarget = null;
                        PageStack pages = shotViewer.getPages();
                        // Stack cleanup only runs while the viewer is still a child of the stack
                        // and alive; as with returnScreen in case 6, dragScreen counts only if it
                        // was recorded for this viewer.
                        if (shotViewer.getParent() == pages && shotViewer.getAlive()) {
                            GalleryScreen dragScreen = pages.dismissingGallery;
                            if (pages.dismissingViewer != shotViewer) {
                                dragScreen = null;
                            }
                            pages.dismissingViewer = null;
                            pages.dismissingGallery = null;
                            // If that drag screen is what T0 yields for the history, the viewer is
                            // pushed onto the stack over it; otherwise it is only marked dead and
                            // detached.
                            if (dragScreen != null && b6.l_2.T0((ArrayList) pages.history.items) == dragScreen) {
                                pages.pushPage(shotViewer, false, true);
                            } else {
                                shotViewer.setAlive(false);
                                pages.removeView(shotViewer);
                            }
                        }
                    }
                    // An attached overlay page is dropped, and after detaching from the stack the
                    // viewer's clip bounds and background color are reset.
                    if (shotViewer.overlayPage != null) {
                        shotViewer.overlayPage = null;
                        shotViewer.getPages().detachFromViewer(shotViewer);
                        shotViewer.setClipBounds(null);
                        shotViewer.setBackgroundColor(-16777216);
                    }
                }
                return unit;
            }
            case 10:
                shotViewer.getA().getOnBackPressedDispatcher().onBackPressed();
                return unit;
            case 11: {
                // Three guards must all pass: no load already pending, not dismissing, and uptime
                // at or past throttleUntil; e.g. throttleUntil 5000 with uptime 4990 skips the
                // call.
                if (!shotViewer.loadPending && !shotViewer.dismissing && SystemClock.uptimeMillis() >= shotViewer.throttleUntil) {
                    Shot shot3 = (Shot) b6.l_2.O0(shotViewer.shots, shotViewer.currentIndex);
                    if (shot3 != null) {
                        // loadPending is set before the thread starts, so calls made in the
                        // meantime are rejected; the worker runs a TaskRunnable on the loader with
                        // a MediaCallback for this shot.
                        shotViewer.loadPending = true;
                        new Thread(new TaskRunnable(shotViewer.loader, kotlin.collections.CollectionsKt.listOf(shot3),
                                new MediaCallback(shotViewer, shot3, 1), 3)).start();
                    }
                }
                return unit;
            }
            case 12:
                return Boolean.valueOf(shotViewer.getAlive());
            default:
                // The default branch fills a fresh list with the pager's visible children, so
                // every call returns a new list.
                SwipeLayout pagerView = shotViewer.pagerView;
                ArrayList arrayList = new ArrayList();
                ViewHelper.collectVisibleChildren(arrayList, pagerView);
                return arrayList;
        }
    }
}
