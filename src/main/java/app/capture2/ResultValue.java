/*
 * One result that a ResultHolder holds.
 */
package app.capture2;

public final class ResultValue {
    public final Object value;

    public ResultValue(Object value) {
        this.value = value;
    }
}
