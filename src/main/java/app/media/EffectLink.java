/*
 * A link to one effect, by its id.
 */
package app.media;

public final class EffectLink extends DeepLink {
    public EffectLink(String id) {
        super(id);
    }
}
