/*
 * Runs one of a set of small actions, chosen by an int, through a single Function0 entry point,
 * with target and payload carrying the objects that branch works on. Two branches read camera
 * characteristics through a CameraPropertyReader. Others navigate between pages, open content,
 * clear a preference or unregister camera availability callbacks. Kind 10 builds a whole block of
 * the settings screen, wiring segmented controls to keys in one private SharedPreferences file and
 * to mutable Ref holders shared by click listeners and refreshers. Fields are final, so invoke can
 * run more than once, and each run of kind 10 adds a fresh copy of every view to the target
 * layout.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Range;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;

import com.qualaza.app.MainActivity;

import app.camera.metadata.CameraMetadata;
import app.camera.streams.StreamInfo;
import app.camera2.CameraPropertyReader;
import app.pipe.CameraInfoHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ui.Account;
import app.ui.AccountPage;
import app.ui.AppColors;
import app.ui.AuthService;
import app.ui.SettingsAction;
import app.ui.DeleteAccountDialog;
import app.ui.DeviceReportTask;
import app.ui.DraftEntry;
import app.ui.EffectItem;
import app.ui.HomeView;
import app.ui.EndpointSelector;
import app.ui.GpuProbe;
import app.ui.LayoutUtils;
import app.ui.OpenedTabs;
import app.ui.PageHost;
import app.ui.PageView;
import app.ui.PendingUpload;
import app.ui.PickerUtils;
import app.ui.PrefsHolder;
import app.ui.ProfileView;
import app.ui.RecoveryScreen;
import app.ui.RestoreTorchTask;
import app.ui.SettingToggleListener;
import app.ui.SettingsView;
import app.ui.SmoothModeClickListener;
import app.ui.TorchToggleListener;
import app.ui.Translations;
import app.ui.UiBiConsumer;

import s.n0_2;

/**
 * Runs one of several small actions chosen by kind. Target and payload are cast to the types that
 * branch expects, so pairing a kind with the wrong objects throws ClassCastException when the
 * action runs. Kind 0 yields a Boolean, kind 1 yields a Range or null, and every other kind yields
 * kotlin.Unit.INSTANCE.
 */
public final class SettingsActionTask implements g3.Function0 {
    /**
     * Picks the branch in invoke; any value outside 0 to 15, negatives included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * The object the chosen action works on, cast inside the branch to the type that kind expects.
     */
    public final Object target;
    /**
     * Second operand of the action, such as a list, a listener, a model entry or a callback, cast
     * per branch like target.
     */
    public final Object payload;

