/*
 * Packs many small no-argument callbacks into one Function0 implementation. Each instance stores
 * an integer selector and an untyped target, and invoke switches on the selector, casts the target
 * to the type that branch expects, and performs one UI, storage, camera or dialog action. Branches
 * that only have side effects return Unit.INSTANCE; the rest return a value such as a boxed
 * Boolean, a list, a drawable, a stream configuration map or a CameraQuirks set. The largest
 * branch reads QuirkSettings from a shared holder, then walks a fixed sequence of device checks
 * built from Build fields and camera characteristics, asking the settings whether to add each
 * camera2 quirk. Instances share no state, and every ordering rule lives inside a single branch,
 * such as resetting the session store before refreshing the home controller.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk;

import com.qualaza.app.MainActivity;

import app.actions.AccountTask;
import app.camera2.CharacteristicsWrapper;
import app.capture.ResultSource;
import app.capture2.CameraProps;
import app.capture2.ResultHolder;
import app.characteristics.CameraInfoUtils;
import app.characteristics.CharacteristicsInfo;
import app.common.HostedView;
import app.compat.CameraQuirks;
import app.compat.QuirkSettings;
import app.compat.QuirkSettingsHolder;
import app.compat.StateError;
import app.control.ControlBlock;
import app.editor.EditorCanvas;
import app.editor.EditorPanel;
import app.editor.EditorScreen;
import app.editor.EditorToolbar;
import app.future.FutureUtils;
import app.future.ImmediateFuture;
import app.holder.CameraEvent;
import app.home.HomeController;
import app.media.ActivityHelpers;
import app.net.AppUtils;
import app.noise.HomeNoisePage;
import app.noise.NoiseStyles;
import app.pack.PageStack;
import app.pack.PackEntry;
import app.pack.PackClient;
import app.pack.PackResult;
import app.pack.ReadyState;
import app.ui.StatusMessage;
import app.pipe.PipeCamera;
import app.pipe.PipeFrame;
import app.quirk.QuirkSource;
import app.render.RasterInfo;
import app.screen.FadeOverlay;
import app.session.SessionStore;
import app.session.SessionValue;
import app.settings.DeveloperScreen;
import app.gallery.DeleteController;
import app.gallery.TaskRunner2;
import app.gallery.ThumbnailView;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.ModalDialog;
import app.ui2.RingDrawable;
import app.ui2.SnackbarHost;
import app.ui2.Strings;
import app.ui3.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Each instance is one fixed deferred action. Both fields are final and set only in the
 * constructor, so every invoke on the same instance runs the same branch on the same target.
 * Repeated invocation therefore repeats any side effect: a second fade, a second file delete, a
 * second dialog or a second share thread.
 */
public final class TaskDispatcher implements Function0 {

    /**
     * Values 0 to 28 have their own case. Any other value, including a negative one, reaches the
     * default branch, which then requires the target to be a ModalDialog.
     */
    public final int taskId;
    /**
     * Each branch casts this to a different type, so it must match what the chosen taskId expects.
     * A wrong pairing is not caught when the instance is built; it fails with ClassCastException
     * only when invoke runs. Most branches dereference it at once, so a null target usually ends
     * in NullPointerException.
     */
    public final Object target;

