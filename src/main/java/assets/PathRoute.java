package assets;

/**
 * One asset route: requests to https://appassets.androidplatform.net whose path starts with path
 * go to handler.
 */
public final class PathRoute {
    public final String authority = "appassets.androidplatform.net";
    public final String path;
    public final AssetHandler handler;

    public PathRoute(String path, AssetHandler handler) {
        this.path = path;
        this.handler = handler;
    }
}
