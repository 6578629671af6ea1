/*
 * Three choices, ASK, WAIT and SKIP, with no behaviour attached here.
 */
package app.settings;

public enum PromptMode {
    ASK,
    WAIT,
    SKIP
}
