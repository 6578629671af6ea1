/*
 * One use of a movie, by its key: the movie cache keeps its file under "movie:<scope>:<key>".
 */
package video;

public final class VideoVariant {
    public final String key;

    public VideoVariant(String key) {
        this.key = key;
    }
}
