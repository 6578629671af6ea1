package assets;

import java.util.ArrayList;

/** The asset routes in the order they are tried. */
public final class AssetLoader {
    public final ArrayList list;

    public AssetLoader(ArrayList list) {
        this.list = list;
    }
}
