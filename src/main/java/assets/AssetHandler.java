package assets;

import app.ui.SlideGestureHandler;

/**
 * Serves the app's packaged assets for one route: delegate holds the activity whose AssetManager
 * opens them and names their MIME types.
 */
public final class AssetHandler {
    public SlideGestureHandler delegate;
}
