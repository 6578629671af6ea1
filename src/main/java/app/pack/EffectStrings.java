/*
 * Produces English or Russian text for pack screens and dialogs, taking the language from a flag
 * or, in the Auto and unflagged helpers, from Strings.isEnglish at call time. toEffectState turns a
 * PackResult into a screen state, and the instance methods act as a KeyValueStore that forwards to
 * whatever PreferenceStore Services.storage holds at each call.
 */
package app.pack;

import app.author.KeyValueStore;
import app.author.PreferenceStore;
import app.author.Preset;
import app.camera.DialogInfo;
import app.media3.EffectState;
import app.ui2.Strings;
import java.util.Collection;
import java.util.List;

public final class EffectStrings implements KeyValueStore {
    public static String formatEffectCount(int count, boolean english) {
        if (english) {
            // Only exactly 1 is singular in English, so 0 gives "0 effects".
            return count == 1 ? "1 effect" : count + " effects";
        }
        // Russian plural forms: 1, 2-4 and the rest; 11-14 always take the last one
        int mod10 = count % 10;
        int mod100 = count % 100;
        // The 11-14 test must come first or 11 would read as singular. Examples: 21 gives "21
        // эффект", 23 gives "23 эффекта", and 12 and 25 give "эффектов". A negative count has
        // negative remainders and also lands on "эффектов".
        return count + " " + ((11 <= mod100 && mod100 < 15) ? "эффектов" : mod10 == 1 ? "эффект" : (2 > mod10 || mod10 >= 5) ? "эффектов" : "эффекта");
    }

    public static String pluralEffects(int count) {
        return formatEffectCount(count, Strings.isEnglish);
    }

    public static DialogInfo emptyPackMessage(boolean isOwner) {
        boolean english = Strings.isEnglish;
        // The owner is told how to add effects, and anyone else is told that nothing was added
        // yet.
        return new DialogInfo(english ? "No effects in this pack yet" : "В паке пока нет эффектов", english ? isOwner ? "Tap “Add” to put your effects here." : "The author has not added any yet." : isOwner ? "Нажмите «Добавить», чтобы положить сюда свои эффекты." : "Автор пока ничего не добавил.", false);
    }

    public static DialogInfo openFailureMessage(String text) {
        boolean english = Strings.isEnglish;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        return new DialogInfo(english ? "Could not open" : "Не удалось открыть", text, true);
    }

    public static DialogInfo deletedMessage(boolean isPack, boolean english) {
        // Only the title depends on isPack; the body is shared.
        return new DialogInfo(english ? isPack ? "This pack was deleted or closed" : "This effect was deleted or hidden" : isPack ? "Пак удалён или закрыт" : "Эффект удалён или скрыт", english ? "The link no longer opens." : "Ссылка больше не открывается.", false);
    }

    public static DialogInfo deletedMessageAuto(boolean isPack) {
        return deletedMessage(isPack, Strings.isEnglish);
    }

    /** The notice for an effect the server blocks; the link does not open, as for a deleted one. */
    public static DialogInfo blockedMessage() {
        boolean english = Strings.isEnglish;
        return new DialogInfo(english ? "This effect is unavailable" : "Эффект недоступен", english ? "The link no longer opens." : "Ссылка больше не открывается.", false);
    }

    public static DialogInfo noConnectionMessage() {
        boolean english = Strings.isEnglish;
        return new DialogInfo(english ? "No connection" : "Нет сети", english ? "Check the internet and try again." : "Проверьте интернет и попробуйте ещё раз.", true);
    }

    public static String packSummary(int count, boolean english) {
        // The summary always ends with the fixed authorship label, placed after the count text and
        // a " · " separator.
        return androidx.activity.m_2.m(formatEffectCount(count, english), " · ", english ? "Created by you" : "Создано вами");
    }

    public static String packSummaryAuto(int count) {
        return packSummary(count, Strings.isEnglish);
    }

    /**
     * Lists match only when they have equal size and, at each position, equal presetId, name and
     * rating. Other fields are ignored, order matters, and two empty lists match. The size check
     * also keeps now.get(index) in range.
     */
    public static boolean sameEffects(List<Preset> shown, List<Preset> now) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shown, "shown");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(now, "now");
        if (shown.size() == now.size()) {
            u6.b_2 indices = b6.m_2.s0(shown);
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                for (Integer num : indices) {
                    int index = num.intValue();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(shown.get(index).presetId, now.get(index).presetId) || shown.get(index).rating != now.get(index).rating || !kotlin.jvm.internal.Intrinsics.areEqual(shown.get(index).name, now.get(index).name)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static EffectState toEffectState(PackResult packResult) {
        if (packResult instanceof ReadyState) {
            // A ReadyState reaching this method must carry PackData, otherwise the cast fails.
            PackData packData = (PackData) ((ReadyState) packResult).value;
            return packData.effects.isEmpty() ? new PackState(packData) : new ViewItemState(packData);
        }
        if (packResult instanceof EmptyState) {
            return DefaultState.INSTANCE;
        }
        if (packResult instanceof ErrorState) {
            return LoadingState.instance;
        }
        if (packResult instanceof LoginRequired) {
            return new TextMessage(((LoginRequired) packResult).message, false);
        }
        if (packResult instanceof TextItem2) {
            return new TextMessage(((TextItem2) packResult).text, false);
        }
        if (!(packResult instanceof TextItem)) {
            // Reached by null or by a PackResult subtype not listed above.
            throw new a6.b_2();
        }
        TextItem textItem = (TextItem) packResult;
        // The flag is set only when key is exactly "gone"; a null key would throw.
        return new TextMessage(textItem.text, textItem.key.equals("gone"));
    }

    public EffectStrings() {
    }

    @Override
    public String get(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        // The volatile field is read once so that the null check and the call use the same store;
        // with none set, reads give null.
        PreferenceStore preferenceStore = Services.storage;
        if (preferenceStore != null) {
            return preferenceStore.get(key);
        }
        return null;
    }

    @Override
    public void put(String key, String value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        // Writes and removals are dropped silently while no store is set.
        PreferenceStore preferenceStore = Services.storage;
        if (preferenceStore != null) {
            preferenceStore.put(key, value);
        }
    }

    public void removePreference(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore preferenceStore = Services.storage;
        if (preferenceStore != null) {
            preferenceStore.remove(key);
        }
    }
}
