/*
 * Static catalog of the available effects, each a FilterInfo with a Russian title and an English
 * label. It also holds the default LaunchTarget and a helper that formats a node count in the
 * active language.
 */
package app.ui;

import app.main.LaunchTarget;
import app.ui2.Strings;
import app.ui3.AuthText;
import b6.j_2;

import java.util.List;
import java.util.Set;

public abstract class EffectCatalog {
    public static final List effects = j_2.R(new FilterInfo[]{
            new FilterInfo("halftone", "Растр", 3, "Halftone"),
            new FilterInfo("glitch", "Глитч", 4, "Glitch"),
            new FilterInfo("liquid", "Жидкость", 3, "Liquid"),
            new FilterInfo("doodles", "Каракули", 4, "Doodles"),
            new FilterInfo("noise", "Шум", 3, "Noise")
    });

    public static final LaunchTarget startScreen = LaunchTarget.HOME;

    public static String formatNodeCount(int count) {
        boolean english = Strings.isEnglish;
        if (english) {
            // The English singular is used only for exactly 1, so 0 becomes "0 nodes". For
            // Russian, AuthText.pluralForm picks among three noun forms.
            return count + " " + (count == 1 ? "node" : "nodes");
        }

        Set signInStates = AuthText.signInStates;
        return count + " " + AuthText.pluralForm(count, "нода", "ноды", "нод");
    }
}
