/*
 * A PackRef subtype that carries one effect id, passed through p6.g_2.e under the name "id"
 * before it is stored.
 */
package app.pack;

public final class EffectIdKey extends PackRef {
    public final String effectId;

    public EffectIdKey(String id) {
        p6.g_2.e(id, "id");
        this.effectId = id;
    }
}
