/*
 * Holds the app palette as packed ARGB ints, each parsed once by Color.parseColor when the class
 * first loads. Eight-digit strings put alpha first and six-digit strings are fully opaque. Some
 * constants copy others (onWhite, bodyText, grayDim). Each field declared without an initializer
 * must be assigned exactly once in the static block below, or the class does not compile.
 */
package app.ui;

import android.graphics.Color;

public abstract class AppColors {
    /**
     * Blank final: it gets its value in the static block, like the other fields without an
     * initializer.
     */
    public static final int charcoal;

    public static final int darkGray;

    /**
     * Alpha A6 is 166 of 255, about 65% opaque, laid over the same #252525 that surface and
     * grayDark use.
     */
    public static final int darkOverlay = Color.parseColor("#A6252525");

    public static final int lightGray;

    /**
     * Alpha F2 is 242 of 255, about 95%, and the suffixes of white65, white40 and white15 follow
     * the same rule.
     */
    public static final int white95 = Color.parseColor("#F2FFFFFF");

    public static final int white = Color.parseColor("#FFFFFFFF");

    /**
     * Alpha A6 is 166/255 ≈ 0.65, the same alpha that darkOverlay uses.
     */
    public static final int white65 = Color.parseColor("#A6FFFFFF");

    /**
     * Alpha 0x66 is 102 of 255, exactly 40%.
     */
    public static final int white40 = Color.parseColor("#66FFFFFF");

    public static final int ink = Color.parseColor("#111113");

    public static final int inkLight = Color.parseColor("#18191A");

    /** Text on a white pill: the same ink. */
    public static final int onWhite = ink;

    /** Cards and thumbnails stand on the same dark gray. */
    public static final int surface = Color.parseColor("#252525");

    /**
     * Copies the int value of white65 during class initialization, and both stay equal because
     * both are final.
     */
    public static final int bodyText = white65;

    public static final int grayDim = white40;

    /**
     * Same opaque value as grayMid, but a separate field, so changing one leaves the other as it
     * is.
     */
    public static final int grayStroke = Color.parseColor("#393939");

    /**
     * Alpha 0x26 is 38 of 255, about 15%, and black15 uses the same alpha on black.
     */
    public static final int white15 = Color.parseColor("#26FFFFFF");

    public static final int grayDark = Color.parseColor("#252525");

    public static final int inkDeep = Color.parseColor("#161617");

    public static final int black15 = Color.parseColor("#26000000");

    public static final int overlayDark = Color.parseColor("#BF2B2B2B");

    public static final int grayMid = Color.parseColor("#393939");

    public static final int grayLight = Color.parseColor("#E1E1E1");

    public static final int grayMuted = Color.parseColor("#B5B5B5");

    public static final int grayPale = Color.parseColor("#D4D4D4");

    public static final int grayAsh = Color.parseColor("#777777");

    public static final int slateDark = Color.parseColor("#3D3D41");

    public static final int slate = Color.parseColor("#2F3032");

    public static final int grayFaint = Color.parseColor("#E9E9E9");

    public static final int greyTint = Color.parseColor("#2E909298");

    public static final int greyTint2 = Color.parseColor("#3B9B9898");

    public static final int silver = Color.parseColor("#CCCACA");

    public static final int grayMedium = Color.parseColor("#727272");

    public static final int shadowDark = Color.parseColor("#8C1C1C1F");

    public static final int nearBlack2;

    public static final int nearBlack;

    public static final int graphite;

    public static final int offWhite;

    public static final int lime;

    public static final int red;

    static {
        Color.parseColor("#9B9B9B");
        // Six-digit strings parse with alpha FF, so every color assigned in this block is opaque.
        red= Color.parseColor("#FF3B30");
        nearBlack= Color.parseColor("#141414");
        charcoal= Color.parseColor("#434343");
        nearBlack2= Color.parseColor("#151515");
        darkGray= Color.parseColor("#333333");
        lightGray= Color.parseColor("#ACACAC");
        graphite= Color.parseColor("#1F1F1F");
        offWhite= Color.parseColor("#E6E6E6");
        lime= Color.parseColor("#A5DF28");
    }
}
