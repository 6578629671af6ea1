/*
 * What a pack screen shows: the pack with its effects (ViewItemState), an empty pack (PackState),
 * a reset, loading, idle or a message. EffectStrings.toEffectState makes one from a PackResult.
 */
package app.media3;

public abstract class EffectState {
}
