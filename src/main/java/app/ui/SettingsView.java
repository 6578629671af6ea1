/*
 * Builds the settings screen as one scrolling vertical column and keeps its state-driven parts in
 * step with app state. The constructor lays out the fixed sections once: a header with a back
 * button, an empty account slot, a language switch, a hidden-authors block, a crash-report switch,
 * link buttons, an update button and a collapsible developer panel. Clicks go either to callback
 * suppliers or to SettingsAction and SettingsActionTask objects chosen by an integer code. Each
 * time the view becomes visible, onVisibilityChanged reruns the refresh methods. These rebuild the
 * account block from AuthService.currentAccount and the stored token, update the address and
 * version labels, and show or hide the hidden-authors block by its count. The segmented switches
 * share one pattern: a list of option Pairs and a parallel list of TextViews at the same indices,
 * restyled by the update*Segments helpers.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import app.camera.SettingsActionTask;
import g3.Supplier;
import kotlin.jvm.internal.Ref.BooleanRef;
import app.text.StringUtils;
import kotlin.Pair;
import app.collections.ArrayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * As a ScrollView it may hold only one direct child, so every section is nested inside
 * contentLayout rather than added to the scroll view itself.
 */
public final class SettingsView extends ScrollView {
    /**
     * Root vertical column of the screen. Sections are appended to it in constructor order, so the
     * order of the addView calls is the on-screen order from top to bottom.
     */
    public final LinearLayout contentLayout;
    /**
     * Empty after construction. rebuildAccountSection clears and refills it, and because it is
     * added early it keeps its slot just below the header whatever it holds.
     */
    public final LinearLayout accountContainer;
    /**
     * Holds the hidden-authors header, the count label and the restore button, so
     * refreshHiddenAuthors can hide all three at once by hiding this container.
     */
    public final LinearLayout authorsContainer;
    public final TextView hiddenAuthorsView;
    /**
     * The constructor does not assign addressView, versionView or signedOutView. They stay null
     * unless set from outside, and each refresh method skips its label while it is null.
     */
    public TextView addressView;
    public TextView versionView;
    public TextView signedOutView;
    /**
     * Base address last read by refreshAddress. It is not read back by the code in this class.
     */
    public String serverUrl;
    /**
     * The back button and the profile card read onClose and onProfile at click time and call
     * invoke without a null check, so those two must be set before the user can tap them.
     */
    public Supplier onClose;
    public Supplier onSignIn;
    public Supplier onCreateAccount;
    public Supplier onProfile;
    public Supplier onLicenses;
    public Supplier onLanguageChanged;
    public Supplier onPatchNotes;
    /**
     * Optional hook, run first on each show and before the built-in refreshes. It is skipped when
     * null.
     */
    public Supplier screenRefresher;

