/*
 * Builds a scrollable licenses page: a nav row with a round back button and a title, then one
 * block per entry read from the licenses.txt asset. The asset text is cut at newlines and grouped
 * into entries; each entry's name is drawn larger, with its remaining lines below it in a muted
 * color. The back button's clicks go to a ClickDispatcher built with code 5 and this screen.
 * onClose is held for callers through its getter and setter.
 */
package app.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class LicensesScreen extends ScrollView {

	public final LinearLayout content;

	public Function0 onClose;

	public LicensesScreen(MainActivity context) {
		super(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(AppColors.inkLight);
		// setFillViewport makes the content fill the visible height even when the list is short.
		setFillViewport(true);
		addView(content);
		// Padding is 20dp at the sides, 24dp on top and 28dp at the bottom, each converted to
		// pixels for the screen density.
		content.setPadding((int) LayoutUtils.dpToPx(this, 20f), (int) LayoutUtils.dpToPx(this, 24f),
				(int) LayoutUtils.dpToPx(this, 20f), (int) LayoutUtils.dpToPx(this, 28f));

		LinearLayout nav = new LinearLayout(context);
		nav.setOrientation(LinearLayout.HORIZONTAL);
		nav.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		navParams.bottomMargin = (int) LayoutUtils.dpToPx(this, 20f);
		content.addView(nav, navParams);

		Button back = new Button(context);
		back.setText("←");
		back.setTextSize(20f);
		back.setTextColor(AppColors.white);
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setColor(AppColors.shadowDark);
		back.setBackground(circle);
		back.setContentDescription(Translations.translate("Назад"));
		// Clearing the state list animator removes the default button elevation animation, so the
		// circle stays flat when pressed.
		back.setStateListAnimator(null);
		back.setOnClickListener(new ClickDispatcher(5, this));
		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
				(int) LayoutUtils.dpToPx(this, 44f), (int) LayoutUtils.dpToPx(this, 44f));
		nav.addView(back, backParams);

		TextView title = new TextView(context);
		title.setText(Translations.translate("Лицензии"));
		title.setTextColor(AppColors.white);
		title.setTextSize(22f);
		title.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
		title.setPadding((int) LayoutUtils.dpToPx(title, 14f), 0, 0, 0);
		nav.addView(title);

		// read from the bundled licenses.txt asset
		String raw;

		// try-with-resources closes the reader even when reading throws.
		try (final BufferedReader reader = new BufferedReader(
				new InputStreamReader(
						getContext().getAssets().open("licenses.txt"),
						StandardCharsets.UTF_8))) {
			raw = i0.g_2.u(reader);
		} catch (Throwable failure) {
			Log.w("QualaZa", "licenses not readable ("
					+ failure.getClass().getSimpleName() + ")");
			raw = "";
		}

		// blank lines separate entries; the first line of an entry is its name
		List<MessageBody> entries = new ArrayList<>();
		String currentName = null;
		List<String> currentBody = new ArrayList<>();

		// Example: for pieces "A", "x", "", "B" the loop yields entry A with body [x] and then,
		// after the loop, entry B with an empty body.
		for (Object item : p3.c_2.h0(raw, new char[]{'\n'})) {
			String trimmed = p3.c_2.l0((String) item).toString();

			if (trimmed.isEmpty()) {
				// A name is needed to emit an entry, so blank pieces at the start or in a row only
				// reset state and add nothing.
				if (currentName != null) {
					entries.add(new MessageBody(currentBody, currentName));
				}

				currentName = null;
				currentBody = new ArrayList<>();
				continue;
			}

			if (currentName == null) {
				currentName = trimmed;
			} else {
				currentBody.add(trimmed);
			}
		}

		// The last entry has no trailing blank piece to close it, so it is added here.
		if (currentName != null) {
			entries.add(new MessageBody(currentBody, currentName));
		}

		new ArrayList<>();

		// An empty or unreadable asset shows a single muted message in place of entry blocks.
		if (entries.isEmpty()) {
			TextView empty = new TextView(context);
			empty.setText(Translations.translate("Список пуст"));
			empty.setTextColor(AppColors.white40);
			empty.setTextSize(13f);
			content.addView(empty);
		} else {
			for (MessageBody entry : entries) {
				LinearLayout block = new LinearLayout(getContext());
				block.setOrientation(LinearLayout.VERTICAL);
				block.setPadding(0, 0, 0, (int) LayoutUtils.dpToPx(block, 20f));

				TextView name = new TextView(getContext());
				name.setText(entry.label);
				name.setTextColor(AppColors.white);
				name.setTextSize(15f);
				name.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
				block.addView(name);

				// Each body line gets its own TextView with 4dp top padding and 3dp of extra line
				// spacing.
				for (String line : (List<String>) entry.words) {
					TextView text = new TextView(getContext());
					text.setText(line);
					text.setTextColor(AppColors.white40);
					text.setTextSize(13f);
					text.setLineSpacing(LayoutUtils.dpToPx(text, 3f), 1f);
					text.setPadding(0, (int) LayoutUtils.dpToPx(text, 4f), 0, 0);
					block.addView(text);
				}

				content.addView(block);
			}
		}
	}

	public Function0 getOnClose() {
		return onClose;
	}

	public void setOnClose(Function0 onClose) {
		this.onClose = onClose;
	}
}
