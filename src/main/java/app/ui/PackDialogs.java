/*
 * Static builders for confirmation dialogs, returned as AppBarState objects, plus a helper that
 * interpolates one colour channel. Each dialog builder creates a single ValueFactory(7), which is
 * used both as the dialog's close action and as the action of its cancel button. The title and
 * body are localized, and the caller's actions go on the remaining buttons.
 */
package app.ui;

import app.media.ActivityHelpers;
import app.rotation.ValueFactory;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui2.ActionItem;
import app.ui2.AppBarState;
import app.ui2.ButtonStyle;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui3.AuthText;
import callback.Action;
import util.ArrayUtils;

import java.util.List;

public final class PackDialogs {
    // Interpolates the 8-bit channel found at the given bit shift.
    public static int blendChannel(int i, int i2, float f, int i3) {
        // Both inputs are shifted down and masked, then blended by f and rounded. The result is
        // the bare 0–255 channel value and is not shifted back into place. For example, shift 16,
        // channels 0x20 and 0xA0, and f 0.5 give round(128*0.5+32)=96.
        int i4 = (i >>> i3) & 255;
        return Math.round((((i2 >>> i3) & 255) - i4) * f + i4) & 255;
    }

    public static ActionItem cancelAction(Action action) {
        // The shared cancel button uses PRIMARY style and runs the caller's action.
        return new ActionItem(Strings.translate("Отмена"), ButtonStyle.PRIMARY, action, 28);
    }

    public static AppBarState deletePackDialog(int i, ViewHelper viewHelper, Action action, Action action2) {
        List list;
        ButtonStyle buttonStyle = ButtonStyle.DANGER;
        ValueFactory closeAction = new ValueFactory(7);
        String f = Strings.translate("Удалить пак?");
        String f2;
        // The body depends on the count i. Zero or a negative count gives the empty-pack text. In
        // English the count gets a plural suffix, so 1 gives "1 effect." and 3 gives "3 effects.".
        // Otherwise there is a fixed singular phrase for 1 and a pluralForm word for larger
        // counts.
        if (i <= 0) {
            f2 = ActivityHelpers.localized("The pack is empty.", "Пак пуст.");
        } else if (Strings.isEnglish) {
            f2 = "Choose what happens to its " + i + " effect" + (i == 1 ? "." : "s.");
        } else if (i == 1) {
            f2 = "Что сделать с эффектом пака?";
        } else {
            f2 = "Что сделать с " + i + " " + AuthText.pluralForm(i, "эффектом", "эффектами", "эффектами") + " пака?";
        }
        // An empty pack offers only the danger delete button, bound to action2, and cancel. A
        // non-empty pack adds a PLAIN button bound to action ahead of the danger button.
        if (i <= 0) {
            ActionItem[] elements = new ActionItem[2];
            elements[0] = new ActionItem(ActivityHelpers.localized("Delete pack", "Удалить пак"), buttonStyle, action2, 28);
            elements[1] = cancelAction(closeAction);
            list = ArrayUtils.listOf(elements);
        } else {
            ActionItem[] elements2 = new ActionItem[3];
            elements2[0] = new ActionItem(Strings.translate("Удалить пак, эффекты оставить"), ButtonStyle.PLAIN, action, 28);
            elements2[1] = new ActionItem(Strings.translate("Удалить пак и эффекты"), buttonStyle, action2, 28);
            elements2[2] = cancelAction(closeAction);
            list = ArrayUtils.listOf(elements2);
        }
        // closeAction appears both in the cancel button and as the dialog's own close action.
        return new AppBarState(f, f2, viewHelper, list, closeAction, null, 992);
    }

    public static AppBarState removeFromSelectionDialog(String str, String str2, ViewHelper viewHelper, Action action) {
        ValueFactory closeAction = new ValueFactory(7);
        String f = Strings.translate("Убрать из избранного?");
        // A blank name is replaced by a translated fallback before formatting.
        String d = Strings.formatTitle(StringUtils.isBlank(str) ? Strings.translate("Без названия") : str);
        String str3 = "";
        if (!StringUtils.isBlank(str2)) {
            String f3 = Strings.translate(" от ");
            String obj = StringUtils.trim(str2).toString();
            if (obj.length() != 0) {
                // The author is trimmed and gets "@" in front unless it already starts with one,
                // so " bob " becomes "@bob". It is then joined after the translated separator.
                if (!StringSearch.startsWith(obj, "@", false)) {
                    obj = "@".concat(obj);
                }
                str3 = obj;
            }
            str3 = androidx.activity.m_2.k(f3, str3);
        }
        String f2 = Strings.translate(" пропадёт из избранного. Добавить снова можно по ссылке.");
        // The body is the name, then the optional author part, then a fixed sentence. The only
        // non-cancel button is PLAIN and runs action.
        return new AppBarState(f, androidx.activity.m_2.m(d, str3, f2), viewHelper, ArrayUtils.listOf(new ActionItem[]{new ActionItem(Strings.translate("Убрать"), ButtonStyle.PLAIN, action, 28), cancelAction(closeAction)}), closeAction, null, 992);
    }
}
