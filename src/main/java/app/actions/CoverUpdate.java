/*
 * The edit CoverCache.saveScaledCover hands to CoverCache.updateCovers: kind 0 records the cover
 * mark just saved for the id in the stored cover map.
 */
package app.actions;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoverUpdate implements Function1 {
    public final String id;
    public final int kind;
    public final String mark;

    public CoverUpdate(String id, int kind, String mark) {
        this.id = id;
        this.kind = kind;
        this.mark = mark;
    }

    @Override
    public final Object invoke(Object map) {
        ((Map) map).put(this.id, this.mark);
        return Unit.INSTANCE;
    }
}
