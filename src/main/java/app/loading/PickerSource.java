package app.loading;

/**
 * Three constants, SYSTEM, FACTORY and RETRIEVER, with no behaviour of their own.
 */
public enum PickerSource {
    SYSTEM,
    FACTORY,
    RETRIEVER;
}
