package app.variants;

/**
 * The variant of an effect a parameter picks (AppUtils.resolveVariant): key is the effect's id, with
 * "#value" for a variant; tag names the variant's shader tag, null for the plain effect.
 */
public final class EffectVariant {
    public final String key;
    public final int value;
    public final String tag;

    public EffectVariant(String key, int value, String tag) {
        this.key = key;
        this.value = value;
        this.tag = tag;
    }
}
