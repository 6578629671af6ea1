package h3;

/** Kotlin's Ref.BooleanRef under the name SettingsView uses: the same box as k_2. */
public class BoolRef extends k_2 {
}
