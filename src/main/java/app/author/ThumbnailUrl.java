package app.author;

import app.ui.EndpointSelector;
import kotlin.jvm.functions.Function1;

/**
 * Builds a thumbnail's URL for a base: the preset's thumb under the API, or, for a URL that names
 * no preset, that URL moved onto the base. The version (existsKey) is not part
 * of the URL.
 */
public final class ThumbnailUrl implements Function1 {
    public final String presetId;
    public final String url;

    public ThumbnailUrl(String presetId, String url, double existsKey) {
        this.presetId = presetId;
        this.url = url;
    }

    @Override
    public final Object invoke(Object arg) {
        String base = (String) arg;
        if (this.presetId.isEmpty()) {
            return EndpointSelector.INSTANCE.resolveAgainst(this.url, base);
        }
        return PresetRepository.INSTANCE.apiBase(base) + "/presets/" + this.presetId + "/thumb";
    }
}
