/*
 * A link into the app (https://links.example/qualaza/e/<id> or /qualaza/p/<id>): an EffectLink or
 * a PackLink. An id is one to 64 letters, digits, underscores or hyphens (KeyResult.KEY_PATTERN).
 */
package app.media;

public abstract class DeepLink {
    public static final Companion Companion = new Companion();

    public final String id;

    public DeepLink(String id) {
        this.id = id;
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isValidId(String id) {
            return KeyResult.KEY_PATTERN.b(id);
        }
    }
}
