package app.loading;

/**
 * What a gallery pick is for: the editor's picture source (Camera), a cover or a movie node.
 */
public enum PickEntry {
    Camera,
    Cover,
    Movie
}
