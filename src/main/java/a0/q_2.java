// The font-style extractor lambdas of androidx.core under their short name; the int picks the lambda (12: a FontInfo's weight and italic flag).
package a0;

public final class q_2 {
    public final int kind;

    public q_2(int kind) {
        this.kind = kind;
    }
}
