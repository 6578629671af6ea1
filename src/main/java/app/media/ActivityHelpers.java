/*
 * Static helpers used by MainActivity. They cover layout math for the floating button, side
 * insets, the 3:2 preview and phone scaling, as well as opening and closing the editor, opening
 * presets and packs, parsing incoming view intents into deep links, sharing, and installing a
 * touch handler on a cover view. editorOpen and cameraWasVisible are shared process-wide:
 * openPreset records whether the camera UI was visible, BackgroundTask kind 0 sets editorOpen once
 * the editor is up, and closeEditor uses both to choose where to return. shareItem builds the same
 * /qualaza/e/ link that parseLink accepts.
 */
package app.media;

import android.content.Intent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.actions.FadeController;
import app.actions.ScreenMetrics;
import app.actions.ScriptTask;
import app.audio.PageHistory;
import app.author.Preset;
import app.author.PresetRepository;
import app.capture.LambdaDispatch;
import app.capture3.CameraUtils;
import app.capture3.ScreenTarget;
import app.capture3.TapDetector;
import app.gallery.ActionHandler;
import app.gallery.TaskRunner2;
import app.main.DispatchRunnable;
import app.pack.Page;
import app.pack.PageStack;
import app.rotation.DeviceType;
import app.rotation.SystemInsets;
import app.ui.AuthService;
import app.ui2.Strings;
import app.ui3.Account;
import app.ui3.AccountManager;
import com.qualaza.app.MainActivity;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;

public abstract class ActivityHelpers {

    /**
     * Volatile, so a write on one thread is seen by the others. It is true from BackgroundTask
     * kind 0 opening the editor until closeEditor clears it.
     */
    public static volatile boolean editorOpen = false;
    public static volatile e6.b_2 cache = new e6.b_2(6);

    /**
     * openPreset records this only while editorOpen is false, so opening another preset from
     * inside the editor keeps the value from before the first one.
     */
    public static boolean cameraWasVisible = false;

    /**
     * Cleared when a pack cover opens one of its presets on the camera through openPreset.
     */
    public static volatile boolean previewHandled = false;

    // Square button placed from the top-left insets; larger and further in when large is set.
    public static Bounds buttonBounds(SystemInsets ins, float density, boolean large, float scale) {
        Intrinsics.checkNotNullParameter(ins, "ins");
        // For example, with density 2, scale 1, large false and insets left 0, top 50: left is 8,
        // top is 66 and size is 96, giving Bounds(8, 66, 104, 162).
        int left = ins.left + (int) ((large ? 16.0F : 4.0F) * density * scale);
        int top = ins.top + (int) ((large ? 20.0F : 8.0F) * density * scale);
        int size = (int) ((large ? 56.0F : 48.0F) * density * scale);
        return new Bounds(left, top, left + size, size + top);
    }

    /**
     * Side insets are only applied for PHONE_LAND. Every other kind, including PHONE, gets 0 here
     * and the full width from rightEdge.
     */
    public static int leftInset(DeviceType deviceKind, SystemInsets ins) {
        Intrinsics.checkNotNullParameter(ins, "ins");
        if (deviceKind == DeviceType.PHONE_LAND) {
            return ins.left;
        }
        return 0;
    }

    public static int rightEdge(DeviceType deviceKind, int width, SystemInsets ins) {
        Intrinsics.checkNotNullParameter(ins, "ins");
        return deviceKind == DeviceType.PHONE_LAND ? width - ins.right : width;
    }