    /**
     * Stores the pair without checking it. The casts inside invoke are the only point where the
     * target's type is ever tested against the id.
     */
    public TaskDispatcher(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    // The task id selects which deferred action runs against the target.
    @Override
    public final Object invoke() {
        // activity and matched are declared before the switch because case 27 assigns them. Case
        // 13 returns matched while it is still null, so that branch yields null whenever no loaded
        // pack state is available.
        int taskId = this.taskId;
        MainActivity activity = null;
        Object matched = null;
        switch (taskId) {
            case 0:
                {
                    // Builds a new ContextHolder around the target context on every call, so each
                    // invoke hands back a separate holder instead of a cached one.
                    Context context = (Context) this.target;
                    return new ContextHolder(context);
                }
            case 1:
                {
                    ThumbnailView fragment = (ThumbnailView) this.target;
                    // The ring's first argument is the display density from the grid's context
                    // resources. The other two arguments are the same fixed literals used in case
                    // 6, so rings from both branches differ only in where the density comes from.
                    return new RingDrawable(fragment.gridView.context.getResources().getDisplayMetrics().density, 11.0F, 0.35F);
                }
            // Sets the shared BooleanRef to true, so any code holding the same ref can see
            // afterwards that this action ran. Further calls leave it true and have no other
            // effect.
            case 2:
                ((Ref.BooleanRef) this.target).element = true;
                return Unit.INSTANCE;
            case 3:
                // Returns a boxed Boolean read fresh on each call. An instance can be kept and
                // polled, and it reports the activity's destroyed state as of that moment.
                return ((DeleteController) this.target).activity.isDestroyed();
            // ViewPropertyAnimator durations are in milliseconds, so the overlay fades to fully
            // transparent over 160 ms. The call returns at once without waiting for the animation,
            // and only the view's alpha changes; nothing here removes the view or changes its
            // visibility.
            case 4:
                ((FadeOverlay) this.target).view.animate().alpha(0.0F).setDuration(160L).start();
                return Unit.INSTANCE;
            // Delegates to the panel's controller and returns Unit. No value from the refresh
            // reaches the caller.
            case 5:
                ((EditorPanel) this.target).controller.refresh();
                return Unit.INSTANCE;
            case 6:
                {
                    EditorCanvas canvas = (EditorCanvas) this.target;
                    // Uses the same two fixed ring parameters as case 1, but takes the density
                    // from the canvas's own field instead of the host resources' display metrics.
                    return new RingDrawable(canvas.density, 11.0F, 0.35F);
                }
            case 7:
                // Returns a boxed Boolean from View.isAttachedToWindow, evaluated at invoke time,
                // so its answer can change between calls on the same instance.
                return ((ImageView) this.target).isAttachedToWindow();
            // Runs the toolbar's stored action callback and discards whatever it returns, so
            // callers of this dispatcher always get Unit.
            case 8:
                {
                    ((EditorToolbar) this.target).onAction.invoke();
                    return Unit.INSTANCE;
                }
            case 9:
                // Reads the selection holder's current value at call time rather than capturing it
                // when the instance is built.
                return ((EditorScreen) this.target).state.selection.value;
            case 10:
                {
                    HomeNoisePage page = (HomeNoisePage) this.target;
                    // Removes the homeNoise key with apply, then reloads the page with argument 1.
                    // SharedPreferences.apply updates the in-memory map before it returns and
                    // writes to disk later, so the reload already sees the key as removed, even if
                    // the disk write has not finished.
                    page.prefs.edit().remove("homeNoise").apply();
                    List styles = NoiseStyles.styles;
                    page.selectVariant(1);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    HomeController controller = (HomeController) this.target;
                    // reset is static, so the store local is only a reference and is never
                    // otherwise used. The reset must come before the refresh so the controller
                    // rebuilds itself from the cleared session state and not from stale values.
                    SessionStore store = SessionStore.INSTANCE;
                    SessionStore.reset();
                    controller.refresh();
                    return Unit.INSTANCE;
                }
            case 12:
                // Returns the session holder's current value, read when invoke runs.
                return ((SessionValue) this.target).value;
            case 13:
                {
                    // Only a ReadyState carries the pack list, so any other state narrows loaded to
                    // null. false is passed to refreshPacks as force; what that flag controls is
                    // decided inside the client.
                    PackResult state = ((PackClient) this.target).refreshPacks(false);
                    ReadyState loaded;
                    if (state instanceof ReadyState) {
                        loaded = (ReadyState) state;
                    } else {
                        loaded = null;
                    }
                    // Example: while the client reports a non-ready result, the instanceof
                    // test fails, loaded stays null, and the branch returns matched, which is
                    // still null here. Callers must therefore handle a null result, not just an
                    // empty list.
                    return loaded != null ? (List) loaded.value : matched;
                }
            // Moves the host's navigator back one step. The view must already be hosted, because
            // getHost and getNavigator are dereferenced without null checks.
            case 14:
                ((HostedView) this.target).getHost().getNavigator().back();
                return Unit.INSTANCE;
            case 15:
                // Wraps the entry's single item in a one-element list, so callers that expect a
                // list can treat one entry the same way as many.
                return AppUtils.singletonList(((PackEntry) this.target).item);
            // Cases 16 and 18 do exactly the same thing: both run the TaskRunner2 target and
            // return Unit. Only the id that selects them differs.
            case 16:
                {
                    ((TaskRunner2) this.target).invoke();
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    PageStack pages = (PageStack) this.target;
                    // Builds the page stack's snackbar host over the stack itself (its lazy
                    // toasts).
                    return new SnackbarHost(pages);
                }
            case 18:
                {
                    ((TaskRunner2) this.target).invoke();
                    return Unit.INSTANCE;
                }
            // Reports a failed save through the target callback as a StatusMessage of kind error.
            // ActivityHelpers.localized chooses between the two given strings, so the callback receives text
            // ready to show and does no lookup of its own.
            case 19:
                {
                    ((Function1) this.target)
                            .invoke(new StatusMessage(
                            ActivityHelpers.localized("Could not save the pack",
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043f\u0430\u043a")));
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    CameraProps cameraProps = ((PipeFrame) this.target).props;
                    // Fails fast if the frame has no camera properties, before any ControlBlock is
                    // created. The check runs on every call.
                    Intrinsics.checkNotNullParameter(cameraProps, "cameraProperties");
                    // A fresh, default-constructed ControlBlock is built and returned on each
                    // invocation; it is never shared between calls.
                    ControlBlock controlBlock = new ControlBlock();
                    Object metadata = cameraProps.info.props;
                    return controlBlock;
                }
            case 21:
                {
                    CharacteristicsInfo characteristics = ((PipeCamera) this.target).cameraCharacteristics;
                    CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                    Intrinsics.checkNotNullExpressionValue(key, "SCALER_STREAM_CONFIGURATION_MAP");
                    // The wrapper returns the value untyped, so it is null-checked first and then
                    // cast to StreamConfigurationMap.
                    Object value = ((CharacteristicsWrapper) characteristics).get(key);
                    // A camera that reports no stream configuration map makes this branch throw
                    // IllegalStateException. Callers therefore get either a non-null map or an
                    // exception, never null.
                    if (value == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    return (StreamConfigurationMap) value;
                }
            case 22:
                {
                    Size[] sizes = ((CamcorderProfileResolutionQuirk) this.target).a.b(34);
                    List list;
                    // A null array from the lookup becomes the shared EmptyList, so this branch
                    // never returns null. Example: no sizes reported gives an empty list, and with
                    // CXCP debug logging enabled it logs supportedResolutions = [].
                    if (sizes != null) {
                        list = b6.j_2.R(sizes);
                    } else {
                        list = EmptyList.INSTANCE;
                    }
                    // The log call, and building its message string, happen only when debug
                    // logging is enabled for the CXCP tag.
                    if (AppHelper.isDebugLoggable("CXCP")) {
                        Log.d("CXCP", "supportedResolutions = " + list);
                    }
                    return list;
                }
            case 23:
                {
                    QuirkSource source = (QuirkSource) this.target;
                    QuirkSettingsHolder holder = QuirkSettingsHolder.DEFAULT;
                    holder.getClass();
                    QuirkSettings settings;
                    try {
                        // Reads the current settings snapshot straight from the observable's
                        // AtomicReference. Nothing here subscribes to later changes; the quirk
                        // list is built once from this single snapshot.
                        Object state = ((AtomicReference) holder.observable.state).get();
                        // A StateError is routed into a separately built future, while any other
                        // state is wrapped by FutureUtils.immediate. In both cases get() is called
                        // at once, and its result must be a QuirkSettings.
                        settings = (QuirkSettings) (state instanceof StateError ? new ImmediateFuture(1, null) : FutureUtils.immediate(state)).get();
                    } catch (ExecutionException | InterruptedException ex) {
                        // Checked failures from get() are rethrown as AssertionError. A failed
                        // settings lookup therefore stops this branch with an error instead of
                        // falling back to building quirks without settings.
                        throw new AssertionError("Unexpected error in QuirkSettings StateObservable", ex);
                    }
                    Intrinsics.checkNotNullExpressionValue(settings, "get(...)");
                    // Holds every quirk that passes its check, in the order the checks run below.
                    // That order carries through to the CameraQuirks built at the end.
                    ArrayList quirks = new ArrayList<>();
                    CharacteristicsInfo info = source.info;
                    CameraQuirks cameraQuirks;
                    // Without characteristics none of the camera-specific checks can run. The list
                    // stays empty, an error is logged if error logging is enabled, and an empty
                    // CameraQuirks is still returned, never null.
                    if (info != null) {
                        CharacteristicsInfo.Companion.getClass();
                        // Every check below uses the same pattern. It computes a default from
                        // Build fields and camera facts, passes that default to settings.isEnabled
                        // with the quirk class, and adds the quirk only when that call returns
                        // true. The boolean from isEnabled, not the computed default, decides the
                        // outcome. Here the default is the legacy-level test from CameraInfoUtils.
                        if (settings.isEnabled(AeFpsRangeLegacyQuirk.class, CameraInfoUtils.isLegacy(info))) {
                            quirks.add(new AeFpsRangeLegacyQuirk(info));
                        }
                        String manufacturer = Build.MANUFACTURER;
                        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
                        // The default is true only when the manufacturer or the brand matches the
                        // listed maker (ignoring case), the SDK is below 33, and the camera faces
                        // front (LENS_FACING_FRONT is 0). Example: a matching brand on SDK 32 with
                        // a back camera (facing 1) gives false, and any device on SDK 33 or above
                        // gives false whatever the facing.
                        boolean flipAfRegion;
                        afCheck: {
                            if (!manufacturer.equalsIgnoreCase("Samsung")) {
                                String brand = Build.BRAND;
                                Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Samsung")) {
                                    flipAfRegion = false;
                                    break afCheck;
                                }
                            }
                            // A missing LENS_FACING value gives null, and the null check turns
                            // that into false instead of an unboxing NullPointerException. The
                            // same guard appears in every facing test below.
                            if (Build.VERSION.SDK_INT < 33) {
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                                Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                                flipAfRegion = facing != null && facing.intValue() == 0;
                            } else {
                                flipAfRegion = false;
                            }
                        }
                        if (settings.isEnabled(AfRegionFlipHorizontallyQuirk.class, flipAfRegion)) {
                            quirks.add(new AfRegionFlipHorizontallyQuirk());
                        }
                        CameraInfoUtils.isLegacy(info);
                        // This quirk's default is the fixed value false, independent of the
                        // device. It is added only when isEnabled returns true for that false
                        // default.
                        if (settings.isEnabled(AspectRatioLegacyApi21Quirk.class, false)) {
                            quirks.add(new AspectRatioLegacyApi21Quirk());
                        }
                        if (settings.isEnabled(CamcorderProfileResolutionQuirk.class, CameraInfoUtils.isLegacy(info))) {
                            // The quirk takes the source's profiles. Case 22 later casts a target
                            // to this quirk type and reads supported resolutions through it.
                            quirks.add(new CamcorderProfileResolutionQuirk(source.profiles));
                        }
                        List noResponseModels = CameraNoResponseWhenEnablingFlashQuirk.a;
                        String model = Build.MODEL;
                        Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                        // Locale.ROOT keeps the case mapping independent of the user's locale, so
                        // an exact contains() test against the list stays stable on every device.
                        // This list is matched against the uppercased model, so its entries must
                        // be uppercase to match. The flag also requires a back camera (LENS_FACING
                        // 1).
                        String upperModel = model.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperModel, "toUpperCase(...)");
                        boolean noResponseOnFlash;
                        if (noResponseModels.contains(upperModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            noResponseOnFlash = facing != null && facing.intValue() == 1;
                        } else {
                            noResponseOnFlash = false;
                        }
                        if (settings.isEnabled(CameraNoResponseWhenEnablingFlashQuirk.class, noResponseOnFlash)) {
                            quirks.add(new CameraNoResponseWhenEnablingFlashQuirk());
                        }
                        // Fixed false default, as for the aspect-ratio quirk above.
                        if (settings.isEnabled(CaptureSessionStuckQuirk.class, false)) {
                            quirks.add(new CaptureSessionStuckQuirk());
                        }
                        // Fixed true default: with no override in settings this quirk is requested
                        // for every camera, whatever the device.
                        if (settings.isEnabled(CloseCaptureSessionOnVideoQuirk.class, true)) {
                            quirks.add(new CloseCaptureSessionOnVideoQuirk());
                        }
                        // Uses the same legacy-level default as the AE FPS range quirk, so both
                        // follow the camera's hardware level in the same way.
                        if (settings.isEnabled(ConfigureSurfaceToSecondarySessionFailQuirk.class, CameraInfoUtils.isLegacy(info))) {
                            quirks.add(new ConfigureSurfaceToSecondarySessionFailQuirk());
                        }
                        // Fixed true default, like the close-capture-session check above.
                        if (settings.isEnabled(FinalizeSessionOnCloseQuirk.class, true)) {
                            quirks.add(new FinalizeSessionOnCloseQuirk());
                        }
                        Iterator slowFlashModels = FlashTooSlowQuirk.a.iterator();
                        boolean flashTooSlow;
                        // The loop exits with a result in only two ways: the first listed model
                        // that the uppercased model matches decides the result, or the list runs
                        // out. If that first match is not a back camera, control falls through to
                        // false and stops; later entries are never tried.
                        while (true) {
                            if (slowFlashModels.hasNext()) {
                                String slowModel = (String) slowFlashModels.next();
                                String currentModel = Build.MODEL;
                                Intrinsics.checkNotNullExpressionValue(currentModel, "MODEL");
                                String currentUpper = currentModel.toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(currentUpper, "toUpperCase(...)");
                                if (!x6.p_2.o0(currentUpper, slowModel, false)) {
                                    continue;
                                }
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                                Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                                // LENS_FACING 1 is LENS_FACING_BACK, so only the back camera of a
                                // matching model gets a true default for this quirk.
                                if (facing != null && facing.intValue() == 1) {
                                    flashTooSlow = true;
                                    break;
                                }
                            }
                            // Reached either when the iterator is exhausted or when the first
                            // matching model's camera is not back-facing. An empty model list
                            // therefore gives false.
                            flashTooSlow = false;
                            break;
                        }
                        if (settings.isEnabled(FlashTooSlowQuirk.class, flashTooSlow)) {
                            quirks.add(new FlashTooSlowQuirk());
                        }
                        List autoFlashModels = ImageCaptureFailWithAutoFlashQuirk.a;
                        String modelName = Build.MODEL;
                        Intrinsics.checkNotNullExpressionValue(modelName, "MODEL");
                        Locale locale = Locale.ROOT;
                        // This list and the next three are matched against the lowercased model,
                        // so their entries must be lowercase for the exact contains() test to
                        // succeed. Here a listed model also needs a front camera (facing 0).
                        String autoFlashKey = modelName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(autoFlashKey, "toLowerCase(...)");
                        boolean autoFlashFails;
                        if (autoFlashModels.contains(autoFlashKey)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            autoFlashFails = facing != null && facing.intValue() == 0;
                        } else {
                            autoFlashFails = false;
                        }
                        if (settings.isEnabled(ImageCaptureFailWithAutoFlashQuirk.class, autoFlashFails)) {
                            quirks.add(new ImageCaptureFailWithAutoFlashQuirk());
                        }
                        List frontFlashModels = ImageCaptureFlashNotFireQuirk.b;
                        String frontFlashKey = modelName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(frontFlashKey, "toLowerCase(...)");
                        int frontFlashMatch;
                        // Membership in this list counts only together with a front camera. It is
                        // held as an int flag and combined with the second list below.
                        if (frontFlashModels.contains(frontFlashKey)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            if (facing != null && facing.intValue() == 0) {
                                frontFlashMatch = 1;
                            } else {
                                frontFlashMatch = 0;
                            }
                        } else {
                            frontFlashMatch = 0;
                        }
                        List flashNotFireModels = ImageCaptureFlashNotFireQuirk.a;
                        String flashNotFireKey = modelName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(flashNotFireKey, "toLowerCase(...)");
                        boolean listed = flashNotFireModels.contains(flashNotFireKey);
                        // The default is true if either test passes. Example: a model in the
                        // second list gets true for any lens, while a model only in the first list
                        // gets true only for its front camera.
                        boolean flashNotFire = frontFlashMatch != 0 || listed;
                        if (settings.isEnabled(ImageCaptureFlashNotFireQuirk.class, flashNotFire)) {
                            quirks.add(new ImageCaptureFlashNotFireQuirk());
                        }
                        List washedOutModels = ImageCaptureWashedOutImageQuirk.a;
                        String washedOutKey = modelName.toUpperCase(locale);
                        Intrinsics.checkNotNullExpressionValue(washedOutKey, "toUpperCase(...)");
                        boolean washedOut;
                        // This list is compared against the uppercased model, unlike its
                        // neighbours, and a match also requires the back camera.
                        if (washedOutModels.contains(washedOutKey)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            washedOut = facing != null && facing.intValue() == 1;
                        } else {
                            washedOut = false;
                        }
                        if (settings.isEnabled(ImageCaptureWashedOutImageQuirk.class, washedOut)) {
                            quirks.add(new ImageCaptureWashedOutImageQuirk());
                        }
                        List underexposureModels = ImageCaptureWithFlashUnderexposureQuirk.a;
                        String underexposureKey = modelName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(underexposureKey, "toLowerCase(...)");
                        boolean underexposed;
                        // Lowercase exact match plus back camera (facing 1), the same shape as the
                        // washed-out check but with the opposite case convention.
                        if (underexposureModels.contains(underexposureKey)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            underexposed = facing != null && facing.intValue() == 1;
                        } else {
                            underexposed = false;
                        }
                        if (settings.isEnabled(ImageCaptureWithFlashUnderexposureQuirk.class, underexposed)) {
                            quirks.add(new ImageCaptureWithFlashUnderexposureQuirk());
                        }
                        List corruptJpegDevices = JpegHalCorruptImageQuirk.a;
                        String device = Build.DEVICE;
                        Intrinsics.checkNotNullExpressionValue(device, "DEVICE");
                        String deviceKey = device.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(deviceKey, "toLowerCase(...)");
                        // Matched against Build.DEVICE, lowercased, and not against the model,
                        // with no facing condition. Every camera on a listed device gets a true
                        // default.
                        if (settings.isEnabled(JpegHalCorruptImageQuirk.class, corruptJpegDevices.contains(deviceKey))) {
                            quirks.add(new JpegHalCorruptImageQuirk());
                        }
                        // This quirk is a shared instance read from a static field. When enabled,
                        // that same object is added instead of a new one, so all CameraQuirks
                        // built here share it.
                        JpegCaptureDownsizingQuirk downsizing = JpegCaptureDownsizingQuirk.a;
                        downsizing.getClass();
                        Set downsizingModels = JpegCaptureDownsizingQuirk.b;
                        String downsizingKey = modelName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(downsizingKey, "toLowerCase(...)");
                        boolean downsizes;
                        // The lowercase model must be in the set and the camera must face front
                        // (facing 0).
                        if (downsizingModels.contains(downsizingKey)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            downsizes = facing != null && facing.intValue() == 0;
                        } else {
                            downsizes = false;
                        }
                        if (settings.isEnabled(JpegCaptureDownsizingQuirk.class, downsizes)) {
                            quirks.add(downsizing);
                        }
                        CharacteristicsInfo.Companion.getClass();
                        // Legacy-level default again. The Companion access before it only touches
                        // the class and has no effect on the result.
                        if (settings.isEnabled(PreviewOrientationIncorrectQuirk.class, CameraInfoUtils.isLegacy(info))) {
                            quirks.add(new PreviewOrientationIncorrectQuirk());
                        }
                        // Fixed false default.
                        if (settings.isEnabled(TextureViewIsClosedQuirk.class, false)) {
                            quirks.add(new TextureViewIsClosedQuirk());
                        }
                        ArrayList torchModels = TorchFlashRequiredFor3aUpdateQuirk.a;
                        int torchModelCount = torchModels.size();
                        int torchIndex = 0;
                        boolean torchRequired;
                        // Uses an index over the ArrayList instead of an iterator, but keeps the
                        // same exit rule as the slow-flash loop: the first model that equals the
                        // uppercased Build.MODEL decides the result.
                        while (true) {
                            if (torchIndex < torchModelCount) {
                                Object item = torchModels.get(torchIndex);
                                torchIndex++;
                                String torchModel = (String) item;
                                String currentModel = Build.MODEL;
                                Intrinsics.checkNotNullExpressionValue(currentModel, "MODEL");
                                String currentUpper = currentModel.toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(currentUpper, "toUpperCase(...)");
                                // The match here is exact equality, not the helper comparison used
                                // for the slow-flash list, so a model string with an extra suffix
                                // never matches.
                                if (!currentUpper.equals(torchModel)) {
                                    continue;
                                }
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                                Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                                // Only a front camera (facing 0) on a matching model gives true. A
                                // matching model with any other lens stops the loop with false.
                                if (facing != null && facing.intValue() == 0) {
                                    torchRequired = true;
                                    break;
                                }
                            }
                            torchRequired = false;
                            break;
                        }
                        if (settings.isEnabled(TorchFlashRequiredFor3aUpdateQuirk.class, torchRequired)) {
                            quirks.add(new TorchFlashRequiredFor3aUpdateQuirk());
                        }
                        String maker = Build.MANUFACTURER;
                        Intrinsics.checkNotNullExpressionValue(maker, "MANUFACTURER");
                        boolean yuvShift;
                        // Each labelled block tests one maker and model pair. Breaking out of a
                        // block moves on to the next pair, and breaking out of yuvCheck ends the
                        // search with the value already set. Example: a maker that matches the
                        // second pair but has a model that equals none of the listed ones falls
                        // through every block and ends with the last pair's test, which is false.
                        yuvCheck: {
                            motoG3: {
                                // The maker counts as matching if either Build.MANUFACTURER or
                                // Build.BRAND equals it, ignoring case, so devices that differ in
                                // only one of the two fields still qualify.
                                if (!maker.equalsIgnoreCase("Motorola")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Motorola")) {
                                        break motoG3;
                                    }
                                }
                                if ("MotoG3".equalsIgnoreCase(Build.MODEL)) {
                                    yuvShift = true;
                                    break yuvCheck;
                                }
                            }
                            samsungG532: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungG532;
                                    }
                                }
                                if ("SM-G532F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvShift = true;
                                    break yuvCheck;
                                }
                            }
                            samsungJ700: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungJ700;
                                    }
                                }
                                if ("SM-J700F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvShift = true;
                                    break yuvCheck;
                                }
                            }
                            samsungA920: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungA920;
                                    }
                                }
                                if ("SM-A920F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvShift = true;
                                    break yuvCheck;
                                }
                            }
                            samsungJ415: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungJ415;
                                    }
                                }
                                if ("SM-J415F".equalsIgnoreCase(Build.MODEL)) {
                                    yuvShift = true;
                                    break yuvCheck;
                                }
                            }
                            // The last pair sets the result directly. A different maker gives
                            // false, and the right maker gives whatever the case-insensitive model
                            // test returns.
                            if (!maker.equalsIgnoreCase("Xiaomi")) {
                                String brand = Build.BRAND;
                                Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Xiaomi")) {
                                    yuvShift = false;
                                    break yuvCheck;
                                }
                            }
                            yuvShift = "Mi A1".equalsIgnoreCase(Build.MODEL);
                        }
                        if (settings.isEnabled(YuvImageOnePixelShiftQuirk.class, yuvShift)) {
                            quirks.add(new YuvImageOnePixelShiftQuirk());
                        }
                        // Uses the same labelled-block chain as the YUV check, but for the
                        // preview-stretch device pairs. The maker string is reused, and
                        // Build.BRAND is read again inside each block.
                        boolean previewStretch;
                        stretchCheck: {
                            huaweiAle: {
                                if (!maker.equalsIgnoreCase("Huawei")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Huawei")) {
                                        break huaweiAle;
                                    }
                                }
                                if ("HUAWEI ALE-L04".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretchCheck;
                                }
                            }
                            samsungJ320: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungJ320;
                                    }
                                }
                                // equalsIgnoreCase means these lowercase literals still match a
                                // device that reports its model in uppercase.
                                if ("sm-j320f".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretchCheck;
                                }
                            }
                            samsungJ700: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungJ700;
                                    }
                                }
                                if ("sm-j700f".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretchCheck;
                                }
                            }
                            samsungJ111: {
                                if (!maker.equalsIgnoreCase("Samsung")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Samsung")) {
                                        break samsungJ111;
                                    }
                                }
                                if ("sm-j111f".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretchCheck;
                                }
                            }
                            oppoA37: {
                                if (!maker.equalsIgnoreCase("Oppo")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Oppo")) {
                                        break oppoA37;
                                    }
                                }
                                if ("A37F".equalsIgnoreCase(Build.MODEL)) {
                                    previewStretch = true;
                                    break stretchCheck;
                                }
                            }
                            if (!maker.equalsIgnoreCase("Samsung")) {
                                String brand = Build.BRAND;
                                Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Samsung")) {
                                    previewStretch = false;
                                    break stretchCheck;
                                }
                            }
                            // The final pair sets the result directly. If no pair matches, the
                            // result is false.
                            previewStretch = "sm-j510fn".equalsIgnoreCase(Build.MODEL);
                        }
                        if (settings.isEnabled(PreviewStretchWhenVideoCaptureIsBoundQuirk.class, previewStretch)) {
                            quirks.add(new PreviewStretchWhenVideoCaptureIsBoundQuirk());
                        }
                        // Default is true for any device whose manufacturer or brand matches the
                        // listed maker, with no model or lens condition.
                        boolean isHuawei;
                        if (!maker.equalsIgnoreCase("Huawei")) {
                            String brand = Build.BRAND;
                            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                            isHuawei = brand.equalsIgnoreCase("Huawei");
                        } else {
                            isHuawei = true;
                        }
                        if (settings.isEnabled(PreviewDelayWhenVideoCaptureIsBoundQuirk.class, isHuawei)) {
                            quirks.add(new PreviewDelayWhenVideoCaptureIsBoundQuirk());
                        }
                        boolean quickCaptureFails;
                        quickCaptureCheck: {
                            if (!maker.equalsIgnoreCase("Samsung")) {
                                String brand = Build.BRAND;
                                Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                if (!brand.equalsIgnoreCase("Samsung")) {
                                    quickCaptureFails = false;
                                    break quickCaptureCheck;
                                }
                            }
                            CharacteristicsInfo.Companion.getClass();
                            // For a matching maker the result follows the camera's legacy level.
                            // Any other maker gets false without the level being checked.
                            quickCaptureFails = CameraInfoUtils.isLegacy(info);
                        }
                        if (settings.isEnabled(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class, quickCaptureFails)) {
                            quirks.add(new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk());
                        }
                        boolean captureFailsWithVideo;
                        videoBoundCheck: {
                            // When CameraEvent reports any of the legacy, limited, full or
                            // external levels, the default is true without looking at the model.
                            // The model and SDK checks run only when all four report false.
                            if (!CameraEvent.isLegacyHal(info) && !CameraEvent.isLimitedHal(info) && !CameraEvent.isFullHal(info) && !CameraEvent.isExternalHal(info)) {
                                String phoneModel = Build.MODEL;
                                // One model is forced to true only on SDK 29. On any other SDK it
                                // falls through to the maker checks like every other device.
                                if (!"pixel 4 xl".equalsIgnoreCase(phoneModel) || Build.VERSION.SDK_INT != 29) {
                                    motoE13: {
                                        if (!maker.equalsIgnoreCase("Motorola")) {
                                            String brand = Build.BRAND;
                                            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                            if (!brand.equalsIgnoreCase("Motorola")) {
                                                break motoE13;
                                            }
                                        }
                                        if ("moto e13".equalsIgnoreCase(phoneModel)) {
                                            captureFailsWithVideo = true;
                                            break videoBoundCheck;
                                        }
                                    }
                                    samsungGta8: {
                                        if (!maker.equalsIgnoreCase("Samsung")) {
                                            String brand = Build.BRAND;
                                            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                            if (!brand.equalsIgnoreCase("Samsung")) {
                                                break samsungGta8;
                                            }
                                        }
                                        String tabletDevice = Build.DEVICE;
                                        if ("gta8".equalsIgnoreCase(tabletDevice) || "gta8wifi".equalsIgnoreCase(tabletDevice)) {
                                            captureFailsWithVideo = true;
                                            break videoBoundCheck;
                                        }
                                    }
                                    samsungA536: {
                                        if (!maker.equalsIgnoreCase("Samsung")) {
                                            String brand = Build.BRAND;
                                            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                            if (!brand.equalsIgnoreCase("Samsung")) {
                                                break samsungA536;
                                            }
                                        }
                                        Intrinsics.checkNotNullExpressionValue(phoneModel, "MODEL");
                                        if (x6.p_2.o0(phoneModel, "SM-A536", false)) {
                                            captureFailsWithVideo = true;
                                            break videoBoundCheck;
                                        }
                                    }
                                    // When no listed device matches, the default comes from
                                    // AppUtils.isUnisocDevice, so that platform test is the last
                                    // word for unlisted devices.
                                    captureFailsWithVideo = AppUtils.isUnisocDevice();
                                } else {
                                    captureFailsWithVideo = true;
                                }
                            } else {
                                // Reached only when one of the four hardware-level tests above
                                // returned true.
                                captureFailsWithVideo = true;
                            }
                        }
                        if (settings.isEnabled(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class, captureFailsWithVideo)) {
                            quirks.add(new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk());
                        }
                        String pixelModel = Build.MODEL;
                        boolean temporalNoise;
                        // The model test ignores case, and the default is true only for a front
                        // camera (facing 0). A missing facing value gives false.
                        if ("Pixel 8".equalsIgnoreCase(pixelModel)) {
                            CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                            Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                            Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                            temporalNoise = facing != null && facing.intValue() == 0;
                        } else {
                            temporalNoise = false;
                        }
                        if (settings.isEnabled(TemporalNoiseQuirk.class, temporalNoise)) {
                            quirks.add(new TemporalNoiseQuirk());
                        }
                        Set snapshotModels = ImageCaptureFailedForVideoSnapshotQuirk.a;
                        Intrinsics.checkNotNullExpressionValue(pixelModel, "MODEL");
                        String snapshotKey = pixelModel.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(snapshotKey, "toLowerCase(...)");
                        boolean snapshotFails;
                        snapshotCheck: {
                            // Membership in the lowercase model set or AppUtils.isUnisocDevice is
                            // enough for true. Otherwise only a matching maker with the one listed
                            // model gives true, and every other device gets false.
                            if (!snapshotModels.contains(snapshotKey) && !AppUtils.isUnisocDevice()) {
                                if (!maker.equalsIgnoreCase("Huawei")) {
                                    String brand = Build.BRAND;
                                    Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
                                    if (!brand.equalsIgnoreCase("Huawei")) {
                                        snapshotFails = false;
                                        break snapshotCheck;
                                    }
                                }
                                snapshotFails = "FIG-LX1".equalsIgnoreCase(pixelModel);
                            } else {
                                snapshotFails = true;
                            }
                        }
                        if (settings.isEnabled(ImageCaptureFailedForVideoSnapshotQuirk.class, snapshotFails)) {
                            quirks.add(new ImageCaptureFailedForVideoSnapshotQuirk());
                        }
                        // The default comes straight from CameraEvent.isLevel3Hal, with no model
                        // or lens condition.
                        if (settings.isEnabled(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class, CameraEvent.isLevel3Hal(info))) {
                            quirks.add(new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk());
                        }
                        List ultraWideModels = UltraWideFlashCaptureUnderexposureQuirk.a;
                        boolean ultraWideUnderexposed;
                        ultraWideCheck: {
                            noMatch: {
                                // An empty list skips the search and gives false. Otherwise the
                                // loop stops at the first entry that the lowercased model matches
                                // through the helper comparison, and only then reads the lens.
                                if (ultraWideModels == null || !ultraWideModels.isEmpty()) {
                                    Iterator modelIterator = ultraWideModels.iterator();
                                    String candidate;
                                    String currentLower;
                                    do {
                                        if (!modelIterator.hasNext()) {
                                            break noMatch;
                                        }
                                        candidate = (String) modelIterator.next();
                                        String currentModel = Build.MODEL;
                                        Intrinsics.checkNotNullExpressionValue(currentModel, "MODEL");
                                        currentLower = currentModel.toLowerCase(Locale.ROOT);
                                        Intrinsics.checkNotNullExpressionValue(currentLower, "toLowerCase(...)");
                                    } while (!x6.p_2.o0(currentLower, candidate, false));
                                    // Reached only after a matching entry is found. Only a back
                                    // camera (facing 1) gives true; any other facing falls through
                                    // to false without trying later entries.
                                    CameraCharacteristics.Key<Integer> key = CameraCharacteristics.LENS_FACING;
                                    Intrinsics.checkNotNullExpressionValue(key, "LENS_FACING");
                                    Integer facing = (Integer) ((CharacteristicsWrapper) info).get(key);
                                    if (facing != null && facing.intValue() == 1) {
                                        ultraWideUnderexposed = true;
                                        break ultraWideCheck;
                                    }
                                }
                            }
                            ultraWideUnderexposed = false;
                        }
                        if (settings.isEnabled(UltraWideFlashCaptureUnderexposureQuirk.class, ultraWideUnderexposed)) {
                            quirks.add(new UltraWideFlashCaptureUnderexposureQuirk());
                        }
                        // Wraps the collected quirks in CameraQuirks and returns it. The debug log
                        // shows the final set, not the device defaults that were computed.
                        cameraQuirks = new CameraQuirks(quirks);
                        AppHelper.logDebug("CameraQuirks", "camera2 CameraQuirks = " + CameraQuirks.describe(cameraQuirks));
                        return cameraQuirks;
                    }
                    // Logged only when error logging is enabled. The empty quirks list built
                    // earlier is still wrapped and returned below.
                    if (AppHelper.isErrorLoggable()) {
                        Log.e("CXCP", "Failed to enable quirks: camera metadata injection failed");
                    }
                    cameraQuirks = new CameraQuirks(quirks);
                    return cameraQuirks;
                }
            // File.delete reports failure by returning false, not by throwing. That result is
            // ignored, so a missing or locked file goes unnoticed and the branch still returns
            // Unit.
            case 24:
                {
                    ((File) this.target).delete();
                    return Unit.INSTANCE;
                }
            case 25:
                // The holder's value is cast to ResultHolder, so anything of another type held
                // there throws ClassCastException at invoke time.
                return (ResultHolder) ((ResultSource) this.target).result.get();
            case 26:
                // Returns the registry lookup result for the ultra-wide flash quirk class
                // directly, without checking or wrapping it.
                return ((QuirkSource) ((androidx.fragment.app.s_2) this.target).P).getRegistry()
                        .find(UltraWideFlashCaptureUnderexposureQuirk.class);
            case 27:
                {
                    // The trace view is used twice: its context decides whether a raster size can
                    // be reported, and the view itself is handed to the share task.
                    View view = (DeveloperScreen) this.target;
                    Context context = view.getContext();
                    // matched is set only when the view lives in a MainActivity. In any other
                    // context no engine is touched and an empty line list is shared.
                    if (context instanceof MainActivity) {
                        activity = (MainActivity) context;
                        matched = activity;
                    }
                    List lines;
                    if (matched != null) {
                        RasterInfo raster = new RasterInfo(activity.getRenderer().sourceWidth, activity.getRenderer().sourceHeight);
                        // Example: a 1080 by 1920 raster gives the single line "raster 1080x1920".
                        lines = AppUtils.singletonList("raster " + raster.width + "x" + raster.height);
                    } else {
                        lines = EmptyList.INSTANCE;
                    }
                    // The share runs on a new named thread every time. Invoking the same instance
                    // twice starts two independent shares, and this branch returns before either
                    // one finishes.
                    new Thread(new app.media2.TaskRunnable(lines, 10, view), "nl-trace-share").start();
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    // A context that is not a MainActivity leaves hostActivity null, and the
                    // branch then does nothing but return Unit.
                    Context context = ((View) this.target).getContext();
                    MainActivity hostActivity;
                    if (context instanceof MainActivity) {
                        hostActivity = (MainActivity) context;
                    } else {
                        hostActivity = null;
                    }
                    if (hostActivity != null) {
                        AccountManager accounts = AccountManager.instance;
                        // Only offered when no account is signed in but guest data exists.
                        if (AccountManager.current == null && accounts.guestIdentity(hostActivity) != null) {
                            // The dialog has two actions: the first uses the DANGER style and runs
                            // an AccountTask bound to the host activity, and the second uses the
                            // PRIMARY style and has no callback, so it only closes the dialog.
                            // Each open builds a new dialog.
                            new ModalDialog(hostActivity,
                                    new AppBarState(Strings.of("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u0431\u0435\u0437 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430?"),
                                    Strings.of("\u0421 \u0441\u0435\u0440\u0432\u0435\u0440\u0430 \u0443\u0434\u0430\u043b\u044f\u0442\u0441\u044f \u044d\u0444\u0444\u0435\u043a\u0442\u044b, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u0432\u044b \u043f\u0443\u0431\u043b\u0438\u043a\u043e\u0432\u0430\u043b\u0438 \u0441 \u044d\u0442\u043e\u0433\u043e \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430 \u0431\u0435\u0437 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430, \u0438 \u0438\u043c\u044f, \u043f\u043e\u0434 \u043a\u043e\u0442\u043e\u0440\u044b\u043c \u043e\u043d\u0438 \u0432\u044b\u0448\u043b\u0438. \u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438, \u0444\u043e\u0442\u043e \u0438 \u0432\u0438\u0434\u0435\u043e \u043d\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435 \u043e\u0441\u0442\u0430\u043d\u0443\u0442\u0441\u044f."),
                                    null,
                                    b6.j_2.R(new ActionItem[]{new ActionItem(Strings.of("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"),
                                    ButtonStyle.DANGER, new AccountTask(6, hostActivity), 28),
                                    new ActionItem(Strings.of("\u041e\u0442\u043c\u0435\u043d\u0430"), ButtonStyle.PRIMARY, null,
                                    60)}), null, null, 1012)).show();
                        }
                    }
                    // Every path through this branch, whether or not a dialog was shown, ends by
                    // returning Unit.
                    return Unit.INSTANCE;
                }
            // Every id without its own case ends up here, so the target must be a ModalDialog
            // whose spec has a non-null onDismiss callback. Its return value is ignored and Unit
            // is returned.
            default:
                {
                    ((ModalDialog) this.target).options.onDismiss.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
