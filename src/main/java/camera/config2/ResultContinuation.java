/*
 * Records the value it is resumed with in result and sets the sign bit of label, keeping label's
 * lower bits. It then passes itself back into body.invoke and returns that call's result.
 */
package camera.config2;

public final class ResultContinuation extends g6.c_2 {

    public final PackInfo body;
    public Object result;
    public int label;

    public ResultContinuation(PackInfo body, g6.c_2 completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public final Object j(Object value) {
        this.result = value;
        this.label = this.label | Integer.MIN_VALUE;
        return body.invoke(this);
    }
}