    public static final void closeEditor(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        // The flag is cleared first, so a second call does nothing until the editor is opened
        // again.
        if (editorOpen) {
            editorOpen = false;
            // A target with ordinal 0 reopens the camera and refreshes its state, and ordinal 1
            // resets the editor. Any other ordinal throws, matching an exhaustive Kotlin when.
            ScreenTarget screenTarget = cameraWasVisible ? ScreenTarget.CAMERA_AND_SYNC : ScreenTarget.HOME;
            int ordinal = screenTarget.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                mainActivity.closeCamera(false);
            } else {
                mainActivity.openCamera();
                AuthService.refreshCameraState(mainActivity);
            }
            // For ordinal 1 the camera is always paused; for ordinal 0 it depends on
            // shouldPauseCamera.
            boolean shouldPauseCamera = mainActivity.shouldPauseCamera();
            int ordinal2 = screenTarget.ordinal();
            if (ordinal2 != 0) {
                if (ordinal2 != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                shouldPauseCamera = true;
            }
            if (shouldPauseCamera) {
                // Pausing passes any pending callback to the animator, then clears
                // fadeController.callback. running is set only when it was false and
                // closeCameraIfIdle returns true.
                FadeController fadeController = mainActivity.fadeController;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) fadeController.callback;
                if (dispatchRunnable != null) {
                    ((androidx.camera.lifecycle.b_2) fadeController.animator).invoke(dispatchRunnable);
                }
                fadeController.callback = null;
                if (!fadeController.running && CameraUtils.closeCameraIfIdle(mainActivity, false)) {
                    fadeController.running = true;
                }
            }
        }
    }

    public static final void openPreset(MainActivity mainActivity, Preset preset, Function1 valueCallback2) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        Intrinsics.checkNotNullParameter(preset, "item");
        // Without camera permission, the permission request is launched and the callback gets
        // FALSE at once, and the preset is not downloaded.
        if (!mainActivity.hasCameraPermission()) {
            mainActivity.permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
            valueCallback2.invoke(Boolean.FALSE);
            return;
        }
        // 0 is View.VISIBLE.
        boolean z5 = mainActivity.getCameraUi().getVisibility() == 0;
        if (!editorOpen) {
            cameraWasVisible = z5;
        }
        PresetRepository presetRepository = PresetRepository.INSTANCE;
        // valueCallback2 is passed to both handlers given to startDownload. This method calls it
        // itself only on the permission path.
        PresetRepository.startDownload(preset.getPresetId(), preset.getRating(), new ActionHandler(mainActivity, valueCallback2, preset, 2), new TaskRunner2(mainActivity, preset, valueCallback2, 5));
    }

    public static final String localized(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "en");
        Intrinsics.checkNotNullParameter(str2, "ru");
        // Strings.isEnglish chooses between the two given texts; nothing is looked up.
        return Strings.isEnglish ? str : str2;
    }

    public static DeepLink parseLink(Intent intent) {
        // The result starts as null and is only ever replaced by a PackLink, so every rejected
        // input, including an unparsable URI, returns null.
        PackLink packLink = null;
        // 0x100000 is FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY: links reopened from recents are ignored.
        if (intent != null && Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW")
                && (intent.getFlags() & 0x100000) == 0) {
            String dataString = intent.getDataString();
            if (dataString != null && !StringsKt.isBlank(dataString)) {
                URI uri;
                try {
                    // The data string is trimmed before parsing, so surrounding whitespace does
                    // not make it invalid.
                    uri = new URI(StringsKt.trim((CharSequence) dataString).toString());
                } catch (Exception e) {
                    return packLink;
                }
                String scheme = uri.getScheme();
                String lowerScheme;
                if (scheme != null) {
                    lowerScheme = scheme.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerScheme, "toLowerCase(...)");
                } else {
                    lowerScheme = null;
                }
                // Scheme and host are lowercased with Locale.ROOT, so the comparison ignores case.
                // Only https with the default port and no user info passes.
                if (Intrinsics.areEqual(lowerScheme, "https")) {
                    String host = uri.getHost();
                    String lowerHost;
                    if (host != null) {
                        lowerHost = host.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");
                    } else {
                        lowerHost = null;
                    }
                    if (Intrinsics.areEqual(lowerHost, "links.example") && uri.getPort() == -1 && uri.getRawUserInfo() == null) {
                        String rawPath = uri.getRawPath();
                        if (rawPath != null) {
                            // The raw path keeps percent escapes and excludes the query, so a
                            // ?lang= suffix does not matter. Exactly one trailing slash is
                            // dropped, so /qualaza/e/abc/ yields id abc.
                            String path = StringsKt.removeSuffix(rawPath, "/");
                            if (StringsKt.startsWith(path, "/qualaza/e/", false)) {
                                String id = StringsKt.removePrefix(path, "/qualaza/e/");
                                // An id that fails isValidId is discarded. An /e/ link with an
                                // invalid id ends in null and is not retried as a pack link.
                                if (!DeepLink.Companion.isValidId(id)) {
                                    id = null;
                                }
                                if (id != null) {
                                    return new EffectLink(id);
                                }
                            } else if (StringsKt.startsWith(path, "/qualaza/p/", false)) {
                                String id = StringsKt.removePrefix(path, "/qualaza/p/");
                                if (!DeepLink.Companion.isValidId(id)) {
                                    id = null;
                                }
                                if (id != null) {
                                    packLink = new PackLink(id);
                                }
                            }
                        }
                    }
                }
            }
        }
        return packLink;
    }

    // Returns the long side, short side and top offset of a 3:2 preview, centred in the free height.
    public static Triple<Integer, Integer, Integer> previewLayout(ScreenMetrics screenMetrics, float density, float topDp, float sizeDp, int extra, int maxShortSide) {
        // The short side is two thirds of sizeDp in pixels, capped at maxShortSide. The long side
        // is 1.5 times that, truncated; for example, 401 gives 601.
        int shortSide = Math.min(m0.f_2.N(sizeDp * 2 / 3 * density), maxShortSide);
        int longSide = shortSide * 3 / 2;
        int height = screenMetrics.height;
        SystemInsets insets = (SystemInsets) screenMetrics.insets;
        int usableHeight = height - insets.top - insets.bottom;
        float topPx = topDp * density;
        int previewBottom = m0.f_2.N(topPx) + longSide + extra;
        int controlsBottom = m0.f_2.N(80.0F * density) + previewBottom;
        // The free height is the inset-free height minus the top offset, the preview, extra, 80 dp
        // and 40 dp. A negative result is clamped to 0 below, so the preview never moves above
        // topDp.
        int freeHeight = usableHeight - (m0.f_2.N(40.0F * density) + controlsBottom);
        Integer longSideValue = longSide;
        Integer shortSideValue = shortSide;
        int topOffset = m0.f_2.N(topPx);
        // Half of the free space is added to the top offset, which centres the block vertically.
        Integer topValue = Math.max(0, freeHeight) / 2 + topOffset;
        return new Triple<>(longSideValue, shortSideValue, topValue);
    }

    public static final void openPack(MainActivity mainActivity, String str) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        Intrinsics.checkNotNullParameter(str, "id");
        Page page = mainActivity.getPackPages().topPage();
        String key = page != null ? page.getKey() : null;
        // Skip when this pack's page is already shown, unless it was the last pack requested.
        if (!Intrinsics.areEqual(key, "p:".concat(str)) && !Intrinsics.areEqual(key, "pack:".concat(str))
                && !Intrinsics.areEqual(key, WidgetIds.prefixedId(str)) || Intrinsics.areEqual(WidgetIds.pendingId, str)) {
            WidgetIds.pendingId = str;
            // Each accepted request takes a fresh number from WidgetIds.counter. ScriptTask
            // receives that number with the pack id and the current account id, which is null when
            // AccountManager.current is null.
            int incrementAndGet = WidgetIds.counter.incrementAndGet();
            PageStack pageStack = mainActivity.getPackPages();
            String strPrefixedId = WidgetIds.prefixedId(str);
            Intrinsics.checkNotNullParameter(strPrefixedId, "key");
            PageHistory pageHistory = pageStack.history;
            Object objT0 = b6.l_2.T0((ArrayList) pageHistory.items);
            String str2 = objT0 != null ? (String) ((LambdaDispatch) pageHistory.keyOf).invoke(objT0) : null;
            // A LoadingCloseView is pushed only when the key taken from the history differs from
            // the prefixed id, so repeating the request does not stack loaders.
            if (!Intrinsics.areEqual(str2, strPrefixedId)) {
                PageStack.pushDefault(pageStack, new LoadingCloseView(mainActivity.getPackPages(), str), 6);
            }
            AccountManager accountManager = AccountManager.instance;
            Account account = AccountManager.current;
            new Thread(new ScriptTask(incrementAndGet, mainActivity, str, account == null ? null : account.id)).start();
        }
    }

    // Scales a phone layout down against a 375x733 dp size, but never below one half.
    public static float phoneScale(DeviceType deviceKind, int width, int height, SystemInsets ins, float density) {
        Intrinsics.checkNotNullParameter(ins, "ins");
        // Every kind except PHONE keeps scale 1.
        if (deviceKind != DeviceType.PHONE) {
            return 1.0F;
        }
        // For PHONE, the side insets are ignored by rightEdge and leftInset. For example, at
        // 1080x2200 px with top 100, bottom 50 and density 3, the width ratio is 1080/3/375 = 0.96
        // and the height ratio is 2050/3/733, about 0.93, so about 0.93 is returned.
        float min = Math.min(1.0F,
                Math.min((rightEdge(deviceKind, width, ins) - leftInset(deviceKind, ins)) / density / 375.0F, (height - ins.top - ins.bottom) / density / 733.0F));
        if (min < 0.5F) {
            return 0.5F;
        }
        return min;
    }

    public static final void installTouchHandler(MainActivity mainActivity, FrameLayout frameLayout, Function0 action) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        Intrinsics.checkNotNullParameter(frameLayout, "cover");
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mainActivity);
        int scaledTouchSlop = viewConfiguration.getScaledTouchSlop();
        int scaledDoubleTapSlop = viewConfiguration.getScaledDoubleTapSlop();
        int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        float f2 = mainActivity.getResources().getDisplayMetrics().density;
        // The slops come in pixels and are divided by density, so TapDetector gets dp values; the
        // two timeouts stay in milliseconds.
        TapDetector tapDetector = new TapDetector(scaledTouchSlop / f2, scaledDoubleTapSlop / f2, longPressTimeout, doubleTapTimeout);
        float f5 = mainActivity.getResources().getDisplayMetrics().density;
        frameLayout.setOnTouchListener(new DragTouchListener(tapDetector, f5, action, mainActivity));
    }

    public static final void shareItem(MainActivity mainActivity, Preset preset) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        Intrinsics.checkNotNullParameter(preset, "item");
        String strF = Strings.localize("Поделиться");
        Intrinsics.checkNotNullParameter(preset.getPresetId(), "id");
        // This is the /qualaza/e/ form that parseLink turns into an EffectLink. lang=en or ru is
        // appended from Strings.isEnglish, and parseLink ignores it because it reads only the
        // path.
        String str = "https://links.example/qualaza/e/" + preset.getPresetId();
        boolean z5 = Strings.isEnglish;
        boolean z6 = Strings.isEnglish;
        Intrinsics.checkNotNullParameter(str, "url");
        ShareHelper.shareText(mainActivity, str + "?lang=" + (z6 ? "en" : "ru"), strF);
    }
}
