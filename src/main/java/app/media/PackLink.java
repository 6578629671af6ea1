/*
 * A link to a pack of effects, by its id.
 */
package app.media;

public final class PackLink extends DeepLink {
    public PackLink(String id) {
        super(id);
    }
}