    /**
     * Builds every section except the account rows, which stay empty until rebuildAccountSection
     * runs on the first show.
     */
    public SettingsView(MainActivity activity) {
        super(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        // Orientation 1 is VERTICAL, so sections stack top to bottom.
        linearLayout.setOrientation(1);
        this.contentLayout = linearLayout;
        setBackgroundColor(AppColors.inkLight);
        // Fill viewport stretches the content column to at least the screen height even when the
        // sections are shorter than the screen.
        setFillViewport(true);
        addView(linearLayout);
        // Padding is 20dp on each side, 24dp on top and 28dp at the bottom, each converted to
        // pixels with LayoutUtils.dpToPx.
        linearLayout.setPadding((int)LayoutUtils.dpToPx(this, 20.0f), (int)LayoutUtils.dpToPx(this, 24.0f), (int)LayoutUtils.dpToPx(this, 20.0f), (int)LayoutUtils.dpToPx(this, 28.0f));
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(0);
        // Orientation 0 is HORIZONTAL and gravity 16 is CENTER_VERTICAL, so the back button and
        // the title share one vertically centred row.
        linearLayout2.setGravity(16);
        Button button = new Button(activity);
        button.setText("←");
        button.setTextSize(20.0f);
        button.setTextColor(AppColors.white);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 1 is OVAL. With the 44x44dp size given below, the back button is drawn as a dark
        // circle.
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(AppColors.shadowDark);
        button.setBackground(gradientDrawable);
        button.setContentDescription(Translations.translate("Назад"));
        // Removing the state list animator drops the default raised-button elevation and press
        // animation, so only the flat drawable shows.
        button.setStateListAnimator(null);
        button.setOnClickListener(V -> this.onClose.invoke());
        linearLayout2.addView(button, new LinearLayout.LayoutParams((int)LayoutUtils.dpToPx(this, 44.0f), (int)LayoutUtils.dpToPx(this, 44.0f)));
        TextView textView = new TextView(activity);
        textView.setText(Translations.translate("Настройки"));
        textView.setTextColor(AppColors.white);
        textView.setTextSize(22.0f);
        // Style 1 is BOLD.
        textView.setTypeface(Typeface.create("sans-serif", 1));
        textView.setPadding((int)LayoutUtils.dpToPx(textView, 14.0f), 0, 0, 0);
        linearLayout2.addView(textView);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the header row spans the full width and is
        // as tall as its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = (int)LayoutUtils.dpToPx(this, 28.0f);
        linearLayout.addView(linearLayout2, layoutParams);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        linearLayout3.setOrientation(1);
        this.accountContainer = linearLayout3;
        // The account container is added now while still empty, which fixes its position above the
        // language section even though its content arrives later.
        linearLayout.addView(linearLayout3);
        linearLayout.addView(this.createSectionHeader(Translations.translate("Язык")));
        // Each Pair here is (label, isEnglish). The Boolean is the second element, unlike in the
        // crash options, so updateBoolSegments, which reads getFirst as the Boolean, cannot be
        // used on this list and the highlight is done inline below.
        List<Pair> list = ArrayUtils.asList(new Pair[]{new Pair(Translations.translate("Русский"), Boolean.FALSE), new Pair(Translations.translate("Английский"), Boolean.TRUE)});
        ArrayList<TextView> arrayList = new ArrayList<TextView>();
        LinearLayout linearLayout4 = new LinearLayout(this.getContext());
        linearLayout4.setOrientation(0);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(LayoutUtils.dpToPx(linearLayout4, 24.0f));
        gradientDrawable2.setColor(AppColors.shadowDark);
        linearLayout4.setBackground(gradientDrawable2);
        // The 3dp inset keeps the white pill of the selected option inside the dark rounded track.
        int n = (int)LayoutUtils.dpToPx(linearLayout4, 3.0f);
        linearLayout4.setPadding(n, n, n, n);
        // One TextView is built per option, in list order, so index i in arrayList matches index i
        // in list for the highlight loop that follows.
        for (Pair labelPair : list) {
            String label = (String)labelPair.getFirst();
            boolean english = ((Boolean)labelPair.getSecond()).booleanValue();
            TextView text2 = new TextView(this.getContext());
            text2.setText(label);
            text2.setAllCaps(false);
            text2.setTextSize(14.0f);
            text2.setGravity(17);
            text2.setTypeface(Typeface.create("sans-serif-medium", 0));
            text2.setPadding((int)LayoutUtils.dpToPx(text2, 24.0f), (int)LayoutUtils.dpToPx(text2, 9.0f), (int)LayoutUtils.dpToPx(text2, 24.0f), (int)LayoutUtils.dpToPx(text2, 9.0f));
            // Each listener gets the option's English flag, its own TextView and this screen.
            text2.setOnClickListener(new LanguageToggleListener(english, text2, this));
            arrayList.add(text2);
            linearLayout4.addView(text2);
        }
        // Highlight the language option that matches the current translation setting.
        boolean translationEnabled = Translations.isEnglish;
        int languageIndex = 0;
        for (Pair labelPair : list) {
            // TRUE marks the English option, so English is highlighted exactly when
            // Translations.isEnglish is true.
            boolean selected = ((Boolean)labelPair.getSecond()).booleanValue() == translationEnabled;
            // Unselected options get a null background, so the dark track shows through behind
            // white text. The selected option gets a white 24dp pill with onWhite text. With
            // isEnglish false, the Russian option at index 0 is highlighted and English stays
            // plain.
            GradientDrawable selectedBackground = null;
            if (selected) {
                selectedBackground = new GradientDrawable();
                selectedBackground.setCornerRadius(LayoutUtils.dpToPx(this, 24.0f));
                selectedBackground.setColor(AppColors.white);
            }
            arrayList.get(languageIndex).setBackground(selectedBackground);
            arrayList.get(languageIndex).setTextColor(selected ? AppColors.onWhite : AppColors.white);
            languageIndex++;
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.topMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        layoutParams2.bottomMargin = (int)LayoutUtils.dpToPx(this, 28.0f);
        linearLayout.addView(linearLayout4, layoutParams2);
        LinearLayout linearLayout5 = new LinearLayout(activity);
        linearLayout5.setOrientation(1);
        this.authorsContainer = linearLayout5;
        // The section header sits inside authorsContainer rather than contentLayout, so hiding the
        // container also hides its title.
        this.authorsContainer.addView(this.createSectionHeader(Translations.translate("Скрытые авторы")));
        TextView textView2 = new TextView(activity);
        textView2.setTextColor(AppColors.white65);
        textView2.setTextSize(14.0f);
        textView2.setPadding((int)LayoutUtils.dpToPx(textView2, 2.0f), (int)LayoutUtils.dpToPx(textView2, 8.0f), 0, (int)LayoutUtils.dpToPx(textView2, 10.0f));
        this.hiddenAuthorsView = textView2;
        this.authorsContainer.addView(this.hiddenAuthorsView);
        // The code 11 task receives the activity as well as this screen. The developer-panel task
        // further down instead receives the panel as its first argument.
        Button button2 = this.createActionButton(Translations.translate("Показать снова"), new SettingsActionTask(this, 11, activity));
        // This is a full-width 50dp button followed by a 28dp gap that separates it from the
        // crash-report section.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        layoutParams3.bottomMargin = (int)LayoutUtils.dpToPx(this, 28.0f);
        this.authorsContainer.addView(button2, layoutParams3);
        linearLayout.addView(this.authorsContainer);
        linearLayout.addView(this.createSectionHeader(Translations.translate("Отчёты о сбоях")));
        // Mode 0 is private. The same "qualaza" file is read again in rebuildAccountSection.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("qualaza", 0);
        // One BooleanRef object is handed to every SettingToggleListener and to
        // updateBoolSegments, so all of them see the same flag. The stored value defaults to true
        // when the key is missing.
        BooleanRef crashReporting = new BooleanRef();
        crashReporting.element = sharedPreferences.getBoolean("crashReporting", true);
        // These Pairs are (value, label), the order that updateBoolSegments expects because it
        // reads getFirst as the Boolean.
        List<Pair> crashOptions = ArrayUtils.asList(new Pair[]{new Pair(Boolean.FALSE, Translations.translate("Выкл")), new Pair(Boolean.TRUE, Translations.translate("Вкл"))});
        ArrayList<TextView> crashViews = new ArrayList<TextView>();
        LinearLayout crashSegment = new LinearLayout(this.getContext());
        crashSegment.setOrientation(0);
        GradientDrawable crashBackground = new GradientDrawable();
        crashBackground.setCornerRadius(LayoutUtils.dpToPx(crashSegment, 24.0f));
        crashBackground.setColor(AppColors.shadowDark);
        crashSegment.setBackground(crashBackground);
        int crashPadding = (int)LayoutUtils.dpToPx(crashSegment, 3.0f);
        crashSegment.setPadding(crashPadding, crashPadding, crashPadding, crashPadding);
        for (Pair option : crashOptions) {
            boolean enabled = ((Boolean)option.getFirst()).booleanValue();
            String label = (String)option.getSecond();
            TextView optionView = new TextView(this.getContext());
            optionView.setText(label);
            optionView.setAllCaps(false);
            optionView.setTextSize(14.0f);
            optionView.setGravity(17);
            optionView.setTypeface(Typeface.create("sans-serif-medium", 0));
            optionView.setPadding((int)LayoutUtils.dpToPx(optionView, 16.0f), (int)LayoutUtils.dpToPx(optionView, 9.0f), (int)LayoutUtils.dpToPx(optionView, 16.0f), (int)LayoutUtils.dpToPx(optionView, 9.0f));
            optionView.setContentDescription(label);
            // crashViews is still incomplete when each listener is built. The listener holds the
            // same list object, which is full by the time any option can be tapped.
            optionView.setOnClickListener(new SettingToggleListener(crashReporting, enabled, sharedPreferences, crashOptions, crashViews, this, 0));
            crashViews.add(optionView);
            crashSegment.addView(optionView);
        }
        // Sets the initial highlight. With the default true, the options [FALSE, TRUE] match at
        // index 1, so the "on" label gets the white pill.
        SettingsView.updateBoolSegments(crashOptions, crashReporting, crashViews, this);
        LinearLayout.LayoutParams crashParams = new LinearLayout.LayoutParams(-2, -2);
        crashParams.topMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        this.contentLayout.addView(crashSegment, crashParams);
        TextView textView3 = new TextView(activity);
        textView3.setText(Translations.translate("Уходят модель телефона, версии Android и приложения и текст ошибки. Фото, эффекты и имя в отчёт не попадают."));
        textView3.setTextColor(AppColors.white40);
        textView3.setTextSize(12.0f);
        // The 28dp bottom padding closes the crash section before the next header.
        textView3.setPadding((int)LayoutUtils.dpToPx(textView3, 2.0f), (int)LayoutUtils.dpToPx(textView3, 8.0f), 0, (int)LayoutUtils.dpToPx(textView3, 28.0f));
        linearLayout.addView(textView3);
        linearLayout.addView(this.createSectionHeader(Translations.translate("О приложении")));
        TextView textView4 = new TextView(activity);
        // The version text is a literal. refreshVersion writes only to versionView and never to
        // this label.
        textView4.setText("R3al 1.50 (site)");
        textView4.setTextColor(AppColors.white65);
        textView4.setTextSize(13.0f);
        textView4.setPadding((int)LayoutUtils.dpToPx(textView4, 2.0f), (int)LayoutUtils.dpToPx(textView4, 8.0f), 0, (int)LayoutUtils.dpToPx(textView4, 14.0f));
        linearLayout.addView(textView4);
        // The link buttons differ only in their label and their SettingsAction code (5 to 9, then
        // 1 for the update button). The code is what selects the behaviour, so changing a label
        // does not change what a button does.
        Button button3 = this.createActionButton(Translations.translate("Политика конфиденциальности"), new SettingsAction(this, 5));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        layoutParams4.bottomMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        linearLayout.addView(button3, layoutParams4);
        Button button4 = this.createActionButton(Translations.translate("Условия использования"), new SettingsAction(this, 6));
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        layoutParams5.bottomMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        linearLayout.addView(button4, layoutParams5);
        Button button5 = this.createActionButton(Translations.translate("Удаление аккаунта на сайте"), new SettingsAction(this, 7));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        layoutParams6.bottomMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        linearLayout.addView(button5, layoutParams6);
        Button button6 = this.createActionButton(Translations.translate("Написать нам"), new SettingsAction(this, 8));
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        layoutParams7.bottomMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        linearLayout.addView(button6, layoutParams7);
        Button button7 = this.createActionButton(Translations.translate("Лицензии"), new SettingsAction(this, 9));
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        // The larger 28dp gap after the last link button separates the link group from the update
        // button.
        layoutParams8.bottomMargin = (int)LayoutUtils.dpToPx(this, 28.0f);
        linearLayout.addView(button7, layoutParams8);
        Button button8 = this.createActionButton(Translations.translate("Проверить обновление"), new SettingsAction(this, 1));
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
        layoutParams9.bottomMargin = (int)LayoutUtils.dpToPx(this, 10.0f);
        linearLayout.addView(button8, layoutParams9);
        // The outer column keeps the header row and its panel next to each other, so expanding the
        // panel pushes the footer down.
        LinearLayout linearLayout6 = new LinearLayout(this.getContext());
        linearLayout6.setOrientation(1);
        LinearLayout linearLayout7 = new LinearLayout(this.getContext());
        linearLayout7.setOrientation(1);
        // Visibility 8 is GONE. The developer panel stays collapsed until the header row is
        // tapped. ToggleClickListener receives the panel, the arrow glyph and the shared
        // `expanded` flag.
        linearLayout7.setVisibility(8);
        linearLayout7.setPadding(0, (int)LayoutUtils.dpToPx(linearLayout7, 4.0f), 0, (int)LayoutUtils.dpToPx(linearLayout7, 14.0f));
        // expanded starts false, which matches the panel starting GONE and the arrow showing "▸".
        BooleanRef expanded = new BooleanRef();
        SettingsActionTask toggleAction = new SettingsActionTask(linearLayout7, 10, this);
        TextView textView5 = new TextView(this.getContext());
        textView5.setText("▸");
        textView5.setTextColor(AppColors.white40);
        textView5.setTextSize(13.0f);
        textView5.setPadding(0, 0, (int)LayoutUtils.dpToPx(textView5, 10.0f), 0);
        TextView textView6 = new TextView(this.getContext());
        textView6.setText(Translations.translate("Для разработчиков"));
        textView6.setTextColor(AppColors.white);
        textView6.setTextSize(16.0f);
        textView6.setTypeface(Typeface.create("sans-serif-medium", 0));
        LinearLayout linearLayout8 = new LinearLayout(this.getContext());
        linearLayout8.setOrientation(0);
        linearLayout8.setGravity(16);
        // The description sits on the whole row, so screen readers announce the label rather than
        // the bare arrow glyph.
        linearLayout8.setContentDescription(Translations.translate("Для разработчиков"));
        linearLayout8.setPadding((int)LayoutUtils.dpToPx(linearLayout8, 2.0f), (int)LayoutUtils.dpToPx(linearLayout8, 18.0f), 0, (int)LayoutUtils.dpToPx(linearLayout8, 12.0f));
        linearLayout8.addView(textView5);
        linearLayout8.addView(textView6);
        // The whole row, arrow and label together, is the tap target for expanding and collapsing.
        linearLayout8.setOnClickListener(new ToggleClickListener(expanded, toggleAction, linearLayout7, textView5));
        linearLayout6.addView(linearLayout8);
        linearLayout6.addView(linearLayout7);
        this.contentLayout.addView(linearLayout6);
        TextView textView7 = new TextView(activity);
        textView7.setText("R3al 1.50");
        textView7.setTextColor(AppColors.white40);
        textView7.setTextSize(12.0f);
        // 24dp of top padding separates the footer version label from the developer panel above
        // it.
        textView7.setPadding((int)LayoutUtils.dpToPx(textView7, 2.0f), (int)LayoutUtils.dpToPx(textView7, 24.0f), 0, 0);
        linearLayout.addView(textView7);
    }

    // Highlights the segment whose value matches the current setting.
    public static final void updateBoolSegments(List list, kotlin.jvm.internal.Ref.BooleanRef selected, ArrayList list1, SettingsView view) {
        // Options and views are walked in step by position, so list1 must hold at least as many
        // views as list has options, or get(index) throws. The 24dp corner radius matches the
        // radius of the track behind the views.
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            boolean isSelected = ((Boolean)pair.getFirst()).booleanValue() == selected.element;
            GradientDrawable drawable = null;
            if (isSelected) {
                drawable = new GradientDrawable();
                drawable.setCornerRadius(LayoutUtils.dpToPx(view, 24.0f));
                drawable.setColor(AppColors.white);
            }
            ((TextView)list1.get(index)).setBackground(drawable);
            ((TextView)list1.get(index)).setTextColor(isSelected ? AppColors.onWhite : AppColors.white);
            index++;
        }
    }

    /**
     * Applies the same rule as updateBoolSegments: the option whose getFirst equals
     * selected.element gets the white pill and onWhite text, and every other option gets no
     * background and white text.
     */
    public static final void updateBoolSegmentsAlt(List list, kotlin.jvm.internal.Ref.BooleanRef selected, ArrayList list1, SettingsView view) {
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            boolean isSelected = ((Boolean)pair.getFirst()).booleanValue() == selected.element;
            GradientDrawable drawable = null;
            if (isSelected) {
                drawable = new GradientDrawable();
                drawable.setCornerRadius(LayoutUtils.dpToPx(view, 24.0f));
                drawable.setColor(AppColors.white);
            }
            ((TextView)list1.get(index)).setBackground(drawable);
            ((TextView)list1.get(index)).setTextColor(isSelected ? AppColors.onWhite : AppColors.white);
            index++;
        }
    }

