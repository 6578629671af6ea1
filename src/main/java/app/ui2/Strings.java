/*
 * The app's text is written in Russian. When English is chosen (the "qualaza" preference "lang"
 * is "en"), each text passed here is given in English from English.PAIRS; a text without an
 * English entry, and every text while Russian is chosen, comes back unchanged. The many names
 * below are one lookup under the names that the callers use.
 */
package app.ui2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Strings {
    /** True when English is chosen; set at start from the preference and by the language switch. */
    public static boolean isEnglish;
    /** The choices of the language control: English first, then Russian. */
    public static final List<String> languages = List.of("English", "Русский");
    private static final HashMap<String, String> english = new HashMap<>();

    static {
        for (int i = 0; i < English.PAIRS.length; i += 2) {
            english.put(English.PAIRS[i], English.PAIRS[i + 1]);
        }
    }

    public static String localize(String text) {
        if (!isEnglish || text == null) {
            return text;
        }
        String translated = english.get(text);
        return translated != null ? translated : text;
    }

    public static String get(String text) {
        return localize(text);
    }

    public static String f(String text) {
        return localize(text);
    }

    public static String tr(String text) {
        return localize(text);
    }

    public static String translate(String text) {
        return localize(text);
    }

    public static String text(String text) {
        return localize(text);
    }

    public static String localized(String text) {
        return localize(text);
    }

    public static String getString(String text) {
        return localize(text);
    }

    public static String of(String text) {
        return localize(text);
    }

    public static String resolve(String text) {
        return localize(text);
    }

    public static String getValue(String text) {
        return localize(text);
    }

    public static String pick(String text) {
        return localize(text);
    }

    /** A name in the quotes of the chosen language: “name” or «name». */
    public static String formatTitle(String name) {
        return isEnglish ? "“" + name + "”" : "«" + name + "»";
    }

    /** "en" or "ru". */
    public static String locale() {
        return isEnglish ? "en" : "ru";
    }

    /**
     * The licence text asset for a locale ("en" or "ru"), by the rule LicensesScreen reads it:
     * licenses.en.txt for English, licenses.txt otherwise. The editor page gets it as "legal".
     */
    public static String legal(String locale) {
        return "en".equals(locale) ? "licenses.en.txt" : "licenses.txt";
    }

    public static Locale currentLocale() {
        return new Locale(locale());
    }

    public static String localeTag(Locale locale) {
        return locale.getLanguage();
    }
}
