/*
 * Holds the attributes read from one EGL config, so the chooser can filter and sort configs as
 * plain values and still map back to the EGLConfig through configId. describe() gives a compact
 * one-line form for the config list and the screen log, and toString() gives a labelled form.
 * equals and hashCode cover all nine fields.
 */
package app.render;

public final class EglConfigInfo {
    /**
     * key into the chooser's id-to-EGLConfig map; 0 when the id read failed
     */
    public final int configId;
    public final int redSize;
    public final int greenSize;
    public final int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;
    /**
     * bit mask, tested against EGL_OPENGL_ES3_BIT_KHR
     */
    public final int renderableType;
    /**
     * true only when the recordable attribute read as exactly 1
     */
    public final boolean recordable;

    public EglConfigInfo(int configId, int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
                         int stencilSize, int renderableType, boolean recordable) {
        this.configId = configId;
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
        this.renderableType = renderableType;
        this.recordable = recordable;
    }

    /**
     * e.g. id 5, 8-bit RGB, alpha 0, depth 24, stencil 8, renderable type 68, recordable gives
     * "id5 r8g8b8a0 d24s8 rt0x44 rec1"
     */
    public final String describe() {
        return "id" +
                configId +
                " r" +
                redSize +
                "g" +
                greenSize +
                "b" +
                blueSize +
                "a" +
                alphaSize +
                " d" +
                depthSize +
                "s" +
                stencilSize +
                " rt0x" +
                Integer.toHexString(renderableType) +
                " rec" +
                (recordable ? 1 : 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EglConfigInfo)) {
            return false;
        }
        EglConfigInfo other = (EglConfigInfo) o;
        return configId == other.configId
                && redSize == other.redSize
                && greenSize == other.greenSize
                && blueSize == other.blueSize
                && alphaSize == other.alphaSize
                && depthSize == other.depthSize
                && stencilSize == other.stencilSize
                && renderableType == other.renderableType
                && recordable == other.recordable;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(configId);
        result = result * 31 + Integer.hashCode(redSize);
        result = result * 31 + Integer.hashCode(greenSize);
        result = result * 31 + Integer.hashCode(blueSize);
        result = result * 31 + Integer.hashCode(alphaSize);
        result = result * 31 + Integer.hashCode(depthSize);
        result = result * 31 + Integer.hashCode(stencilSize);
        result = result * 31 + Integer.hashCode(renderableType);
        return result * 31 + Boolean.hashCode(recordable);
    }

    @Override
    public final String toString() {
        return "EglCfg(id=" + configId +
                ", r=" + redSize +
                ", g=" + greenSize +
                ", b=" + blueSize +
                ", a=" + alphaSize +
                ", depth=" + depthSize +
                ", stencil=" + stencilSize +
                ", renderable=" + renderableType +
                ", recordable=" + recordable +
                ")";
    }
}