    /**
     * Integer variant. Keys may be any Number and are compared by intValue with the IntRef, so a
     * Long 2 and an Integer 2 both match 2. If no key matches, every view loses its background and
     * none is highlighted.
     */
    public static final void updateIntSegments(List list, kotlin.jvm.internal.Ref.IntRef selected, ArrayList list1, SettingsView view) {
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            boolean isSelected = ((Number)pair.getFirst()).intValue() == selected.element;
            GradientDrawable drawable = null;
            if (isSelected) {
                drawable = new GradientDrawable();
                drawable.setCornerRadius(LayoutUtils.dpToPx(view, 24.0f));
                drawable.setColor(AppColors.white);
            }
            ((TextView)list1.get(index)).setBackground(drawable);
            ((TextView)list1.get(index)).setTextColor(isSelected ? AppColors.onWhite : AppColors.white);
            index++;
        }
    }

    /**
     * Same restyling as updateBoolSegments, keyed by the Boolean in getFirst.
     */
    public static final void updateBoolSegmentsLast(List list, kotlin.jvm.internal.Ref.BooleanRef selected, ArrayList list1, SettingsView view) {
        Iterator iterator = list.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Pair pair = (Pair)iterator.next();
            boolean isSelected = ((Boolean)pair.getFirst()).booleanValue() == selected.element;
            GradientDrawable drawable = null;
            if (isSelected) {
                drawable = new GradientDrawable();
                drawable.setCornerRadius(LayoutUtils.dpToPx(view, 24.0f));
                drawable.setColor(AppColors.white);
            }
            ((TextView)list1.get(index)).setBackground(drawable);
            ((TextView)list1.get(index)).setTextColor(isSelected ? AppColors.onWhite : AppColors.white);
            index++;
        }
    }

    /**
     * Reads the base from EndpointSelector on every call rather than reusing serverUrl, then
     * mirrors it into serverUrl and the address label.
     */
    public final void refreshAddress() {
        String base = EndpointSelector.currentBase();
        this.serverUrl = base;
        if (this.addressView != null) {
            this.addressView.setText(Translations.translate("Адрес: ").concat(base));
        }
        if (this.signedOutView != null) {
            // 0 is VISIBLE and 8 is GONE, so the signed-out view shows only while EndpointSelector
            // has no custom base.
            this.signedOutView.setVisibility(EndpointSelector.customBase() == null ? 0 : 8);
        }
    }

    /**
     * The path is appended directly to the current base with no separator added, so any slash must
     * already be in the base or in the path.
     */
    public final void openUrl(String path) {
        try {
            this.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(EndpointSelector.currentBase().concat(path))));
        }
        catch (Exception exception) {
            Toast.makeText(this.getContext(), Translations.translate("Не удалось открыть"), 0).show();
        }
    }

    /**
     * Fills versionView with the status text from VisionGpu for this context. It does nothing
     * while versionView is null.
     */
    public final void refreshVersion() {
        if (this.versionView != null) {
            TextView textView = this.versionView;
            Context context = this.getContext();
            textView.setText(vision.VisionGpu.statusText(context));
        }
    }

    public final void rebuildAccountSection() {
        // The null check covers a call that arrives before the constructor has assigned the
        // container.
        if (this.accountContainer == null) {
            return;
        }
        // Clearing first lets the rebuild run on every show. Without removeAllViews, the header
        // and rows would be appended again each time.
        this.accountContainer.removeAllViews();
        this.accountContainer.addView(this.createSectionHeader(Translations.translate("Аккаунт")));
        Account account = AuthService.currentAccount;
        // Signed-out state: a sign-in button, a create-account button, a note, and, when a stored
        // token exists, an extra note and a delete button.
        if (account == null) {
            String signInText = Translations.translate("Войти");
            SettingsAction signInAction = new SettingsAction(this, 0);
            // The sign-in button is built by hand rather than with createActionButton so it gets
            // the white primary style with dark text.
            Button signInButton = new Button(this.getContext());
            signInButton.setText(signInText);
            signInButton.setAllCaps(false);
            signInButton.setTextSize(15.0f);
            signInButton.setTextColor(AppColors.onWhite);
            signInButton.setTypeface(Typeface.create("sans-serif-medium", 0));
            GradientDrawable signInBackground = new GradientDrawable();
            signInBackground.setCornerRadius(LayoutUtils.dpToPx(signInButton, 24.0f));
            signInBackground.setColor(AppColors.white);
            signInButton.setBackground(signInBackground);
            signInButton.setStateListAnimator(null);
            signInButton.setOnClickListener(V -> signInAction.invoke());
            LinearLayout.LayoutParams signInParams = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
            signInParams.topMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
            signInParams.bottomMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
            this.accountContainer.addView(signInButton, signInParams);
            this.accountContainer.addView(this.createActionButton(Translations.translate("Создать аккаунт"), new SettingsAction(this, 2)), new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f)));
            Context ctx = this.getContext();
            // The token is read from the application context's preferences file, the same file
            // that holds the crash-report flag.
            SharedPreferences sp = ctx.getApplicationContext().getSharedPreferences("qualaza", 0);
            String string = sp.getString("token", null);
            String token = null;
            if (string != null) {
                // Tokens made only of whitespace count as absent. For example, "  " trims to an
                // empty string, so token stays null and hasToken is false.
                String trimmed = StringUtils.trim(string).toString();
                if (trimmed != null && trimmed.length() != 0) {
                    token = trimmed;
                }
            }
            boolean hasToken = token != null;
            // With a token, the note gets no bottom padding because more rows follow it. Without
            // one, its 28dp padding closes the section.
            this.accountContainer.addView(this.createNoteView(Translations.translate("Аккаунт хранит ваши эффекты и черновики, и после переустановки приложения они вернутся."), hasToken ? 0.0f : 28.0f));
            // The migration note and the delete-data button (code 4) appear only when a token is
            // stored but no account is signed in.
            if (hasToken) {
                this.accountContainer.addView(this.createNoteView(Translations.translate("Эффекты, которые вы публиковали с этого телефона без аккаунта, перейдут в аккаунт, когда вы войдёте."), 12.0f));
                Button deleteWithoutAccountButton = this.createActionButton(Translations.translate("Удалить данные без аккаунта"), new SettingsAction(this, 4));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int)LayoutUtils.dpToPx(this, 50.0f));
                layoutParams.bottomMargin = (int)LayoutUtils.dpToPx(this, 28.0f);
                this.accountContainer.addView(deleteWithoutAccountButton, layoutParams);
            }
            return;
        }
        // Signed-in state: one tappable rounded card holding the avatar, a name and email column,
        // and a chevron.
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(LayoutUtils.dpToPx(linearLayout, 18.0f));
        gradientDrawable.setColor(ThemeColors.colorSurface);
        linearLayout.setBackground(gradientDrawable);
        ColorStateList rippleColor = ColorStateList.valueOf(587202559);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(LayoutUtils.dpToPx(linearLayout, 18.0f));
        gradientDrawable2.setColor(-1);
        // The rounded drawable is the ripple's mask, so the ripple is clipped to the card's 18dp
        // corners. Only its alpha matters, which is why the mask color is plain -1.
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, gradientDrawable2);
        linearLayout.setForeground(rippleDrawable);
        int n = (int)LayoutUtils.dpToPx(linearLayout, 12.0f);
        linearLayout.setPadding(n, n, (int)LayoutUtils.dpToPx(linearLayout, 10.0f), n);
        // The card is made clickable so it shows the pressed ripple and takes taps. The tap calls
        // onProfile.
        linearLayout.setClickable(true);
        String object = Translations.translate("Профиль");
        String string = account.name;
        String string2 = account.email;
        // The card is announced as one item made of the profile label, the name and the email.
        linearLayout.setContentDescription(object + ", " + string + ", " + string2);
        linearLayout.setOnClickListener(V -> this.onProfile.invoke());
        LinearLayout linearLayout2 = linearLayout;
        Context context = linearLayout.getContext();
        String name = account.name;
        // The avatar is 44dp square, and the same size is passed to createAvatar as its drawing
        // size.
        linearLayout2.addView(AuthService.createAvatar(context, name, 44.0f), new LinearLayout.LayoutParams((int)LayoutUtils.dpToPx(linearLayout, 44.0f), (int)LayoutUtils.dpToPx(linearLayout, 44.0f)));
        LinearLayout info = new LinearLayout(linearLayout.getContext());
        info.setOrientation(1);
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(name);
        textView.setTextColor(AppColors.white);
        textView.setTextSize(16.0f);
        app.ui2.TypefaceCache fonts = app.ui2.TypefaceCache.INSTANCE;
        Context context2 = textView.getContext();
        textView.setTypeface(fonts.getRobotoMedium(context2));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        info.addView(textView);
        TextView textView2 = new TextView(linearLayout.getContext());
        textView2.setText(string2);
        textView2.setTextColor(AppColors.white65);
        textView2.setTextSize(13.0f);
        textView2.setMaxLines(1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        textView2.setPadding(0, (int)LayoutUtils.dpToPx(textView2, 2.0f), 0, 0);
        info.addView(textView2);
        // Width 0 with weight 1 gives the text column all space left between the avatar and the
        // chevron. Long names and emails are then cut to one line with an ellipsis at the end.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        lp1.setMarginStart((int)LayoutUtils.dpToPx(linearLayout, 12.0f));
        lp1.setMarginEnd((int)LayoutUtils.dpToPx(linearLayout, 8.0f));
        linearLayout.addView(info, lp1);
        LinearLayout linearLayout3 = linearLayout;
        ImageView imageView = new ImageView(linearLayout.getContext());
        imageView.setImageResource(R.drawable.ic_chevron);
        imageView.setColorFilter(AppColors.white65, PorterDuff.Mode.SRC_IN);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. The chevron is skipped by screen readers because
        // the card's description already covers the row.
        imageView.setImportantForAccessibility(2);
        linearLayout3.addView(imageView, new LinearLayout.LayoutParams((int)LayoutUtils.dpToPx(linearLayout, 20.0f), (int)LayoutUtils.dpToPx(linearLayout, 20.0f)));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
        lp2.topMargin = (int)LayoutUtils.dpToPx(this, 8.0f);
        lp2.bottomMargin = (int)LayoutUtils.dpToPx(this, 28.0f);
        this.accountContainer.addView(linearLayout, lp2);
    }

    /**
     * bottom is in dp and is converted here, so passing 28 gives a 28dp gap under the note.
     */
    public final TextView createNoteView(String text, float bottom) {
        TextView textView = new TextView(this.getContext());
        textView.setText(text);
        textView.setTextColor(AppColors.white40);
        textView.setTextSize(12.0f);
        textView.setPadding((int)LayoutUtils.dpToPx(textView, 2.0f), (int)LayoutUtils.dpToPx(textView, 8.0f), 0, (int)LayoutUtils.dpToPx(textView, bottom));
        return textView;
    }

    /**
     * Dark pill button used for every secondary action. The onClick supplier is called on each
     * tap.
     */
    public final Button createActionButton(String text, Supplier onClick) {
        Button button = new Button(this.getContext());
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(15.0f);
        button.setTextColor(AppColors.white);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(LayoutUtils.dpToPx(button, 24.0f));
        gradientDrawable.setColor(AppColors.shadowDark);
        button.setBackground(gradientDrawable);
        button.setStateListAnimator(null);
        button.setOnClickListener(V -> onClick.invoke());
        return button;
    }

    public final TextView createSectionHeader(String text) {
        TextView textView = new TextView(this.getContext());
        // Locale.ROOT keeps the uppercasing the same on every device, whatever the device locale's
        // special case rules.
        String string = text.toUpperCase(Locale.ROOT);
        textView.setText(string);
        textView.setTextColor(AppColors.white40);
        textView.setTextSize(11.0f);
        textView.setLetterSpacing(0.08f);
        return textView;
    }

    /**
     * When PrefsHolder.prefs is null, null is passed to decodeIdSet. The label shows the size of
     * the decoded collection.
     */
    public final void refreshHiddenAuthors() {
        SharedPreferences sharedPreferences = PrefsHolder.prefs;
        String string = sharedPreferences != null ? sharedPreferences.getString("hiddenAuthors", null) : null;
        int n = AuthService.decodeIdSet(string).size();
        if (this.hiddenAuthorsView != null) {
            this.hiddenAuthorsView.setText(Translations.translate("Скрытые авторы: ") + n);
        }
        if (this.authorsContainer != null) {
            // The whole block is hidden when the count is 0 and shown again as soon as it is above
            // 0.
            this.authorsContainer.setVisibility(n > 0 ? 0 : 8);
        }
    }

    /**
     * Android calls this when the visibility of this view or of one of its ancestors changes. n is
     * the new visibility, and 0 is VISIBLE, so the refreshes run on each show and are skipped on
     * hide.
     */
    @Override
    public final void onVisibilityChanged(View view, int n) {
        super.onVisibilityChanged(view, n);
        if (n == 0) {
            if (this.screenRefresher != null) {
                // The external hook runs first, so the built-in refreshes that follow see any
                // state it has changed.
                this.screenRefresher.invoke();
            }
            this.refreshAddress();
            this.refreshVersion();
            this.rebuildAccountSection();
            this.refreshHiddenAuthors();
        }
    }

    /**
     * Plain accessors for the callback fields. The back-button and profile click lambdas read
     * their field at click time, so replacing onClose or onProfile after construction takes effect
     * on the next tap.
     */
    public final Supplier getOnClose() {
        return this.onClose;
    }

    public final void setOnClose(Supplier supplier) {
        this.onClose = supplier;
    }

    public final Supplier getOnSignIn() {
        return this.onSignIn;
    }

    public final void setOnSignIn(Supplier supplier) {
        this.onSignIn = supplier;
    }

    public final Supplier getOnCreateAccount() {
        return this.onCreateAccount;
    }

    public final void setOnCreateAccount(Supplier supplier) {
        this.onCreateAccount = supplier;
    }

    public final Supplier getOnProfile() {
        return this.onProfile;
    }

    public final void setOnProfile(Supplier supplier) {
        this.onProfile = supplier;
    }

    public final Supplier getOnLicenses() {
        return this.onLicenses;
    }

    public final void setOnLicenses(Supplier supplier) {
        this.onLicenses = supplier;
    }

    public final Supplier getOnLanguageChanged() {
        return this.onLanguageChanged;
    }

    public final void setOnLanguageChanged(Supplier supplier) {
        this.onLanguageChanged = supplier;
    }

    public final Supplier getOnPatchNotes() {
        return this.onPatchNotes;
    }

    public final void setOnPatchNotes(Supplier supplier) {
        this.onPatchNotes = supplier;
    }
}
