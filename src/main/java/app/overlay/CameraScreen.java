/*
 * Base of the camera overlay's gesture steps (FloatStep, WeightStep, StepItem, Stay): the stepped
 * ones report the index they settle on as their layout mode. Its static side applies the camera
 * settings to the open camera and keeps the camera's tabs (favourites, created, one per pack) in
 * step with the activity's items.
 */
package app.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.author.Preset;
import app.pack.Page;
import app.rotation.Bounds;
import app.ui.CameraZoomController;
import app.ui2.ShadowSpec;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import gallery.ProgressOverlay;
import kotlin.jvm.functions.Function0;

public abstract class CameraScreen {
    /** The shadow of the camera settings popover (OverlayFrameLayout draws it around the sheet). */
    public static final ShadowSpec defaultAxis = ViewHelper.shadowLarge;

    /** The index a stepped result settles on; a step that carries only a distance has none. */
    public int getLayoutMode() {
        throw new IllegalStateException(getClass().getSimpleName() + " has no layout mode");
    }

    /**
     * Applies the stored torch setting to the open camera; with no camera open the setting is only
     * kept, and the camera's start applies it.
     */
    public static void updateTorch(MainActivity activity) {
        CameraZoomController controller = activity.cameraController;
        if (controller != null) {
            controller.setTorch(activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE).getBoolean("torch", false));
        }
    }

    /**
     * Called by media2.TaskRunnable kind 28 after it sets cameraInputUsed; no line names what it
     * enables, so it does nothing (the smallest body its caller needs).
     */
    public static void updateEnabledState(MainActivity activity) {
    }

    /** The editor's loading label while the named effect opens: the name in quotes. */
    public static String openingLabel(String name) {
        return Strings.translate("Открываю «") + name + "»…";
    }

    /** The tab the camera shows, kept on the activity and in the "cameraTab" preference. */
    public static void saveCameraTab(MainActivity activity, String tab) {
        activity.currentTab = tab;
        activity.getSharedPreferences("qualaza", Context.MODE_PRIVATE).edit().putString("cameraTab", tab).apply();
    }

    /** The packs the camera shows as tabs after favourites and created. */
    public static ArrayList collectTabItems(MainActivity activity) {
        return new ArrayList(activity.packs);
    }

    /** Every item the camera knows, once per preset id: the loaded ones first, then home's. */
    public static ArrayList collectDistinctShots(MainActivity activity) {
        LinkedHashMap byId = new LinkedHashMap();
        for (Object item : activity.allItems) {
            byId.putIfAbsent(((Preset) item).presetId, item);
        }
        for (Object item : activity.getHome().itemList) {
            byId.putIfAbsent(((Preset) item).presetId, item);
        }
        return new ArrayList(byId.values());
    }

    /**
     * The user picked a tab: it is saved and its first item is opened; a tab with no items only
     * refreshes the tabs.
     */
    public static void onTabSelected(MainActivity activity, String tab) {
        saveCameraTab(activity, tab);
        List items = TabsKt.itemsForTab(tab, collectDistinctShots(activity), collectTabItems(activity), new FieldSelector(23), new FieldSelector(24), activity.getHomeCards());
        Preset item = (Preset) b6.l_2.M0(items);
        if (item == null) {
            syncCameraStateWith(activity, null, 2);
            return;
        }
        syncCameraState(activity, false, item);
        activateItem(activity, item, activity.getEffectStrip().selected, true);
    }

    /** syncCameraState with the arguments the mask marks left at their defaults (no animation). */
    public static void syncCameraStateWith(MainActivity activity, Preset item, int defaults) {
        syncCameraState(activity, false, item);
    }

    /**
     * Rebuilds both tab strips (row and column) on the current tab when the camera shows tabs, and
     * scrolls the carousel to the item when it is open there.
     */
    public static void syncCameraState(MainActivity activity, boolean animate, Preset item) {
        if (activity.hasTabs()) {
            ArrayList entries = TabsKt.buildTabEntries(collectTabItems(activity), Strings.localize("Избранное"), Strings.localize("Созданные"));
            activity.getCameraTabs().setTabs(activity.currentTab, entries, animate);
            activity.getCameraTabsColumn().setTabs(activity.currentTab, entries, animate);
        }
        if (item != null && activity.carouselItems.contains(item.name)) {
            activity.getCarousel().scrollTo(activity.carouselItems.indexOf(item.name) + 1);
        }
    }

    /**
     * Opens the item the strip rests on (index) for the current tab; the strip is already there,
     * so index and animate change nothing more.
     */
    public static void activateItem(MainActivity activity, Preset item, int index, boolean animate) {
        EditorTabs.openItemWithDefaults(activity, item, activity.currentTab, null, null, null, 28);
    }

    /**
     * Opens an item from a page (the page is shown again once it is open); with no item the
     * camera opens on its current tab.
     */
    public static void open(MainActivity activity, Preset item, Page from) {
        if (item == null) {
            activity.openCamera();
            syncCameraState(activity, false, null);
            return;
        }
        EditorTabs.openItemWithDefaults(activity, item, null, from, null, null, 26);
    }

    /** open with the arguments the mask marks left at their defaults (no page). */
    public static void open(MainActivity activity, Preset item, int defaults) {
        open(activity, item, (Page) null);
    }

    /**
     * A dimmed overlay over the whole window with the item's opening label (or the given text); a
     * tap on it hides it and runs onCancel.
     */
    public static ProgressOverlay showLoadingOverlay(MainActivity activity, String name, String text, Function0 onCancel) {
        ProgressOverlay overlay = new ProgressOverlay(activity);
        TextView label = new TextView(activity);
        label.setText(text != null ? text : openingLabel(name));
        label.setTextColor(-1);
        // Gravity 17 is CENTER.
        overlay.addView(label, new FrameLayout.LayoutParams(-2, -2, 17));
        overlay.setBackgroundColor(0x99000000);
        overlay.setOnClickListener(v -> {
            overlay.hide();
            onCancel.invoke();
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        return overlay;
    }

    /** Whether the point lies inside the bounds (edges included). */
    public static boolean containsPoint(Bounds bounds, float x, float y) {
        return x >= bounds.left && x <= bounds.right() && y >= bounds.top && y <= bounds.bottom();
    }

    /**
     * Whether a touch (dp) counts as over the take's lock box: the box grown by slop on every side
     * and by reach past its far edge in the lock direction, so overshooting the box still locks.
     */
    public static boolean isInLockBox(float x, float y, Bounds box, float slop, float reach, SwipeDirection side) {
        float left = box.left - slop;
        float top = box.top - slop;
        float right = box.right() + slop;
        float bottom = box.bottom() + slop;
        if (side == SwipeDirection.UP) {
            top -= reach;
        } else {
            right += reach;
        }
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * One 8-bit channel (at the given shift) of the shutter ring's color while a take records:
     * white blended toward the take color 0xFFE76666 by fade (0 to 1).
     */
    public static int blendAlpha(int shift, float fade) {
        int from = (0xFFFFFFFF >>> shift) & 255;
        int to = (0xFFE76666 >>> shift) & 255;
        return Math.round(from + (to - from) * fade);
    }
}
