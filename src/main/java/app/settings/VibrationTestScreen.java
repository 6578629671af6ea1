/*
 * Builds a page that reports what the device's vibration hardware can do and lets the user try
 * each haptic preset and pick the one used for the shutter and record lock. The constructor
 * queries capabilities once into state and fills a device section. Only when a motor is reported
 * does it add a reset row and one section per WaveKind through buildSection. buildSection reads
 * the saved pick from preferences and resolves it against state. It adds muted plain rows for
 * unsupported presets and check rows for the rest, recording each check row with its preset index
 * in rows. selectRow later walks rows to move the check mark.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import app.gallery.ActionJob;
import app.gallery.TaskRunner2;

import app.capture.LambdaDispatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.ui2.FormHelpers;
import app.ui2.CheckRow;
import app.ui2.SettingsRow;
import app.ui2.RenderOptions;
import app.ui2.WaveKind;
import app.ui2.WaveSpec;
import app.ui2.HapticPresets;
import app.ui2.Haptics;
import app.ui2.Strings;
import app.ui2.DividedColumnLayout;
import app.ui3.BaseFormView;
import app.ui3.PageStack;
import app.ui3.Screen;

//
// Испытательный стенд вибрации.
//
public final class VibrationTestScreen extends BaseFormView {

    /**
     * Queried once in the constructor before any row is built, because the device rows, the
     * support checks and the selected-preset lookup in buildSection all read it.
     */
    public final RenderOptions state;
    // номер пресета и его строка, чтобы переставлять отметку
    public final ArrayList<kotlin.Pair> rows = new ArrayList<>();

    /**
     * Shared fallback shown by yesNo, hapticOnTouch and the resonance row whenever a value cannot
     * be determined.
     */
    public final String unknownText = Strings.f("неизвестно");

    public VibrationTestScreen(final PageStack stack) {
        super(stack, Screen.VIBRATION);

        final Context ctx = getContext();
        state = Haptics.queryCapabilities(ctx);
        // The API level used to gate the effect and primitive rows comes from state.count, not
        // from Build.VERSION.SDK_INT.
        final int api = state.count;

        getHeader().setTitle(Strings.f("Пробник вибрации"));

        // ─ Раздел о телефоне ────────────────────────────────────────────────────

        final DividedColumnLayout features = new DividedColumnLayout(getContext());

        addRow(this, features, "Android", Build.VERSION.RELEASE +
                " (API " + Build.VERSION.SDK_INT + ")");

        addRow(this, features, Strings.f("Вибромотор"), yesNo(state.enabled));
        // Strength, resonance, effect, primitive and touch-feedback rows appear only when a motor
        // is reported; otherwise the section holds just the Android and motor rows.
        if (state.enabled) {
            addRow(this, features, Strings.f("Управление силой"), yesNo(state.amplitudeControl));

            final Context c = getContext();
            // NaN stands for "not known". Both values stay NaN below API 34 or when no Vibrator is
            // returned, and the row then shows unknownText. For example, a frequency of 150 and a
            // NaN quality factor give "150,0 Гц" with no quality-factor part in Russian.
            float freq = Float.NaN, q = Float.NaN;
            if (Build.VERSION.SDK_INT >= 34) {
                final Vibrator vibrator = Haptics.getVibrator(c);
                if (vibrator != null) {
                    freq = vibrator.getResonantFrequency();
                    q = vibrator.getQFactor();
                }
            }
            final String resonance = Float.isNaN(freq) ? unknownText
                    : Strings.f("%1 Гц").replace("%1", formatFloat(freq)) +
                    (Float.isNaN(q) ? ""
                            : ", " + Strings.f("добротность") + " " + formatFloat(q));
            addRow(this, features, Strings.f("Резонанс мотора"), resonance);

            // Below API 30 a note replaces the answer; otherwise the four effect names are joined
            // with ", " through a CapabilityLabel built with mode 0.
            addRow(this, features, Strings.f("Системные эффекты"), api < 30
                    ? Strings.f("ответ даёт Android 11 и новее")
                    : b6.l_2.R0(b6.j_2.R(new String[]{"CLICK", "HEAVY_CLICK", "TICK", "DOUBLE_CLICK"}),
                    ", ", null, null, new CapabilityLabel(this, 0), 30));

            addRow(this, features, Strings.f("Примитивы"), api < 31
                    ? Strings.f("ответ даёт Android 12 и новее")
                    : b6.l_2.R0(b6.j_2.R(new String[]{"THUD", "LOW_TICK", "CLICK", "TICK",
                    "QUICK_FALL", "SLOW_RISE", "QUICK_RISE", "SPIN"}),
                    ", ", null, null, new CapabilityLabel(this, 1), 30));

            addRow(this, features, Strings.f("Вибрация при касании"), hapticOnTouch(ctx));
        }
        FormHelpers.addSection(getCol(), Strings.f("Что умеет телефон"), features);

        // With no motor only this caption is added and no preset sections are built, so rows stays
        // empty and selectRow changes nothing.
        if (!state.enabled) {
            final DividedColumnLayout said = new DividedColumnLayout(getContext());
            said.addRow(FormHelpers.createCaption(getContext(),
                    Strings.f("На этом телефоне нет вибромотора, пробовать нечего.")));
            FormHelpers.addSection(getCol(), null, said);
        } else {
            final DividedColumnLayout said = new DividedColumnLayout(getContext());
            said.addRow(FormHelpers.createCaption(getContext(),
                    Strings.f("Отмечена строка, которую играют затвор и замок записи. " +
                            "Тап по строке играет её и отмечает. Номер стабилен: по нему потом " +
                            "выбирается вариант по умолчанию.")));
            // The reset row names preset 8. If findById returns null, the subtitle is left as just
            // "№8 ".
            final WaveSpec fallback = HapticPresets.findById(8);
            final SettingsRow reset = new SettingsRow(getContext(),
                    Strings.f("Сбросить к обычному"),
                    "№8 " + (fallback != null ? Strings.f(fallback.name) : ""),
                    0, null, null, null, false, 4088);
            reset.setClickHandler(new ActionJob(reset, 22, this));
            said.addRow(reset);
            FormHelpers.addSection(getCol(), Strings.f("Отклик затвора"), said);

            // ─ Огибающие ────────────────────────────────────────────────────────
            FormHelpers.addSection(getCol(),
                    Strings.f("Огибающие"),
                    buildSection(WaveKind.ENVELOPE,
                            Strings.f("Нужно управление силой мотора. Тап играет отклик и делает его откликом затвора.")));

            FormHelpers.addSection(getCol(), Strings.f("Импульсы мотора"),
                    buildSection(WaveKind.PULSE, null));

            // ─ Системные эффекты ────────────────────────────────────────────────
            FormHelpers.addSection(getCol(), Strings.f("Системные эффекты"),
                    buildSection(WaveKind.EFFECT, null));

            // ─ Примитивы ────────────────────────────────────────────────────────
            FormHelpers.addSection(getCol(), Strings.f("Примитивы"),
                    buildSection(WaveKind.PRIMITIVE, null));

            // ─ Отклик окна ──────────────────────────────────────────────────────
            FormHelpers.addSection(getCol(), Strings.f("Отклик окна"),
                    buildSection(WaveKind.WINDOW,
                            Strings.f("С Android 13 система может не учитывать флаг обхода выключенной " +
                                    "вибрации, и тогда отклик окна следует настройке «Вибрация при касании».")));
        }
    }

    /**
     * The argument is boxed so that a null capability maps to unknownText; only TRUE and FALSE
     * give a yes or no answer.
     */
    public final String yesNo(final Boolean b) {
        if (Boolean.TRUE.equals(b)) {
            return Strings.f("да");
        }
        if (Boolean.FALSE.equals(b)) {
            return Strings.f("нет");
        }
        return unknownText;
    }

    /**
     * Settings.System.getInt without a default throws when the setting is absent. Any exception
     * here yields unknownText, and any nonzero stored value counts as on.
     */
    private String hapticOnTouch(final Context ctx) {
        boolean on;
        try {
            on = Settings.System.getInt(ctx.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED) != 0;
        } catch (final Exception e) {
            return unknownText;
        }
        return Strings.f(on ? "включена" : "выключена");
    }

    /**
     * The subtitle gets unlimited lines so long answers, such as the joined effect lists, wrap
     * instead of being cut off.
     */
    public static final void addRow(final VibrationTestScreen screen, final DividedColumnLayout section,
                                    final String title, final String sub) {
        final SettingsRow row = new SettingsRow(screen.getContext(), title, sub,
                0, null, null, null, false, 4088);
        row.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
        section.addRow(row);
    }

    // ─ Сигнатуры: обход по семействам ───────────────────────────────────────

    public final DividedColumnLayout buildSection(final WaveKind mode, final String caption) {
        final DividedColumnLayout section = new DividedColumnLayout(getContext());

        final Context ctx = getContext();
        final SharedPreferences prefs =
                ctx.getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        // The stored value is -1 when nothing was saved. resolveEffectId turns the saved pick plus
        // the capabilities into the preset index whose row starts checked.
        final int userPick = prefs.getInt("shutterHaptic", -1);
        final int selected = HapticPresets.resolveEffectId(userPick, state);
        final List<WaveSpec> specs = HapticPresets.presets;

        // Presets keep their list order; only those of the requested kind become rows in this
        // section.
        for (final WaveSpec cur : specs.stream()
                .filter(p -> p.kind == mode)
                .collect(Collectors.toList())) {
            final String name = "№" + cur.index + " " + Strings.f(cur.name);
            // The reason is chosen in order. Supported presets get none. WINDOW presets get none
            // even when unsupported, so they stay playable. Otherwise a missing motor is reported
            // first, then missing strength control for envelopes, then a generic message.
            final String useless = HapticPresets.isSupported(cur, state)
                    ? null
                    : cur.kind == WaveKind.WINDOW ? null
                    : !state.enabled ? "На этом телефоне нет вибромотора"
                    : cur.kind == WaveKind.ENVELOPE
                    ? "Нужно управление силой, этот телефон не умеет"
                    : "Этот телефон не умеет";

            // Unsupported presets stay visible at 40% opacity as plain rows with no click action.
            // They are not added to rows, so selectRow never checks them.
            if (useless != null) {
                // неподдерживаемые варианты остаются в списке, но приглушены
                final SettingsRow row = new SettingsRow(getContext(),
                        name, Strings.f(useless) + ". " + describeEffect(cur),
                        0, null, null, null, false, 4088);
                row.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
                row.setAlpha(0.4f);
                section.addRow(row);
                continue;
            }

            // The click task is created before the row exists, so it gets this holder, and the row
            // is stored in it right after construction.
            final kotlin.jvm.internal.Ref.ObjectRef holder = new kotlin.jvm.internal.Ref.ObjectRef();
            final CheckRow row = new CheckRow(getContext(), name,
                    describeEffect(cur),
                    cur.index == selected, new TaskRunner2(this, cur, holder, 15));
            holder.element = row;
            row.getSubtitleView().setMaxLines(Integer.MAX_VALUE);
            // Registering the row with its preset index lets selectRow find it by that number
            // later.
            rows.add(new kotlin.Pair(cur.index, row));
            section.addRow(row);
        }

        if (caption != null) {
            section.addRow(FormHelpers.createCaption(getContext(), caption));
        }
        return section;
    }

    /**
     * Builds the subtitle text shown under a preset, worded by kind.
     */
    public static String describeEffect(final WaveSpec p) {
        return switch (p.kind) {
            case ENVELOPE -> {
                // For envelopes, total sums each step's d value as milliseconds and peak keeps the
                // largest e value; empty steps give 0 and peak 0. For example, steps (20, 100) and
                // (30, 255) give "50 мс, пик 255. " followed by the steps joined with spaces.
                long total = 0L;
                for (final kotlin.Pair step : (Iterable<kotlin.Pair>) p.tags) {
                    total += ((Number) step.getFirst()).longValue();
                }
                Integer peak = null;
                for (final kotlin.Pair step : (Iterable<kotlin.Pair>) p.tags) {
                    final int amplitude = ((Number) step.getSecond()).intValue();
                    if (peak == null || peak < amplitude) {
                        peak = amplitude;
                    }
                }
                final int peakValue = peak != null ? peak : 0;
                yield formatDuration(total) + ", " + Strings.f("пик") + " " + peakValue + ". " +
                        b6.l_2.R0(p.tags, " ", null, null, new LambdaDispatch(18), 30);
            }
            case PULSE -> formatDuration(p.delay) + ", " +
                    (p.alpha < 0 ? Strings.f("сила по умолчанию")
                            : Strings.f("сила") + " " + p.alpha);
            case EFFECT -> Strings.f("Системный эффект");
            case PRIMITIVE -> Strings.f("Примитив, сила 0,7");
            case WINDOW -> Strings.f("Отклик окна");
        };
    }

    /**
     * The unit is chosen by the current UI language flag, not by the device locale.
     */
    public static String formatDuration(final long ms) {
        if (Strings.isEnglish) {
            return ms + " ms";
        }
        return ms + " мс";
    }

    /**
     * Every registered row is checked exactly when its stored index equals id, so an id with no
     * row clears all marks. Muted unsupported rows are untouched because they were never
     * registered.
     */
    public final void selectRow(final int id) {
        for (final kotlin.Pair row : rows) {
            CheckRow.updateChecked((CheckRow) row.getSecond(), ((Number) row.getFirst()).intValue() == id);
        }
    }

    /**
     * Always one decimal; the Russian locale renders the separator as a comma, for example 0.65
     * gives "0,7".
     */
    public static String formatFloat(final float f) {
        if (Strings.isEnglish) {
            return String.format(Locale.US, "%.1f", f);
        }
        return String.format(new Locale("ru"), "%.1f", f);
    }

    @Override
    public boolean getWantsKeyboard() {
        return false;
    }
}
