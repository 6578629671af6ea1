/*
 * What a pack page shows: the base of its states (IdleState, LoadingState, ViewItemState and the
 * other pack states that EffectStrings.toEffectState makes from a PackResult).
 */
package app.media3;

public abstract class EffectState {
}
