/*
 * Immutable set of bounds, a scale and an anchor that together describe one style. The constructor
 * stores most bounds as given, but resolves four of them and the anchor from flag bits in its last
 * argument. getCurrentRect then picks between two stored rects according to that anchor.
 */
package app.rotation;

public final class TurnStyle {
    public final Bounds boundsA;
    public final Bounds boundsB;
    public final Bounds boundsC;
    public final Bounds boundsD;
    public final Bounds boundsE;
    public final Bounds boundsF;
    public final Bounds boundsG;
    public final Bounds boundsH;
    public final Bounds boundsI;
    public final Bounds boundsJ;
    public final Bounds boundsK;
    public final Bounds boundsL;
    public final Bounds boundsM;
    public final Bounds boundsN;
    public final Bounds boundsO;
    public final Bounds boundsP;
    public final Bounds boundsQ;
    public final Bounds boundsR;
    public final Bounds boundsS;
    public final Bounds boundsT;
    public final Bounds boundsU;
    public final float scale;
    public final Bounds boundsW;
    public final Bounds defaultA;
    public final Bounds boundsY;
    public final Bounds defaultB;
    public final Bounds defaultC;
    public final Anchor anchor;
    public final Bounds defaultD;
    /** The boxes FieldSelector and ViewMapper read by name (no constructor argument sets them). */
    public Bounds bounds;
    public Bounds textBounds;
    public Bounds pivot;
    public Bounds labelBounds;
    public Bounds arrowBounds;
    public Bounds fill;
    public Bounds caption;
    public Bounds handle;
    public Bounds circle;
    public Bounds thumb;
    public Bounds rail;
    public Bounds glow;
    public Bounds frame;
    public Bounds editorBounds;
    /** The boxes TurnLayout and ViewHelper read by name; ScreenRotation.computeLayout sets bottomBar. */
    public Bounds innerRect;
    public Bounds paramRect;
    public Bounds bottomBar;
    public float targetValue;
    /** The boxes SwipeGestureHandler reads by name (ScreenRotation.computeLayout sets them); controls is the anchor, the controls' look. */
    public Bounds screen;
    public Bounds sliderBox;
    public Bounds previewBox;
    public Bounds headerBox;
    public Bounds shutterBox;
    public final Anchor controls;

    // Bits of the last argument select empty bounds or the default anchor in place of the given values.
    public TurnStyle(Bounds boundsA, Bounds boundsUnusedA, Bounds boundsB, Bounds boundsC, Bounds boundsD, Bounds boundsE, Bounds boundsF, Bounds boundsG, Bounds boundsH, Bounds boundsI, Bounds boundsJ, Bounds boundsK, Bounds boundsL, Bounds boundsM, Bounds boundsN, Bounds boundsO, Bounds boundsP, Bounds boundsQ, Bounds boundsR, Bounds boundsS, Bounds boundsT, Bounds boundsU, float scale, Bounds boundsW, Bounds defaultA, Bounds boundsUnusedB, Bounds boundsY, Bounds defaultB, Bounds defaultC, Bounds defaultD, int i) {
        // Bit 24 (16777216) replaces defaultA with zero bounds, and bits 27, 28 and 30 do the same
        // for defaultB, defaultC and defaultD. A clear bit keeps the passed value.
        Bounds resolvedA = (i & 16777216) != 0 ? new Bounds(0.0f, 0.0f, 0.0f, 0.0f) : defaultA;
        Bounds resolvedB = (i & 134217728) != 0 ? new Bounds(0.0f, 0.0f, 0.0f, 0.0f) : defaultB;
        Bounds resolvedC = (i & 268435456) != 0 ? new Bounds(0.0f, 0.0f, 0.0f, 0.0f) : defaultC;
        // No anchor is passed in, so bit 29 alone decides it: set gives Anchor.DEFAULT and clear
        // gives Anchor.CUSTOM.
        Anchor resolvedAnchor = (i & 536870912) != 0 ? Anchor.DEFAULT : Anchor.CUSTOM;
        Bounds resolvedD = (i & 1073741824) != 0 ? new Bounds(0.0f, 0.0f, 0.0f, 0.0f) : defaultD;
        this.boundsA = boundsA;
        this.boundsB = boundsB;
        this.boundsC = boundsC;
        this.boundsD = boundsD;
        this.boundsE = boundsE;
        this.boundsF = boundsF;
        this.boundsG = boundsG;
        this.boundsH = boundsH;
        this.boundsI = boundsI;
        this.boundsJ = boundsJ;
        this.boundsK = boundsK;
        this.boundsL = boundsL;
        this.boundsM = boundsM;
        this.boundsN = boundsN;
        this.boundsO = boundsO;
        this.boundsP = boundsP;
        this.boundsQ = boundsQ;
        this.boundsR = boundsR;
        this.boundsS = boundsS;
        this.boundsT = boundsT;
        this.boundsU = boundsU;
        this.scale = scale;
        this.boundsW = boundsW;
        // defaultA to defaultD hold the resolved values, which are zero bounds whenever their bit
        // was set.
        this.defaultA = resolvedA;
        this.boundsY = boundsY;
        this.defaultB = resolvedB;
        this.defaultC = resolvedC;
        this.anchor = resolvedAnchor;
        this.controls = resolvedAnchor;
        this.defaultD = resolvedD;
    }

    public final Bounds getCurrentRect() {
        // An alternate anchor yields defaultB, which is zero bounds if bit 27 was set, and
        // otherwise the result is boundsS.
        if (this.anchor.useAlternate) {
            return this.defaultB;
        }
        return this.boundsS;
    }

    /** The controls' box: the rect their anchor picks. */
    public final Bounds controlsBox() {
        return getCurrentRect();
    }
}
