// Stand-in for CameraX: a group of use cases to bind under a short name; a the use cases, b the effects.
package l1;

import java.util.List;

public final class a_2 {
    public final List a;
    public final List b;

    public a_2(List useCases, List effects) {
        this.a = useCases;
        this.b = effects;
    }
}
