/*
 * Holds the fixed list of home-screen NoiseStyle variants and the piecewise-linear curve that
 * GradientShaderFactory uses to map each variant's stop values onto gradient positions. findStyle
 * scans the list in order, so it returns the first style with a matching id, or null when no id
 * matches.
 */
package app.noise;

import b6.j_2;

import java.util.List;

/**
 * Варианты подложки главного экрана и опорные точки, по которым положения их цветов
 * переводятся в положения градиента.
 */
public final class NoiseStyles {

    public static final List<NoiseStyle> styles;

    static {
        // Each variant has five RGB triples and four ascending stop values; only variant 1 is
        // given the extra float array, and the others pass null.
        styles = j_2.R(new NoiseStyle[]{
                new NoiseStyle(1, "Классика",
                        new int[][]{{8, 5, 43}, {30, 29, 61}, {150, 164, 173}, {194, 205, 183}, {252, 252, 252}},
                        new float[]{.194f, .353f, .397f, .427f},
                        new float[]{.031f, .02f, .169f, .117f, .113f, .241f, .589f, .642f, .677f, .76f, .805f, .719f, .99f, .99f, .99f}),
                new NoiseStyle(2, "Глубокий",
                        new int[][]{{4, 3, 30}, {22, 18, 78}, {104, 126, 214}, {214, 208, 246}, {250, 250, 255}},
                        new float[]{.21f, .35f, .392f, .424f},
                        null),
                new NoiseStyle(3, "Контраст",
                        new int[][]{{2, 1, 24}, {18, 16, 52}, {120, 146, 170}, {196, 222, 160}, {252, 252, 252}},
                        new float[]{.22f, .345f, .385f, .41f},
                        null),
                new NoiseStyle(4, "Сумерки",
                        new int[][]{{10, 4, 36}, {44, 18, 84}, {150, 92, 180}, {246, 182, 150}, {255, 246, 236}},
                        new float[]{.194f, .353f, .397f, .427f},
                        null)
        });
    }

    /** Входные опорные точки кусочно-линейного перевода положений цветов. */
    public static final double[] stopPositions = {0, 0.194, 0.353, 0.397, 0.427, 0.6};

    /** Значения на выходе для каждой точки из {@link #stopPositions}. */
    public static final double[] stopCurve = {0, 0.08, 0.32, 0.66, 0.8, 1};

    /**
     * Вариант с данным id или null, если такого нет.
     */
    public static NoiseStyle findStyle(int id) {
        // With ids 1 to 4, findStyle(0) or findStyle(5) returns null, and the callers shown here
        // guard that case with requireNonNull.
        for (NoiseStyle c : styles) if (c.id == id) return c;
        return null;
    }

}
