/*
 * Builds the developer settings screen as a stack of sections: model timing and trace sharing, the
 * camera-turn wait mode and the last turn's log, a vibration probe link, the camera report, model
 * placement and GPU status, the smoothing mode with its two carry fractions, the fast-cores
 * switch, and a file picker description. Every control is preset from current state read from
 * `Vision`, `ScreenRotation`, `GalleryPicker` or the "qualaza" preferences, and changes go out
 * through listener objects built with this screen and an integer code. The constructor does all
 * the building in one pass, and `createActionButton` and `createFractionRow` supply repeated row
 * shapes. Only `videoStatus` stays in a field, so `refreshVideoStatus` can rewrite the GPU status
 * text later.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import app.functions.ValueCallback2;
import app.camera.TaskDispatcher;
import app.collections.ArrayUtils;
import app.gallery.DispatchClickListener;
import app.handler.PresetRequest;
import app.holder.CameraEvent;
import app.loading.GalleryPicker;
import app.main.DispatchRunnable;
import app.model.Option;
import app.net.AppUtils;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import app.rotation.ScreenRotation;
import app.rotation.TurnDebugState;
import app.ui.TwoArgTask;
import app.ui2.BusyButton;
import app.ui2.ButtonStyle2;
import app.ui2.CheckRow;
import app.ui2.DividedColumnLayout;
import app.ui2.FormHelpers;
import app.ui2.LeadingTextView;
import app.ui2.SegmentedControl;
import app.ui2.SettingsRow;
import app.ui2.Strings;
import app.ui2.SwitchRow;
import app.ui2.ViewStyles;
import app.ui3.BaseFormView;
import app.ui3.PageStack;
import app.ui3.Screen;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.util.ArrayList;
import java.util.List;

import vision.ShapeUtils;
import app.ui.Vision;
import vision.VisionGpu;

public final class DeveloperScreen extends BaseFormView {
    /**
     * Opened in private mode (0), and shared by the rotation-wait preset, the fast-cores migration
     * and the fast-cores switch; the initializer runs after the superclass constructor, so
     * `getContext()` is already available.
     */
    public final SharedPreferences prefs = this.getContext().getSharedPreferences("qualaza", 0);
    /**
     * Assigned near the end of the constructor and kept so the GPU status caption can be rewritten
     * after the screen is built.
     */
    public final LeadingTextView videoStatus;

    @Override
    public boolean getWantsKeyboard() {
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Re-reads the status text from `VisionGpu` and overwrites the caption; the null check covers
     * a call made before the constructor has assigned `videoStatus`.
     */
    public final void refreshVideoStatus() {
        TextView status = this.videoStatus;
        if (status != null) {
            Context context = this.getContext();
            status.setText(VisionGpu.statusText(context));
        }
    }

    /**
     * Wraps a full-width ghost `BusyButton` in a padded frame so action rows line up with the
     * other section rows; the given action reaches the button only through the
     * `DispatchClickListener`.
     */
    public final FrameLayout createActionButton(String text, Function0 action) {
        Context context = this.getContext();
        FrameLayout frame = new FrameLayout(context);
        // Equal 12 dp padding on all four sides, converted against the frame's own display
        // metrics.
        frame.setPadding(ViewStyles.viewDpToPx(frame, 12.0F), ViewStyles.viewDpToPx(frame, 12.0F), ViewStyles.viewDpToPx(frame, 12.0F), ViewStyles.viewDpToPx(frame, 12.0F));
        Context buttonContext = frame.getContext();
        View button = new BusyButton(buttonContext, text, ButtonStyle2.GHOST, true);
        button.setOnClickListener(new DispatchClickListener(button, 9, action));
        // MATCH_PARENT width and WRAP_CONTENT height, so the button stretches across the section.
        frame.addView(button, new FrameLayout.LayoutParams(-1, -2));
        return frame;
    }

    /**
     * Returns a vertical column with a header row, a segmented control whose segments are the
     * `levels` shown as percentages, and a caption below it. The segment nearest to `current`
     * starts selected, and a pick is passed on to `onPick` through a `PresetRequest` that also
     * holds `levels`.
     */
    public final LinearLayout createFractionRow(String title, float[] levels, float current, String caption, ValueCallback2 onPick) {
        Context context = this.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(1);
        Context rowContext = this.getContext();
        column.addView(new SettingsRow(rowContext, title, null, 0, null, null, null, false, 4092));
        Context controlContext = this.getContext();
        // Labels keep the order of `levels`, so segment i always stands for `levels[i]`.
        ArrayList labels = new ArrayList<>(levels.length);
        for (float level : levels) {
            labels.add(ShapeUtils.formatPercent(level, Strings.isEnglish));
        }
        SegmentedControl control = new SegmentedControl(controlContext, labels, title, 8.0F, 44.0F);
        // preselect the level closest to the current value
        IntProgressionIterator indices = (IntProgressionIterator) IntProgression.Companion.fromClosedRange(0, levels.length - 1, 1).iterator();
        // Linear scan for the index whose level has the smallest absolute distance to `current`,
        // e.g. levels {0, 0.25, 0.5} with current 0.3 give distances 0.3, 0.05, 0.2, so index 1
        // wins.
        Object nearest;
        if (!indices.hasNext()) {
            nearest = null;
        } else {
            nearest = indices.next();
            if (indices.hasNext()) {
                float best = Math.abs(levels[((Number) nearest).intValue()] - current);
                do {
                    Object candidate = indices.next();
                    float distance = Math.abs(levels[((Number) candidate).intValue()] - current);
                    // Only a strictly smaller distance replaces the best, so on a tie the lower
                    // index is kept.
                    if (Float.compare(best, distance) > 0) {
                        nearest = candidate;
                        best = distance;
                    }
                } while (indices.hasNext());
            }
        }
        Integer index = (Integer) nearest;
        // When the iterator yields no index at all, the first segment is selected; the false
        // argument is passed so the preset is applied without going through the select path a user
        // pick takes.
        control.select(index != null ? index.intValue() : 0, false);
        control.setOnSelect(new PresetRequest(onPick, 17, levels));
        Context frameContext = this.getContext();
        FrameLayout frame = new FrameLayout(frameContext);
        frame.setPadding(ViewStyles.viewDpToPx(frame, 16.0F), 0, ViewStyles.viewDpToPx(frame, 16.0F), 0);
        frame.addView(control, new FrameLayout.LayoutParams(-2, -2));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // The negative top margin of 8 dp pulls the control up toward the header row above it.
        params.topMargin = -ViewStyles.viewDpToPx(this, 8.0F);
        column.addView(frame, params);
        Context captionContext = this.getContext();
        column.addView(FormHelpers.createCaption(captionContext, caption));
        return column;
    }

    /**
     * Adds the sections top to bottom, each through `getCol()` and `FormHelpers.addSection`, so
     * their order here is the order on screen.
     */
    public DeveloperScreen(PageStack pageStack) {
        super(pageStack, Screen.DEV);
        String title = Strings.get("Для разработчиков");
        getHeader().setTitle(title);

        LinearLayout diagnosticsCol = this.getCol();
        String diagnosticsHeading = Strings.get("Диагностика");
        DividedColumnLayout section = new DividedColumnLayout(this.getContext());
        String timingTitle = Strings.get("Замер моделей");
        // The switch shows the live timer flag from `Vision`, not a stored preference.
        boolean timing = app.trace.Benchmarks.timer.enabled;
        PrefsChangeListener listener = new PrefsChangeListener(this, 4);
        section.addRow(new SwitchRow(this.getContext(), timingTitle, null, R.drawable.ds_ic_motion_photos_paused, timing, listener));
        section.addRow(FormHelpers.createCaption(this.getContext(),
                Strings.get("Пока замер включён, приложение записывает, сколько времени считают модели у нод Background, Face Track, Hand Track и Depth Map и насколько нарисованный ключ отстаёт от человека в кадре. Сводка и трасса уходят на наш сервер сами, раз в 30 секунд работы такой ноды и при уходе с эффекта. Если сети нет, то, что должно было уйти, позже не отправляется, потому что очереди на телефоне нет. В сводке есть название процессора, частота экрана, нагрев телефона и номера ядер, на которых работают потоки приложения. В трассе есть положения рук и лиц, а также середина фигуры человека. Ещё в ней записано, сколько видеочип тратит на кадр и на каждую ноду эффекта, на каком экране эффект открыт и из каких нод он состоит, без значений параметров. Картинок в них нет. С каждой отправкой на сервер идут также модель телефона, версия Android и хеш вашего токена, по которому отправку можно связать с аккаунтом. Выключите замер, и отправка прекратится. Сводка за последние 20 секунд попадёт и в отчёт о камерах.")));
        section.addRow(createActionButton(Strings.get("Поделиться трассой"),
                new TaskDispatcher(27, this)));
        section.addRow(FormHelpers.createCaption(this.getContext(),
                Strings.get("Трасса — это файл с ответами модели и положением ключа за последние 20 секунд. В нём есть положения рук и лиц, а также середина фигуры человека, но нет картинок. Кнопка отдаёт файл окну «Поделиться», и получит его только тот, кому вы его отправите. Пока замер включён, на наш сервер такие трассы уходят и без кнопки.")));
        FormHelpers.addSection(diagnosticsCol, diagnosticsHeading, section);

        LinearLayout rotationCol = this.getCol();
        section = new DividedColumnLayout(this.getContext());
        String rotationTitle = Strings.get("Поворот камеры на планшете");
        section.addRow(new SettingsRow(this.getContext(), rotationTitle, null, R.drawable.ic_cam_rotate, null, null, null, false, 4080));
        // Labels and `waitModes` line up by index: segment 0, 1 and 2 stand for stored values 0, 1
        // and 2.
        List waitLabels = ArrayUtils.asList(new String[]{Strings.get("Авто"), Strings.get("Ждать"), Strings.get("Не ждать")});
        int[] waitModes = {0, 1, 2};
        Context waitContext = this.getContext();
        String waitTitle = Strings.get("Ждать системный поворот");
        SegmentedControl waitControl = new SegmentedControl(waitContext, waitLabels, waitTitle, 8.0F, 72.0F);
        // The stored "cameraTurnWait" value defaults to 0, and a negative index from the lookup
        // falls back to the first segment, "Авто".
        int waitIndex = kotlin.collections.ArraysKt.indexOf(waitModes, this.prefs.getInt("cameraTurnWait", 0));
        waitControl.select(waitIndex < 0 ? 0 : waitIndex, false);
        // The handler gets `waitModes` so it can turn a segment index back into the value to
        // store.
        waitControl.setOnSelect(new PresetRequest(this, 18, waitModes));
        FrameLayout waitFrame = new FrameLayout(this.getContext());
        waitFrame.setPadding(ViewStyles.viewDpToPx(waitFrame, 16.0F), 0, ViewStyles.viewDpToPx(waitFrame, 16.0F), ViewStyles.viewDpToPx(waitFrame, 4.0F));
        waitFrame.addView(waitControl, new FrameLayout.LayoutParams(-2, -2));
        section.addRow(waitFrame);
        section.addRow(FormHelpers.createCaption(this.getContext(),
                Strings.get("Ждут ли кнопки камеры после поворота, прежде чем переехать на новые места. «Ждать» держит их на старых местах, пока идёт поворот экрана системы, чтобы переезд не прошёл под ним. «Авто» ждёт на планшетах Xiaomi, Redmi и POCO, а на остальных не ждёт. Действует со следующего поворота.")));
        Context turnContext = this.getContext();
        // Shows the description of the last recorded camera turn, or a "no turns yet" message when
        // there was no turn or it describes itself as null.
        TurnDebugState lastTurn = ScreenRotation.lastTurn;
        String turnText;
        if (lastTurn == null || (turnText = lastTurn.describe()) == null) {
            turnText = Strings.get("Поворотов камеры ещё не было.");
        }
        LeadingTextView turnCaption = FormHelpers.createCaption(turnContext, turnText);
        // Selectable monospace text so the log can be read in columns and copied by hand as well
        // as with the button below.
        turnCaption.setTextIsSelectable(true);
        turnCaption.setTypeface(Typeface.MONOSPACE);
        section.addRow(turnCaption);
        // The copy button is given the caption view itself, so it works from the text shown there.
        section.addRow(createActionButton(Strings.get("Скопировать"), new DiagnosticsTask(this, turnCaption, 2)));
        FormHelpers.addSection(rotationCol, null, section);

        LinearLayout vibrationCol = this.getCol();
        section = new DividedColumnLayout(this.getContext());
        section.addRow(FormHelpers.createChevronRow(this.getContext(),
                Strings.get("Пробник вибрации"),
                Strings.get("Отклик затвора и замка: много вариантов на пробу"),
                R.drawable.ds_ic_bolt, null, new MainMenuActions(pageStack, 0), 8));
        FormHelpers.addSection(vibrationCol, null, section);

        LinearLayout reportCol = this.getCol();
        section = new DividedColumnLayout(this.getContext());
        String reportTitle = Strings.get("Отчёт о камерах");
        section.addRow(new SettingsRow(this.getContext(), reportTitle, null, R.drawable.ds_ic_photo_camera, null, null, null, false, 4080));
        // Starts as a "checking…" message, which the report callback replaces once a result is
        // known.
        LeadingTextView reportCaption = FormHelpers.createCaption(this.getContext(), Strings.get("Проверяю…"));
        section.addRow(reportCaption);
        Context reportContext = this.getContext();
        TwoArgTask reportCallback = new TwoArgTask(this, reportCaption, 2);
        // Below API 30 the callback runs at once with FALSE and a message asking for Android 11 or
        // newer. On API 30 and above it runs later, on the main executor, once the camera provider
        // future completes.
        if (Build.VERSION.SDK_INT < 30) {
            reportCallback.invoke(Boolean.FALSE, Strings.get("Нужен Android 11 или новее"));
        } else {
            j0.d_2 provider = AppUtils.getCameraProvider(reportContext);
            provider.addListener(new DispatchRunnable(provider, 14, reportCallback), CameraEvent.mainExecutor(reportContext));
        }
        section.addRow(createActionButton(Strings.get("Проверить и отправить отчёт"),
                new DiagnosticsTask(this, reportCaption, 0)));
        section.addRow(FormHelpers.createCaption(this.getContext(),
                Strings.get("В отчёт попадают список камер и их режимы, модель телефона, версия Android, снимок производительности и хеш токена аккаунта.")));
        FormHelpers.addSection(reportCol, null, section);

        LinearLayout modelNodesCol = this.getCol();
        section = new DividedColumnLayout(this.getContext());
        String modelNodesTitle = Strings.get("Ноды с моделями");
        section.addRow(new SettingsRow(this.getContext(), modelNodesTitle, null, R.drawable.ds_ic_hub, null, null, null, false, 4080));
        Context statusContext = this.getContext();
        // Kept in the field so `refreshVideoStatus` and the re-query button can update this same
        // view.
        this.videoStatus = FormHelpers.createCaption(statusContext, VisionGpu.statusText(this.getContext()));
        section.addRow(this.videoStatus);
        section.addRow(createActionButton(Strings.get("Спросить видеочип заново"),
                new DiagnosticsTask(this, this.videoStatus, 1)));
        String modelsTitle = Strings.get("Модели");
        section.addRow(new SettingsRow(this.getContext(), modelsTitle, null, R.drawable.ds_ic_bolt, null, null, null, false, 4080));
        Context placeContext = this.getContext();
        List placeLabels = ArrayUtils.asList(new String[]{Strings.get("Авто"), Strings.get("Процессор")});
        String placeTitle = Strings.get("Где считают модели");
        SegmentedControl placeControl = new SegmentedControl(placeContext, placeLabels, placeTitle, 8.0F, 96.0F);
        // Segment 1 ("Процессор") is preselected when `Vision` reports that models run on the CPU
        // for this context, otherwise segment 0 ("Авто").
        placeControl.select(Vision.modelsOnCpu(this.getContext()) ? 1 : 0, false);
        placeControl.setOnSelect(new PrefsChangeListener(this, 3));
        FrameLayout placeFrame = new FrameLayout(this.getContext());
        placeFrame.setPadding(ViewStyles.viewDpToPx(placeFrame, 16.0F), 0, ViewStyles.viewDpToPx(placeFrame, 16.0F), ViewStyles.viewDpToPx(placeFrame, 4.0F));
        placeFrame.addView(placeControl, new FrameLayout.LayoutParams(-2, -2));
        section.addRow(placeFrame);
        section.addRow(FormHelpers.createCaption(this.getContext(),
                Strings.get("«Авто» отдаёт видеочипу те модели, которые он посчитал так же, как процессор, а остальные оставляет процессору. Depth Map всегда считает процессор. «Процессор» считает все модели на процессоре. Действует сразу.")));
        FormHelpers.addSection(modelNodesCol, null, section);

        LinearLayout smoothingCol = this.getCol();
        String smoothingHeading = Strings.get("Модели");
        section = new DividedColumnLayout(this.getContext());
        String smoothingTitle = Strings.get("Плавность у нод с моделями");
        section.addRow(new SettingsRow(this.getContext(), smoothingTitle, null, R.drawable.ds_ic_stream, null, null, null, false, 4080));
        section.addRow(FormHelpers.createCaption(this.getContext(),
                Strings.get("Модель отвечает несколько раз в секунду, а фигура рисуется каждый кадр, и между ответами её ведёт выбранная механика. Когда механика меняется, ноды с моделями начинают с нуля.")));
        // `modeRows` is shared by all four mode listeners, so each pick can reach every check row.
        // The two holders are still empty here because the carry rows are built after the loop.
        ArrayList<kotlin.Pair> modeRows = new ArrayList<>();
        kotlin.jvm.internal.Ref.ObjectRef pointCarryHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        kotlin.jvm.internal.Ref.ObjectRef maskCarryHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        Option[] options = new Option[4];
        // The first `Option` argument is the `Vision.smoothingMode` value that the row stands for:
        // 3, 2, 1 and 0 here.
        options[0] = new Option(3, Strings.get("По возрасту"),
                Strings.get("Сглаживает ответы и сдвигает фигуру вперёд на долю возраста ответа. Доли выбираются ниже."));
        options[1] = new Option(2, Strings.get("Как в 1.69"),
                Strings.get("Место и скорость идут вперёд каждый кадр, а пришедший ответ вносится поправкой к моменту съёмки кадра."));
        options[2] = new Option(1, "One-euro",
                Strings.get("Пропускает каждую точку через фильтр one-euro и сдвигает вперёд на несколько интервалов между ответами."));
        options[3] = new Option(0, Strings.get("Как было"),
                Strings.get("Одна постоянная сглаживания и сдвиг вперёд не больше 70 мс. У маски сдвига нет."));
        for (Option option : (List<Option>) ArrayUtils.asList(options)) {
            int mode = ((Number) option.kind).intValue();
            String optionTitle = (String) option.title;
            String optionHint = (String) option.hint;
            Context rowContext = this.getContext();
            // Only the row whose mode equals the current `Vision.smoothingMode` starts checked.
            boolean checked = mode == Vision.smoothMode;
            SmoothModeApplier modeListener = new SmoothModeApplier(this, mode, modeRows, pointCarryHolder, maskCarryHolder, section);
            SettingsRow row = new CheckRow(rowContext, optionTitle, optionHint, checked, modeListener);
            // Removes the line limit on the subtitle so the long hints show in full instead of
            // being cut off.
            row.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
            modeRows.add(new kotlin.Pair(mode, row));
            section.addRow(row);
        }
        // The point-carry row is preset from `Vision.highCarry` over `ShapeUtils.FOUR_STOPS`,
        // and its caption ends with 0.6 formatted as the stated default.
        View pointCarryRow = createFractionRow(Strings.get("Перенос вперёд у точек"),
                ShapeUtils.FOUR_STOPS, Vision.highCarry.value,
                androidx.activity.m_2.m(Strings.get("Рука или лицо сдвигаются вперёд на эту долю возраста ответа. При 0 сдвига нет, при 1 фигура встаёт туда, где человек сейчас, и после остановки уходит дальше него. Действует сразу. По умолчанию "),
                        ShapeUtils.formatPercent(0.6F, Strings.isEnglish), "."),
                new PrefsChangeListener(this, 0));
        // The mask-carry row works the same way over `ShapeUtils.FIVE_STOPS` and
        // `Vision.lowCarry`, with 0.35 as the stated default.
        View maskCarryRow = createFractionRow(Strings.get("Перенос вперёд у маски"),
                ShapeUtils.FIVE_STOPS, Vision.lowCarry.value,
                androidx.activity.m_2.m(Strings.get("Середина фигуры человека у Background сдвигается вперёд на эту долю возраста ответа. При большой доле маска после остановки уходит дальше человека. Действует сразу. По умолчанию "),
                        ShapeUtils.formatPercent(0.35F, Strings.isEnglish), "."),
                new PrefsChangeListener(this, 1));
        // Filled only now that both rows exist, so the mode listeners built earlier can later
        // reach them through the holders.
        pointCarryHolder.element = pointCarryRow;
        maskCarryHolder.element = maskCarryRow;
        // the carry sliders only apply to the "by age" mode
        boolean byAge = Vision.smoothMode == 3;
        // VISIBLE (0) when the current mode is 3 and GONE (8) otherwise; later mode changes go
        // through the listeners that hold these rows.
        pointCarryRow.setVisibility(byAge ? 0 : 8);
        maskCarryRow.setVisibility(byAge ? 0 : 8);
        section.addRow(pointCarryRow);
        section.addRow(maskCarryRow);
        FormHelpers.addSection(smoothingCol, smoothingHeading, section);

        LinearLayout fastCoresCol = this.getCol();
        section = new DividedColumnLayout(this.getContext());
        Context fastCoresContext = this.getContext();
        String fastCoresTitle = Strings.get("Модели на быстрых ядрах");
        SharedPreferences prefs = this.prefs;
        // one-time migration: drop a stored false so the default applies again
        if (prefs.getInt("visionFastCoresGen", 0) < 1) {
            SharedPreferences.Editor editor = prefs.edit().putInt("visionFastCoresGen", 1);
            // Only a stored false is removed, so the default of true applies again; a stored true
            // is left in place. Because "visionFastCoresGen" is written as 1, this block runs
            // once.
            if (!prefs.getBoolean("visionFastCores", true)) {
                editor.remove("visionFastCores");
            }
            editor.apply();
        }
        // `apply()` updates the in-memory preferences at once, so this read already sees the
        // removed key and falls back to true.
        boolean fast = prefs.getBoolean("visionFastCores", true);
        PrefsChangeListener fastListener = new PrefsChangeListener(this, 2);
        section.addRow(new SwitchRow(fastCoresContext, fastCoresTitle, null, R.drawable.ds_ic_bolt, fast, fastListener));
        FormHelpers.addSection(fastCoresCol, null, section);

        LinearLayout filesCol = this.getCol();
        String filesHeading = Strings.get("Сеть и файлы");
        String pickerText = "";
        try {
            Context context = this.getContext();
            MainActivity activity;
            // Only a `MainActivity` context can describe the gallery picker. Any other context, or
            // an exception thrown while describing it, leaves `pickerText` empty and the caption
            // blank.
            if (context instanceof MainActivity) {
                activity = (MainActivity) context;
            } else {
                activity = null;
            }
            if (activity != null) {
                pickerText = GalleryPicker.INSTANCE.describe(activity);
            }
        } catch (Exception e) {
            // the caption stays empty when the picker can't describe itself
        }
        section = new DividedColumnLayout(this.getContext());
        Context pickerContext = section.getContext();
        String pickerTitle = Strings.get("Выбор файла");
        section.addRow(new SettingsRow(pickerContext, pickerTitle, null, R.drawable.ds_ic_attach_file, null, null, null, false, 4080));
        section.addRow(FormHelpers.createCaption(section.getContext(), pickerText));
        FormHelpers.addSection(filesCol, filesHeading, section);

        Context context = this.getContext();
        String packageName = context.getPackageName();
        // Builds an intent for the system "open by default" settings page of this package, with
        // FLAG_ACTIVITY_NEW_TASK (268435456), and looks it up against the package manager.
        Uri uri = Uri.parse("package:".concat(packageName));
        Intent intent = new Intent("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS", uri).addFlags(268435456);
        intent.resolveActivity(context.getPackageManager());
    }
}
