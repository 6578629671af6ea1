package app.ui;

/** Итог попытки открыть файл. */
public enum OpenResult {
    OPEN,
    NOT_FOUND,
    RETRY,
    GIVE_UP
}
