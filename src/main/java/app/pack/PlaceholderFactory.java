/*
 * A stateless c0.d_2 subclass, built with the argument 0 and exposed as the single shared
 * INSTANCE.
 */
package app.pack;

public final class PlaceholderFactory extends c0.d_2 {
    public static final PlaceholderFactory INSTANCE = new PlaceholderFactory();

    public PlaceholderFactory() {
        super(0);
    }
}
