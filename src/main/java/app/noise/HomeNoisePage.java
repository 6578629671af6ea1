/*
 * Builds a settings form with two sections: a reset row, then one check row per variant, each
 * followed by a strip painted by GradientShaderFactory for that style. Row clicks are handed to
 * TaskDispatcher and ActionJob with this page as their target. selectVariant later moves the check
 * mark by walking entries, which gets one item per style in NoiseStyles.styles order.
 */
package app.noise;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Pair;

import app.camera.TaskDispatcher;
import app.gallery.ActionJob;
import app.ui2.CheckRow;
import app.ui2.DividedColumnLayout;
import app.ui2.FormHelpers;
import app.ui2.SettingsRow;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import app.ui3.BaseFormView;
import app.ui3.PageStack;
import app.ui3.Screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * Настройки подложки главного экрана: список вариантов, у каждого превью градиента
 * ({@link GradientShaderFactory}); сам живой шум виден на главном экране.
 */
public final class HomeNoisePage extends BaseFormView {

    /** Строки вариантов по id стиля — чтобы отмечать выбор при смене. */
    public final ArrayList<Pair> entries = new ArrayList<>();

    /**
     * This opens the same "qualaza" file whose changes NoiseSurfaceView listens for.
     */
    public final SharedPreferences prefs;

    @Override
    public boolean getWantsKeyboard() {
        return false;
    }

    public HomeNoisePage(PageStack stack) {
        super(stack, Screen.HOME_NOISE);
        new ArrayList<>();
        prefs = getContext().getSharedPreferences("qualaza", Context.MODE_PRIVATE);
        getHeader().setTitle(Strings.localize("Подложка главного"));

        LinearLayout col = getCol();
        DividedColumnLayout resetSection = new DividedColumnLayout(getContext());
        resetSection.addView(FormHelpers.createCaption(getContext(),
                Strings.localize("Отмечен вариант, которым рисуется подложка. Живой шум виден на главном экране.")));

        // Сброс — отдельная строка с вариантом №1.
        NoiseStyle fallback = NoiseStyles.findStyle(1);
        // This throws during construction if no style has id 1.
        Objects.requireNonNull(fallback);
        // The subtitle joins "№", the id and the localized name of that style.
        SettingsRow resetRow = new SettingsRow(getContext(), Strings.localize("Сбросить к обычному"),
                "№" + fallback.id + " " + Strings.localize(fallback.name), 0, null, null, null, false, 4088);
        resetRow.setClickHandler(new TaskDispatcher(10, this));
        resetSection.addView(resetRow);
        FormHelpers.addSection(col, null, resetSection);

        LinearLayout variantsCol = getCol();
        String variantsTitle = Strings.localize("Варианты");
        DividedColumnLayout diversityLayout = new DividedColumnLayout(getContext());

        prefs.getInt("homeNoise", -1);

        for (NoiseStyle style : NoiseStyles.styles) {
            int variantId = style.id;

            String label = "№" + variantId + " " + Strings.localize(style.name);
            // Only the row with id 1 starts checked.
            boolean isChecked = variantId == 1;
            // Each row's ActionJob is built with that row's own style instance.
            final ActionJob action = new ActionJob(this, 7, style);
            CheckRow row = new CheckRow(getContext(), label, null, isChecked, action);
            // Entries are built from each variantId and its row in list order, which is how
            // selectVariant reaches every row.
            entries.add(new Pair(variantId, row));

            LinearLayout group = new LinearLayout(getContext());
            group.setOrientation(LinearLayout.VERTICAL);
            group.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Полоска-превью с градиентом варианта под строкой.
            View swatch = new View(getContext());
            PaintDrawable d = new PaintDrawable();
            d.setCornerRadius(ViewHelper.viewDpToPx(swatch, 7.0F));
            d.setShape(new RectShape());
            // ShapeDrawable calls the factory again when its bounds change, so the gradient
            // follows the strip's current width.
            d.setShaderFactory(new GradientShaderFactory(style));
            swatch.setBackground(d);
            LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewStyles.viewDpToPx(this, 14.0F));
            swatchParams.setMarginStart(ViewStyles.viewDpToPx(this, 16.0F));
            swatchParams.setMarginEnd(ViewStyles.viewDpToPx(this, 16.0F));
            swatchParams.bottomMargin = ViewStyles.viewDpToPx(this, 14.0F);
            group.addView(swatch, swatchParams);

            diversityLayout.addView(group);
        }
        FormHelpers.addSection(variantsCol, variantsTitle, diversityLayout);
    }

    /** Отмечает строку варианта с данным id, с остальных снимает отметку. */
    public final void selectVariant(int id) {
        // Every row is visited: rows whose id matches get the check and all others lose it, so an
        // unknown id leaves no row checked.
        Iterator<Pair> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Pair next = iterator.next();
            int variantId = ((Number) next.getFirst()).intValue();
            CheckRow.updateChecked((CheckRow) next.getSecond(), variantId == id);
        }
    }
}
