/*
 * Drives one node parameter from another node: from channel `channel` of the CHOP `chop`, or
 * from the TOP `top` when that is set, scaled by `mul`.
 */
package effects;

public final class Binding {
    public final float mul;
    public final int channel;
    public final String chop;
    public final String top;

    public Binding(float mul, int channel, String chop, String top) {
        this.mul = mul;
        this.channel = channel;
        this.chop = chop;
        this.top = top;
    }
}
