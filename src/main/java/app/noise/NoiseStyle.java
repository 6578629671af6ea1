/*
 * One home-screen backdrop variant: its id, its name, five RGB colours in 0..255, four ascending
 * stops, and optionally the same colours already in 0..1 (unitColors), which the renderer then
 * uses as given.
 */
package app.noise;

public final class NoiseStyle {
    public final int id;
    public final String name;
    public final int[][] colors;
    public final float[] stops;
    public final float[] unitColors;

    public NoiseStyle(int id, String name, int[][] colors, float[] stops, float[] unitColors) {
        this.id = id;
        this.name = name;
        this.colors = colors;
        this.stops = stops;
        this.unitColors = unitColors;
    }
}
