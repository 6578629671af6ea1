/*
 * The outcome of a pack call: ReadyState, EmptyState, ErrorState, LoginRequired, TextItem or
 * TextItem2. EffectStrings.toEffectState turns each into a screen state.
 */
package app.pack;

public abstract class PackResult {
}
