/*
 * A PackRef subtype that carries one effect id, passed through kotlin.jvm.internal.Intrinsics.checkNotNullParameter under the name "id"
 * before it is stored.
 */
package app.pack;

public final class EffectIdKey extends PackRef {
    public final String effectId;

    public EffectIdKey(String id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        this.effectId = id;
    }
}