    /**
     * Arguments come as target, kind, payload, which is not the field order, so callers must pass
     * the int second.
     */
    public SettingsActionTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // g3.Function0
    public final Object invoke() {
        // Each case returns straight away, so no branch falls through into the next.
        switch (this.kind) {
            case 0: {
                CameraInfoHolder appUtils = (CameraInfoHolder) this.target;
                List list = (List) this.payload;
                CameraMetadata cameraMetadata = appUtils.metadata;
                // Kotlin's check throws a NullPointerException when the holder's metadata is null,
                // before any camera query.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraMetadata, "cameraMetadata");
                // true only when the camera advertises every requested stream use case
                boolean supported = false;
                // The stream use case key only exists from API 33, so older devices always get
                // false here.
                if (Build.VERSION.SDK_INT >= 33) {
                    CameraCharacteristics.Key SCALER_AVAILABLE_STREAM_USE_CASES = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(SCALER_AVAILABLE_STREAM_USE_CASES, "SCALER_AVAILABLE_STREAM_USE_CASES");
                    // The metadata must be a CameraPropertyReader for this cast, and the lookup
                    // may return null when the camera does not report the key.
                    long[] useCases = (long[]) ((CameraPropertyReader) cameraMetadata).get(SCALER_AVAILABLE_STREAM_USE_CASES);
                    // A null or empty array leaves supported false, even for an empty request
                    // list.
                    if (useCases != null && useCases.length != 0) {
                        // The longs are boxed into a set so each requested use case is a single
                        // lookup rather than a scan of the array.
                        HashSet hashSet = new HashSet();
                        for (long useCase : useCases) {
                            hashSet.add(useCase);
                        }
                        // Stops at the first requested stream whose use case is missing; for
                        // example, advertised {0, 1, 4} with requested 1 and 4 gives true, while
                        // requested 1 and 3 returns false at the second stream.
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            if (!hashSet.contains(((StreamInfo) it.next()).config.useCase)) {
                                return Boolean.valueOf(supported);
                            }
                        }
                        // Reached only when every stream matched; an empty list also gets here, so
                        // it yields true when the camera lists at least one use case.
                        supported = true;
                    }
                }
                return Boolean.valueOf(supported);
            }
            case 1: {
                CameraMetadata cameraMetadata2 = (CameraMetadata) this.target;
                AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) this.payload;
                CameraCharacteristics.Key CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, "CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES");
                // Reads the advertised auto-exposure target frame rate ranges; null when the
                // camera reports none, which leads to a null result.
                Range[] rangeArr = (Range[]) ((CameraPropertyReader) cameraMetadata2).get(CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                // Only forces a NullPointerException when the quirk payload is null; the quirk
                // object takes no other part in the choice.
                aeFpsRangeLegacyQuirk.getClass();
                // picks the 30 fps range with the lowest lower bound; values of 1000 and above are scaled down by 1000
                Range range = null;
                if (rangeArr != null && rangeArr.length != 0) {
                    for (Range<Integer> range2 : rangeArr) {
                        Integer upper = (Integer) range2.getUpper();
                        Integer lower = (Integer) range2.getLower();
                        // Each bound is scaled on its own: a range of 15000 to 30000 becomes 15 to
                        // 30, and a mixed 15 to 30000 becomes 15 to 30 as well.
                        if (((Number) range2.getUpper()).intValue() >= 1000) {
                            upper = Integer.valueOf(((Number) range2.getUpper()).intValue() / 1000);
                        }
                        if (((Number) range2.getLower()).intValue() >= 1000) {
                            lower = Integer.valueOf(((Number) range2.getLower()).intValue() / 1000);
                        }
                        // A new Range is built from the scaled bounds, so the value returned is
                        // never one of the camera's own objects.
                        Range<Integer> range3 = new Range<>(lower, upper);
                        Integer scaledUpper = (Integer) range3.getUpper();
                        // Keeps a candidate only if its scaled upper bound is exactly 30 and its
                        // lower bound is strictly lower than the current pick; for 15 to 30 then 7
                        // to 30 the second wins, a later tie keeps the earlier one, and a 60 upper
                        // bound is never chosen.
                        if (scaledUpper != null && scaledUpper.intValue() == 30 && (range == null || ((Number) range3.getLower()).intValue() < ((Number) range.getLower()).intValue())) {
                            range = range3;
                        }
                    }
                }
                return range;
            }
            case 2:
                ((MainActivity) this.target).pendingSource = ((Account) this.payload).token;
                return kotlin.Unit.INSTANCE;
            case 3: {
                PageView pageView = (PageView) this.target;
                g3.Function0 callback = (g3.Function0) this.payload;
                // The callback runs only while the page is still alive, so a call that arrives
                // after the page ended does nothing.
                if (pageView.alive) {
                    callback.invoke();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                PageHost pageHost = (PageHost) this.target;
                // The payload view is detached from the host before pageStack is checked.
                pageHost.removeView((PageView) this.payload);
                if (pageHost.pageStack.isEmpty()) {
                    // Value 4 is View.INVISIBLE: the host stops drawing but keeps its layout space
                    // while pageStack is empty.
                    pageHost.setVisibility(4);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) this.target;
                PendingUpload pendingUpload = (PendingUpload) this.payload;
                // Opens the upload identified by the pending entry's tag and name, with the
                // trailing flag passed as false.
                AuthService.openUpload(mainActivity, pendingUpload.tag, pendingUpload.name, false);
                return kotlin.Unit.INSTANCE;
            }
            case 6:
                // Only the draft's id is passed on; the rest of the entry is not used here.
                AuthService.openDraft((MainActivity) this.target, ((DraftEntry) this.payload).id);
                return kotlin.Unit.INSTANCE;
            case 7:
                OpenedTabs.openItem((MainActivity) this.target, (EffectItem) this.payload);
                return kotlin.Unit.INSTANCE;
            case 8: {
                HomeView effectsPanel = (HomeView) this.target;
                DraftEntry draftEntry = (DraftEntry) this.payload;
                kotlin.jvm.functions.Function1 consumer = effectsPanel.onOpenDraft;
                // onOpenDraft may be unset, in which case tapping the draft does nothing.
                if (consumer != null) {
                    consumer.invoke(draftEntry.id);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                PageHost pageHost2 = (PageHost) this.target;
                ProfileView profileView = (ProfileView) this.payload;
                // The delete dialog is given the profile's current effect and draft counts, read
                // when this runs rather than when the task was built.
                pageHost2.pushPage(new DeleteAccountDialog(pageHost2, profileView.effectCount, profileView.draftCount));
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                // Appends the settings rows to the target layout in a fixed order, each section's
                // header added before its controls.
                LinearLayout linearLayout = (LinearLayout) this.target;
                SettingsView settingsView = (SettingsView) this.payload;
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u041a\u0430\u043c\u0435\u0440\u0430")));
                Context context = settingsView.getContext();
                LinearLayout linearLayout2 = new LinearLayout(context);
                // Orientation 0 is horizontal and gravity 16 centres children vertically, so the
                // label and the segment strip share one row.
                linearLayout2.setOrientation(0);
                linearLayout2.setGravity(16);
                Context context2 = settingsView.getContext();
                TextView textView = new TextView(context2);
                textView.setText(Translations.translate("\u0424\u043e\u043d\u0430\u0440\u0438\u043a"));
                textView.setTextColor(AppColors.white);
                textView.setTextSize(16.0f);
                textView.setTypeface(Typeface.create("sans-serif-medium", 0));
                textView.setPadding((int) LayoutUtils.dpToPx(textView, 2.0f), 0, (int) LayoutUtils.dpToPx(textView, 16.0f), 0);
                // Width 0 with weight 1 lets the label take whatever width the segment strip
                // leaves; -2 is wrap_content.
                linearLayout2.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                // Every preference in this screen uses the private file "qualaza". Listeners that
                // write back must use the same file and keys.
                SharedPreferences sharedPreferences = settingsView.getContext().getSharedPreferences("qualaza", 0);
                // A mutable holder, so every segment's listener and the screen refresher read and
                // change the same current torch value.
                kotlin.jvm.internal.Ref.BooleanRef boolRef = new kotlin.jvm.internal.Ref.BooleanRef();
                // A missing key reads as false, so the torch option starts off until the user
                // changes it.
                boolRef.element = sharedPreferences.getBoolean("torch", false);
                kotlin.Pair[] labelPairArr = new kotlin.Pair[2];
                Boolean bool = Boolean.FALSE;
                String string = Translations.translate("\u0412\u044b\u043a\u043b");
                labelPairArr[0] = new kotlin.Pair(bool, string);
                Boolean bool2 = Boolean.TRUE;
                String string2 = Translations.translate("\u0412\u043a\u043b");
                labelPairArr[1] = new kotlin.Pair(bool2, string2);
                // The off option comes first and on second, which fixes the left-to-right order of
                // the segments.
                List list2 = t2.h_2.D(labelPairArr);
                // Filled in the same order as the option list, so the view at index i belongs to
                // option i for the update helpers.
                ArrayList arrayList = new ArrayList();
                Context context3 = settingsView.getContext();
                LinearLayout linearLayout3 = new LinearLayout(context3);
                linearLayout3.setOrientation(0);
                GradientDrawable gradientDrawable = new GradientDrawable();
                // 24 dp corner radius with 3 dp padding on all sides gives the strip a rounded
                // pill behind its segments.
                gradientDrawable.setCornerRadius(LayoutUtils.dpToPx(linearLayout3, 24.0f));
                gradientDrawable.setColor(AppColors.shadowDark);
                linearLayout3.setBackground(gradientDrawable);
                int dpToPx = (int) LayoutUtils.dpToPx(linearLayout3, 3.0f);
                linearLayout3.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    kotlin.Pair pair = (kotlin.Pair) it.next();
                    // The option's value is unboxed so each listener captures the plain value it
                    // writes when tapped.
                    boolean bool3 = (Boolean) pair.getFirst();
                    String str = (String) pair.getSecond();
                    Context context4 = settingsView.getContext();
                    TextView textView2 = new TextView(context4);
                    textView2.setText(str);
                    textView2.setAllCaps(false);
                    textView2.setTextSize(14.0f);
                    textView2.setGravity(17);
                    textView2.setTypeface(Typeface.create("sans-serif-medium", 0));
                    textView2.setPadding((int) LayoutUtils.dpToPx(textView2, 16.0f), (int) LayoutUtils.dpToPx(textView2, 9.0f), (int) LayoutUtils.dpToPx(textView2, 16.0f), (int) LayoutUtils.dpToPx(textView2, 9.0f));
                    // Accessibility text joins the section label and the option label, so a screen
                    // reader names both.
                    textView2.setContentDescription(Translations.translate("\u0424\u043e\u043d\u0430\u0440\u0438\u043a") + ": " + str);
                    // Each listener is handed the shared holder, the preferences, its own view and
                    // both lists, letting one tap update the stored value and every segment's
                    // look.
                    TorchToggleListener torchToggleListener = new TorchToggleListener(boolRef, bool3, sharedPreferences, textView2, list2, arrayList, settingsView);
                    textView2.setOnClickListener(torchToggleListener);
                    arrayList.add(textView2);
                    linearLayout3.addView(textView2);
                }
                // Runs after the loop so every segment exists before the initial selection is
                // painted from the stored value.
                SettingsView.updateBoolSegmentsLast(list2, boolRef, arrayList, settingsView);
                // Replaces any earlier refresher with one bound to these holders and views, so a
                // later refresh restores the torch selection on this copy of the screen.
                settingsView.screenRefresher = new RestoreTorchTask(boolRef, sharedPreferences, list2, arrayList, settingsView);
                linearLayout2.addView(linearLayout3);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                // -1 is match_parent, so the torch row spans the full width, 8 dp below the
                // header.
                layoutParams.topMargin = (int) LayoutUtils.dpToPx(settingsView, 8.0f);
                linearLayout.addView(linearLayout2, layoutParams);
                Context context5 = settingsView.getContext();
                TextView textView3 = new TextView(context5);
                // A static hint under the row, dimmed with white40 and 28 dp bottom padding that
                // separates it from the next section.
                textView3.setText(Translations.translate("\u0424\u043e\u043d\u0430\u0440\u0438\u043a \u0433\u043e\u0440\u0438\u0442, \u043f\u043e\u043a\u0430 \u043e\u0442\u043a\u0440\u044b\u0442\u0430 \u043a\u0430\u043c\u0435\u0440\u0430, \u043d\u0430 \u0437\u0430\u0434\u043d\u0435\u0439 \u043a\u0430\u043c\u0435\u0440\u0435 \u0441\u043e \u0432\u0441\u043f\u044b\u0448\u043a\u043e\u0439. \u041a\u043e\u0433\u0434\u0430 \u0432\u044b \u0443\u0445\u043e\u0434\u0438\u0442\u0435 \u0441 \u043a\u0430\u043c\u0435\u0440\u044b, \u043e\u043d \u0433\u0430\u0441\u043d\u0435\u0442."));
                textView3.setTextColor(AppColors.white40);
                textView3.setTextSize(12.0f);
                textView3.setPadding((int) LayoutUtils.dpToPx(textView3, 2.0f), (int) LayoutUtils.dpToPx(textView3, 8.0f), 0, (int) LayoutUtils.dpToPx(textView3, 28.0f));
                linearLayout.addView(textView3);
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u041f\u043b\u0430\u0432\u043d\u043e\u0441\u0442\u044c \u0443 \u043d\u043e\u0434 \u0441 \u043c\u043e\u0434\u0435\u043b\u044f\u043c\u0438")));
                SharedPreferences sharedPreferences2 = settingsView.getContext().getSharedPreferences("qualaza", 0);
                kotlin.jvm.internal.Ref.IntRef intRef = new kotlin.jvm.internal.Ref.IntRef();
                // A missing key reads as 2, so the third option is selected by default.
                intRef.element = sharedPreferences2.getInt("smoothMode", 2);
                kotlin.Pair[] labelPairArr2 = new kotlin.Pair[3];
                // Options carry values 0, 1 and 2 in display order; the stored int must be one of
                // these for a segment to show as selected.
                Integer legacyMode = 0;
                String string3 = Translations.translate("\u041a\u0430\u043a \u0431\u044b\u043b\u043e");
                labelPairArr2[0] = new kotlin.Pair(legacyMode, string3);
                Integer currentMode = 1;
                String string4 = Translations.translate("\u041a\u0430\u043a \u0441\u0435\u0439\u0447\u0430\u0441");
                labelPairArr2[1] = new kotlin.Pair(currentMode, string4);
                Integer newMode = 2;
                String string5 = Translations.translate("\u041d\u043e\u0432\u043e\u0435");
                labelPairArr2[2] = new kotlin.Pair(newMode, string5);
                List list3 = t2.h_2.D(labelPairArr2);
                ArrayList arrayList2 = new ArrayList();
                Context context6 = settingsView.getContext();
                LinearLayout linearLayout4 = new LinearLayout(context6);
                linearLayout4.setOrientation(0);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setCornerRadius(LayoutUtils.dpToPx(linearLayout4, 24.0f));
                gradientDrawable2.setColor(AppColors.shadowDark);
                linearLayout4.setBackground(gradientDrawable2);
                int dpToPx2 = (int) LayoutUtils.dpToPx(linearLayout4, 3.0f);
                linearLayout4.setPadding(dpToPx2, dpToPx2, dpToPx2, dpToPx2);
                Iterator it2 = list3.iterator();
                while (it2.hasNext()) {
                    kotlin.Pair pair2 = (kotlin.Pair) it2.next();
                    int intValue = ((Number) pair2.getFirst()).intValue();
                    String str2 = (String) pair2.getSecond();
                    Context context7 = settingsView.getContext();
                    TextView textView4 = new TextView(context7);
                    textView4.setText(str2);
                    textView4.setAllCaps(false);
                    textView4.setTextSize(14.0f);
                    textView4.setGravity(17);
                    textView4.setTypeface(Typeface.create("sans-serif-medium", 0));
                    textView4.setPadding((int) LayoutUtils.dpToPx(textView4, 16.0f), (int) LayoutUtils.dpToPx(textView4, 9.0f), (int) LayoutUtils.dpToPx(textView4, 16.0f), (int) LayoutUtils.dpToPx(textView4, 9.0f));
                    textView4.setContentDescription(str2);
                    // Each listener captures its own int value along with the shared holder,
                    // preferences and both lists.
                    textView4.setOnClickListener(new SmoothModeClickListener(intRef, intValue, sharedPreferences2, list3, arrayList2, settingsView));
                    arrayList2.add(textView4);
                    linearLayout4.addView(textView4);
                }
                // Paints the initial selection only after all three segments are added, as with
                // the torch strip.
                SettingsView.updateIntSegments(list3, intRef, arrayList2, settingsView);
                // Unlike the torch row this strip wraps its content width instead of filling the
                // row.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams2.topMargin = (int) LayoutUtils.dpToPx(settingsView, 8.0f);
                linearLayout.addView(linearLayout4, layoutParams2);
                Context context8 = settingsView.getContext();
                TextView textView5 = new TextView(context8);
                textView5.setText(Translations.translate("\u041c\u043e\u0434\u0435\u043b\u044c \u043e\u0442\u0432\u0435\u0447\u0430\u0435\u0442 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e \u0440\u0430\u0437 \u0432 \u0441\u0435\u043a\u0443\u043d\u0434\u0443, \u0430 \u0440\u0438\u0441\u043e\u0432\u0430\u0442\u044c \u043d\u0430\u0434\u043e \u043a\u0430\u0436\u0434\u044b\u0439 \u043a\u0430\u0434\u0440 \u2014 \u0440\u0430\u0437\u0440\u044b\u0432 \u0437\u0430\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u043f\u0440\u0435\u0434\u0441\u043a\u0430\u0437\u0430\u043d\u0438\u0435, \u0438 \u0432\u043e\u0442 \u0447\u0435\u043c \u0438\u043c\u0435\u043d\u043d\u043e. \u00ab\u041a\u0430\u043a \u0431\u044b\u043b\u043e\u00bb \u2014 \u043c\u0435\u0445\u0430\u043d\u0438\u043a\u0430 \u0434\u043e \u0441\u0435\u0440\u0438\u0438 \u043f\u0440\u0430\u0432\u043e\u043a: \u043f\u043b\u0430\u0432\u043d\u043e, \u043d\u043e \u0441 \u0437\u0430\u043c\u0435\u0442\u043d\u044b\u043c \u043e\u0442\u0441\u0442\u0430\u0432\u0430\u043d\u0438\u0435\u043c. \u00ab\u041a\u0430\u043a \u0441\u0435\u0439\u0447\u0430\u0441\u00bb \u2014 \u0442\u043e, \u0447\u0442\u043e \u0441\u0442\u043e\u0438\u0442 \u0441 1.25. \u00ab\u041d\u043e\u0432\u043e\u0435\u00bb \u043c\u0435\u0436\u0434\u0443 \u043e\u0442\u0432\u0435\u0442\u0430\u043c\u0438 \u0432\u0435\u0434\u0451\u0442 \u043c\u0435\u0441\u0442\u043e \u0438 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u2014 \u0443 Face Track \u0438 Hand Track \u043a\u0430\u0436\u0434\u043e\u0439 \u0442\u043e\u0447\u043a\u0438, \u0443 Background \u0441\u0435\u0440\u0435\u0434\u0438\u043d\u044b \u043c\u0430\u0441\u043a\u0438, \u2014 \u0430 \u043f\u0440\u0438\u0448\u0435\u0434\u0448\u0438\u0439 \u043e\u0442\u0432\u0435\u0442 \u0432\u043d\u043e\u0441\u0438\u0442 \u043f\u043e\u043f\u0440\u0430\u0432\u043a\u043e\u0439, \u043e\u0442\u043d\u0435\u0441\u0451\u043d\u043d\u043e\u0439 \u043a \u043c\u043e\u043c\u0435\u043d\u0442\u0443 \u0441\u044a\u0451\u043c\u043a\u0438 \u043a\u0430\u0434\u0440\u0430. \u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0442\u043e, \u0447\u0442\u043e \u043b\u0443\u0447\u0448\u0435 \u0432\u044b\u0433\u043b\u044f\u0434\u0438\u0442 \u043d\u0430 \u0432\u0430\u0448\u0435\u0439 \u0440\u0443\u043a\u0435: \u0443 \u043d\u0430\u0441 \u043d\u0430 \u0441\u0442\u0435\u043d\u0434\u0435 \u0440\u0430\u0437\u043d\u0438\u0446\u044b \u043d\u0435 \u0432\u0438\u0434\u043d\u043e, \u0438 \u0440\u0435\u0448\u0438\u0442\u044c \u044d\u0442\u043e \u043c\u043e\u0436\u043d\u043e \u0442\u043e\u043b\u044c\u043a\u043e \u0443 \u0432\u0430\u0441."));
                textView5.setTextColor(AppColors.white40);
                textView5.setTextSize(12.0f);
                textView5.setPadding((int) LayoutUtils.dpToPx(textView5, 2.0f), (int) LayoutUtils.dpToPx(textView5, 8.0f), 0, (int) LayoutUtils.dpToPx(textView5, 28.0f));
                linearLayout.addView(textView5);
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u0412\u044b\u0431\u043e\u0440 \u0444\u0430\u0439\u043b\u0430")));
                Context context9 = settingsView.getContext();
                TextView textView6 = new TextView(context9);
                String describePickers;
                try {
                    Context hostContext = textView6.getContext();
                    MainActivity hostActivity;
                    // Picker details are only available when the view's context is the main
                    // activity; any other context shows an empty hint.
                    if (hostContext instanceof MainActivity) {
                        hostActivity = (MainActivity) hostContext;
                    } else {
                        hostActivity = null;
                    }
                    if (hostActivity != null) {
                        describePickers = PickerUtils.describePickers(hostActivity);
                    } else {
                        describePickers = "";
                    }
                } catch (Exception ex) {
                    describePickers = "";
                }
                textView6.setText(describePickers);
                textView6.setTextColor(AppColors.white40);
                textView6.setTextSize(12.0f);
                textView6.setPadding((int) LayoutUtils.dpToPx(textView6, 2.0f), (int) LayoutUtils.dpToPx(textView6, 8.0f), 0, (int) LayoutUtils.dpToPx(textView6, 28.0f));
                linearLayout.addView(textView6);
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u0410\u0434\u0440\u0435\u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u0430")));
                Context context10 = settingsView.getContext();
                LinearLayout linearLayout5 = new LinearLayout(context10);
                // Orientation 1 is vertical: address label, status line, input, result label and
                // button stack downwards.
                linearLayout5.setOrientation(1);
                Context context11 = settingsView.getContext();
                TextView textView7 = new TextView(context11);
                textView7.setTextColor(AppColors.white);
                textView7.setTextSize(14.0f);
                Context context12 = settingsView.getContext();
                TextView textView8 = new TextView(context12);
                textView8.setText(Translations.translate("\u0412\u044b\u0431\u0438\u0440\u0430\u0435\u0442\u0441\u044f \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438"));
                textView8.setTextColor(AppColors.white40);
                textView8.setTextSize(12.0f);
                textView8.setPadding(0, (int) LayoutUtils.dpToPx(textView8, 2.0f), 0, 0);
                // Both views are stored on the settings view before refreshAddress is called,
                // keeping them available to that call.
                settingsView.addressView = textView7;
                settingsView.signedOutView = textView8;
                settingsView.refreshAddress();
                linearLayout5.addView(textView7);
                linearLayout5.addView(textView8);
                Context context13 = settingsView.getContext();
                EditText editText = new EditText(context13);
                EndpointSelector endpointSelector = EndpointSelector.INSTANCE;
                // A null custom base shows as an empty field, leaving only the hint visible.
                String customBase = EndpointSelector.customBase();
                editText.setText(customBase == null ? "" : customBase);
                editText.setHint(Translations.translate("\u043d\u0430\u043f\u0440\u0438\u043c\u0435\u0440, server.example"));
                editText.setHintTextColor(AppColors.white40);
                editText.setTextColor(AppColors.white);
                editText.setTextSize(14.0f);
                editText.setSingleLine(true);
                // 17 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_URI, giving a keyboard
                // suited to typing an address.
                editText.setInputType(17);
                editText.setContentDescription(Translations.translate("\u0410\u0434\u0440\u0435\u0441 \u0441\u0435\u0440\u0432\u0435\u0440\u0430"));
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setCornerRadius(LayoutUtils.dpToPx(editText, 24.0f));
                gradientDrawable3.setColor(AppColors.shadowDark);
                editText.setBackground(gradientDrawable3);
                int dpToPx3 = (int) LayoutUtils.dpToPx(editText, 10.0f);
                editText.setPadding((int) LayoutUtils.dpToPx(editText, 16.0f), dpToPx3, (int) LayoutUtils.dpToPx(editText, 16.0f), dpToPx3);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams3.topMargin = (int) LayoutUtils.dpToPx(settingsView, 12.0f);
                linearLayout5.addView(editText, layoutParams3);
                Context context14 = settingsView.getContext();
                TextView textView9 = new TextView(context14);
                textView9.setTextColor(AppColors.white40);
                textView9.setTextSize(12.0f);
                textView9.setPadding((int) LayoutUtils.dpToPx(textView9, 2.0f), (int) LayoutUtils.dpToPx(textView9, 8.0f), 0, 0);
                linearLayout5.addView(textView9);
                // The check button's task gets the input field and the result label under it, with
                // kind 3 choosing which of its actions runs.
                Button createActionButton = settingsView.createActionButton(Translations.translate("\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c"), new settings.EndpointTask(editText, textView9, settingsView, 3));
                // Action buttons here are 50 dp tall and match the parent width.
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, (int) LayoutUtils.dpToPx(settingsView, 50.0f));
                layoutParams4.topMargin = (int) LayoutUtils.dpToPx(settingsView, 12.0f);
                linearLayout5.addView(createActionButton, layoutParams4);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams5.topMargin = (int) LayoutUtils.dpToPx(settingsView, 8.0f);
                layoutParams5.bottomMargin = (int) LayoutUtils.dpToPx(settingsView, 28.0f);
                linearLayout.addView(linearLayout5, layoutParams5);
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u041c\u043e\u0434\u0435\u043b\u0438 \u043d\u0430 \u0431\u044b\u0441\u0442\u0440\u044b\u0445 \u044f\u0434\u0440\u0430\u0445")));
                SharedPreferences sharedPreferences3 = settingsView.getContext().getSharedPreferences("qualaza", 0);
                kotlin.jvm.internal.Ref.BooleanRef boolRef2 = new kotlin.jvm.internal.Ref.BooleanRef();
                // A missing key reads as false, so this option starts off.
                boolRef2.element = sharedPreferences3.getBoolean("visionFastCores", false);
                kotlin.Pair[] labelPairArr3 = new kotlin.Pair[2];
                Boolean bool4 = Boolean.FALSE;
                String string6 = Translations.translate("\u0412\u044b\u043a\u043b");
                labelPairArr3[0] = new kotlin.Pair(bool4, string6);
                Boolean bool5 = Boolean.TRUE;
                String string7 = Translations.translate("\u0412\u043a\u043b");
                labelPairArr3[1] = new kotlin.Pair(bool5, string7);
                List list4 = t2.h_2.D(labelPairArr3);
                ArrayList arrayList3 = new ArrayList();
                Context context15 = settingsView.getContext();
                LinearLayout linearLayout6 = new LinearLayout(context15);
                linearLayout6.setOrientation(0);
                GradientDrawable gradientDrawable4 = new GradientDrawable();
                gradientDrawable4.setCornerRadius(LayoutUtils.dpToPx(linearLayout6, 24.0f));
                gradientDrawable4.setColor(AppColors.shadowDark);
                linearLayout6.setBackground(gradientDrawable4);
                int dpToPx4 = (int) LayoutUtils.dpToPx(linearLayout6, 3.0f);
                linearLayout6.setPadding(dpToPx4, dpToPx4, dpToPx4, dpToPx4);
                Iterator it3 = list4.iterator();
                while (it3.hasNext()) {
                    kotlin.Pair pair3 = (kotlin.Pair) it3.next();
                    boolean bool6 = (Boolean) pair3.getFirst();
                    String str3 = (String) pair3.getSecond();
                    Context context16 = settingsView.getContext();
                    TextView textView10 = new TextView(context16);
                    textView10.setText(str3);
                    textView10.setAllCaps(false);
                    textView10.setTextSize(14.0f);
                    textView10.setGravity(17);
                    textView10.setTypeface(Typeface.create("sans-serif-medium", 0));
                    textView10.setPadding((int) LayoutUtils.dpToPx(textView10, 16.0f), (int) LayoutUtils.dpToPx(textView10, 9.0f), (int) LayoutUtils.dpToPx(textView10, 16.0f), (int) LayoutUtils.dpToPx(textView10, 9.0f));
                    textView10.setContentDescription(str3);
                    // The trailing 1 selects the listener's behaviour; it receives the same shared
                    // holder and lists as the other strips.
                    textView10.setOnClickListener(new SettingToggleListener(boolRef2, bool6, sharedPreferences3, list4, arrayList3, settingsView, 1));
                    arrayList3.add(textView10);
                    linearLayout6.addView(textView10);
                }
                // Paints the initial selection after every segment is added.
                SettingsView.updateBoolSegmentsAlt(list4, boolRef2, arrayList3, settingsView);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams6.topMargin = (int) LayoutUtils.dpToPx(settingsView, 8.0f);
                layoutParams6.bottomMargin = (int) LayoutUtils.dpToPx(settingsView, 28.0f);
                linearLayout.addView(linearLayout6, layoutParams6);
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u041e\u0442\u0447\u0451\u0442 \u043e \u043a\u0430\u043c\u0435\u0440\u0430\u0445")));
                Context context17 = settingsView.getContext();
                TextView textView11 = new TextView(context17);
                // Placeholder status shown until the consumer built below sets the real result.
                textView11.setText(Translations.translate("\u041f\u0440\u043e\u0432\u0435\u0440\u044f\u044e\u2026"));
                textView11.setTextColor(AppColors.white40);
                textView11.setTextSize(12.0f);
                textView11.setPadding((int) LayoutUtils.dpToPx(textView11, 2.0f), (int) LayoutUtils.dpToPx(textView11, 8.0f), 0, (int) LayoutUtils.dpToPx(textView11, 12.0f));
                linearLayout.addView(textView11);
                Context context18 = settingsView.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context18, "getContext(...)");
                // Consumer that later writes the check result into the status label; the 2 selects
                // its behaviour.
                UiBiConsumer uiBiConsumer = new UiBiConsumer(settingsView, textView11, 2);
                if (Build.VERSION.SDK_INT >= 30) {
                    androidx.camera.lifecycle.k_2 cameraProviderHolder = androidx.camera.lifecycle.k_2.b;
                    j0.d_2 providerFuture = y.c_2.t(context18);
                    providerFuture.a(new androidx.activity.o_2(providerFuture, 21, uiBiConsumer), a.a_2.t(context18));
                } else {
                    // Below API 30 the consumer is called at once with false and a message, so the
                    // label never waits.
                    uiBiConsumer.invoke(Boolean.FALSE, Translations.translate("\u041d\u0443\u0436\u0435\u043d Android 11 \u0438\u043b\u0438 \u043d\u043e\u0432\u0435\u0435"));
                }
                // The device report task gets the status label first and the settings view second;
                // its invoke runs on tap.
                Button createActionButton2 = settingsView.createActionButton(Translations.translate("\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c \u0438 \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043e\u0442\u0447\u0451\u0442"), ((kotlin.jvm.functions.Function0<?>) new DeviceReportTask(textView11, settingsView))::invoke);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, (int) LayoutUtils.dpToPx(settingsView, 50.0f));
                layoutParams7.bottomMargin = (int) LayoutUtils.dpToPx(settingsView, 28.0f);
                linearLayout.addView(createActionButton2, layoutParams7);
                linearLayout.addView(settingsView.createSectionHeader(Translations.translate("\u041d\u043e\u0434\u044b \u0441 \u043c\u043e\u0434\u0435\u043b\u044f\u043c\u0438")));
                Context context19 = settingsView.getContext();
                TextView textView12 = new TextView(context19);
                Context context20 = textView12.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context20, "getContext(...)");
                // The status text is computed once, when this row is built.
                textView12.setText(GpuProbe.describeStatus(context20));
                // Stored so other code on the settings view can update this label later.
                settingsView.versionView = textView12;
                textView12.setTextColor(AppColors.white40);
                textView12.setTextSize(12.0f);
                textView12.setPadding((int) LayoutUtils.dpToPx(textView12, 2.0f), (int) LayoutUtils.dpToPx(textView12, 8.0f), 0, (int) LayoutUtils.dpToPx(textView12, 12.0f));
                linearLayout.addView(textView12);
                // Same task type as the report button, but with the settings view first and this
                // label second.
                Button createActionButton3 = settingsView.createActionButton(Translations.translate("\u0421\u043f\u0440\u043e\u0441\u0438\u0442\u044c \u0432\u0438\u0434\u0435\u043e\u0447\u0438\u043f \u0437\u0430\u043d\u043e\u0432\u043e"), ((kotlin.jvm.functions.Function0<?>) new DeviceReportTask(settingsView, textView12))::invoke);
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, (int) LayoutUtils.dpToPx(settingsView, 50.0f));
                layoutParams8.bottomMargin = (int) LayoutUtils.dpToPx(settingsView, 28.0f);
                linearLayout.addView(createActionButton3, layoutParams8);
                // Last button of the block; kind 3 chooses what the settings action does on tap.
                Button createActionButton4 = settingsView.createActionButton(Translations.translate("\u041f\u0430\u0442\u0447\u043d\u043e\u0443\u0442\u044b"), new SettingsAction(settingsView, 3));
                linearLayout.addView(createActionButton4, new LinearLayout.LayoutParams(-1, (int) LayoutUtils.dpToPx(settingsView, 50.0f)));
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                SettingsView settingsView2 = (SettingsView) this.target;
                MainActivity mainActivity2 = (MainActivity) this.payload;
                // When the shared preferences are not set, the key is left alone but the hidden
                // authors view is still refreshed.
                SharedPreferences sharedPreferences4 = PrefsHolder.prefs;
                if (sharedPreferences4 != null) {
                    SharedPreferences.Editor edit = sharedPreferences4.edit();
                    if (edit != null) {
                        // Removing the key drops the whole hidden authors list at once; apply
                        // writes it asynchronously.
                        SharedPreferences.Editor remove = edit.remove("hiddenAuthors");
                        if (remove != null) {
                            remove.apply();
                        }
                    }
                }
                settingsView2.refreshHiddenAuthors();
                // 0 is View.VISIBLE, so the home feed reloads only when it is on screen; the false
                // argument is passed through unchanged.
                if (mainActivity2.getHome().getVisibility() == 0) {
                    mainActivity2.getHome().refresh(false);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                PageHost pageHost3 = (PageHost) this.target;
                // Kotlin's null check throws when the first field's value is null, before the
                // recovery screen is built.
                String value = ((AccountPage) this.payload).firstField.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "s");
                // Locale.ROOT keeps lowercasing independent of the device language, so the value
                // does not change with regional case rules.
                pageHost3.pushPage(new RecoveryScreen(pageHost3, p3.c_2.l0(value).toString().toLowerCase(Locale.ROOT)));
                return kotlin.Unit.INSTANCE;
            }
            case 13:
                ((a4.c_2) this.target).g((s.b_2) this.payload);
                return kotlin.Unit.INSTANCE;
            case 14:
                ((CameraManager) this.target).unregisterAvailabilityCallback((s.z_2) this.payload);
                return kotlin.Unit.INSTANCE;
            case 15:
                ((s.o0_2) this.target).e.unregisterAvailabilityCallback((n0_2) this.payload);
                return kotlin.Unit.INSTANCE;
            default:
                ((CameraManager) this.target).unregisterAvailabilityCallback((n0_2) this.payload);
                return kotlin.Unit.INSTANCE;
        }
    }
}
