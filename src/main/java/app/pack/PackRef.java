/*
 * Where picked effects go in PackActions.applyPackChange: an existing pack (EffectIdKey, by its id)
 * or a new pack to create (LabelKey, by its name).
 */
package app.pack;

public abstract class PackRef {
}
