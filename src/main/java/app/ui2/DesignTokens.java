/*
 * Holds the app's visual constants as static fields: ARGB colors, float spacing, radius, size,
 * font-size and letter-spacing values, and shadow, backdrop and text-style objects. A base palette
 * of NL_ colors comes first. Most role tokens (surfaces, text, borders, lines, icons) alias that
 * palette or each other, so editing one base value moves every alias with it. A static initializer
 * then pairs hyphenated names with these values through MapsKt.mapOf when the class is
 * initialized. The class is abstract and has only static members, so callers read the fields
 * directly.
 */
package app.ui2;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

/** Design tokens: colors, spacing, radii, sizes, shadows and type styles. */
public abstract class DesignTokens {

    /** --- Colors (ARGB) --- */
    public static final int NL_BLACK            = 0xFF000000;
    /**
     * Every NL_ palette value has alpha 0xFF in its top byte, so all are fully opaque. The
     * semi-transparent role colors further down carry a smaller alpha in that byte instead.
     */
    public static final int NL_INK_900          = 0xFF18191C;
    public static final int NL_INK_850          = 0xFF1A1B1F;
    public static final int NL_INK_800          = 0xFF1E1E1E;
    public static final int NL_INK_750          = 0xFF222222;
    public static final int NL_INK_700          = 0xFF252525;
    public static final int NL_INK_650          = 0xFF292A2A;
    public static final int NL_INK_600          = 0xFF2B2B2B;
    public static final int NL_INK_550          = 0xFF292A2F;
    public static final int NL_INK_500          = 0xFF323233;
    public static final int NL_GRAY_500         = 0xFF505050;
    public static final int NL_GRAY_450         = 0xFF54545A;
    public static final int NL_GRAY_400         = 0xFF727272;
    public static final int NL_GRAY_350         = 0xFF8A8A97;
    public static final int NL_GRAY_300         = 0xFF98989B;
    public static final int NL_GRAY_250         = 0xFFA5A7BB;
    public static final int NL_GRAY_200         = 0xFFB0B0B0;
    public static final int NL_GRAY_150         = 0xFFB6B6B6;
    public static final int NL_GRAY_100         = 0xFFD9D9D9;
    public static final int NL_WHITE_900        = 0xFFE1E1E1;
    public static final int NL_WHITE_950        = 0xFFE5E5E5;
    public static final int NL_WHITE            = 0xFFFFFFFF;
    public static final int NL_LAVENDER         = 0xFF9997FD;
    public static final int NL_LAVENDER_200     = 0xFFC7C8E0;
    public static final int NL_PERIWINKLE       = 0xFFA1B0FF;
    public static final int NL_PORT             = 0xFFB9B9D4;
    public static final int NL_GREEN            = 0xFF70C591;
    public static final int NL_GREEN_LINE       = 0xFF68856D;
    public static final int NL_GREEN_BG         = 0xFF2A312D;
    public static final int NL_INDIGO           = 0xFF5D6DD2;
    public static final int NL_RED              = 0xFFE76666;

    /**
     * SURFACE_APP repeats NL_BLACK's value as a literal rather than aliasing it, so changing
     * NL_BLACK leaves the app surface unchanged.
     */
    public static final int SURFACE_APP              = 0xFF000000;
    public static final int SURFACE_SHEET            = NL_INK_900;
    public static final int SURFACE_SHEET_RAISED     = NL_INK_650;
    public static final int SURFACE_NODE             = NL_INK_550;
    public static final int SURFACE_FIELD            = NL_INK_900;
    public static final int SURFACE_CHIP_DARK        = NL_INK_500;
    /** The solid fill shown where a picture has not loaded. */
    public static final int placeholderColor         = NL_INK_650;
    /**
     * From here many top bytes are a partial alpha; for example 0x57 is 87 of 255, about 34%
     * opacity, applied over the near-black 0x101014.
     */
    public static final int SURFACE_GLASS            = 0x57101014;
    public static final int SURFACE_GLASS_SOFT       = 0x59000000;
    public static final int SURFACE_GLASS_FAINT      = 0x24000000;
    public static final int SURFACE_LIGHT            = 0xF2FFFFFF;
    /**
     * SURFACE_LIGHT_TINT is NL_GRAY_250's color 0xA5A7BB at alpha 0x57. It is written as a
     * literal, so it does not follow edits to NL_GRAY_250.
     */
    public static final int SURFACE_LIGHT_TINT       = 0x57A5A7BB;
    public static final int SURFACE_PRIMARY          = NL_LAVENDER_200;
    /**
     * SURFACE_TOAST and SURFACE_SHEET_GLASS share INK_COLOR's RGB 0x2E2F34 at alphas 0xDB and
     * 0xCC. Each is a separate literal, so changing INK_COLOR changes neither.
     */
    public static final int SURFACE_TOAST            = 0xDB2E2F34;
    /**
     * The modal scrim is black at alpha 0x99 (153 of 255, about 60%), so it is more opaque than
     * the dialog scrim at 0x66 (102 of 255, about 40%).
     */
    public static final int SCRIM_MODAL              = 0x99000000;
    public static final int SCRIM_DIALOG             = 0x66000000;
    public static final int SURFACE_PALETTE          = 0xDB202125;
    public static final int SURFACE_SHEET_GLASS      = 0xCC2E2F34;
    public static final int SURFACE_FIELD_GLASS      = 0x42000000;
    /**
     * SURFACE_TOGGLE_ON uses NL_GREEN's RGB 0x70C591 at alpha 0x2E, about 18%, while the off state
     * is white at 0x14, about 8%.
     */
    public static final int SURFACE_TOGGLE_ON        = 0x2E70C591;
    public static final int SURFACE_TOGGLE_OFF       = 0x14FFFFFF;
    public static final int SURFACE_SWITCH_ON        = 0xFFBABEE8;
    public static final int SURFACE_SWITCH_OFF       = 0x29FFFFFF;
    public static final int SURFACE_BLANK_PLUS       = 0xFFAAAAB0;
    public static final int SURFACE_CHIP_SELECTED    = 0x1FFFFFFF;
    public static final int SURFACE_INPUT            = 0x1AFFFFFF;

    /**
     * TEXT_STRONG reuses SURFACE_LIGHT, which is white at alpha 0xF2 (about 95%), so it is
     * slightly translucent where TEXT_PRIMARY is fully opaque.
     */
    public static final int TEXT_PRIMARY             = NL_WHITE;
    public static final int TEXT_STRONG              = SURFACE_LIGHT;
    public static final int TEXT_HEADING             = NL_WHITE_900;
    /**
     * TEXT_MUTED is white at alpha 0x80 (128 of 255, about 50%). TEXT_DIALOG_MESSAGE at 0x99 is
     * about 60%, and LINE_TRACK_FILLED and ICON_MUTED below both reuse it.
     */
    public static final int TEXT_MUTED               = 0x80FFFFFF;
    public static final int TEXT_DIALOG_MESSAGE      = 0x99FFFFFF;
    public static final int TEXT_ON_LIGHT            = 0xFF181818;
    public static final int TEXT_CHIP_ACTIVE         = 0xFF282626;
    public static final int TEXT_DANGER              = NL_RED;
    public static final int TEXT_NODE_TITLE          = NL_PERIWINKLE;
    public static final int TEXT_SHEET_TITLE         = 0xFFBAC4FF;

    /**
     * BORDER_CHIP, BORDER_CARD and BORDER_LIGHT are the NL_GRAY_350, NL_GRAY_450 and NL_GRAY_300
     * colors at alphas 0xDB, 0xB8 and 0x54, written as literals. BORDER_TOGGLE instead aliases
     * NL_GRAY_350 directly and stays opaque.
     */
    public static final int BORDER_CHIP              = 0xDB8A8A97;
    public static final int BORDER_CARD              = 0xB854545A;
    public static final int BORDER_TOGGLE            = NL_GRAY_350;
    public static final int BORDER_LIGHT             = 0x5498989B;

    /**
     * LINE_TRACK is white at about 40% and LINE_TRACK_FILLED is white at about 60%, so the filled
     * part of a track is the more opaque of the two.
     */
    public static final int LINE_TRACK               = 0x66FFFFFF;
    public static final int LINE_TRACK_FILLED        = TEXT_DIALOG_MESSAGE;
    public static final int LINE_DIVIDER             = 0xFFB1B1B2;
    public static final int LINE_SUBTLE              = 0x33FFFFFF;
    public static final int BORDER_CHIP_SELECTED     = 0xB3FFFFFF;
    public static final int BORDER_DASHED            = 0x38FFFFFF;
    public static final int LINE_BAR                 = 0xBFFFFFFF;
    public static final int GRABBER                  = 0x66FDFDFD;

    /**
     * EDGE_WIRE is opaque NL_WHITE_950, while EDGE_HALO is black at alpha 0x38 (56 of 255, about
     * 22%).
     */
    public static final int EDGE_WIRE                = NL_WHITE_950;
    public static final int EDGE_HALO                = 0x38000000;

    /**
     * The three status roles alias the NL_GREEN family, so foreground, background and border all
     * follow any edit to those base colors.
     */
    public static final int STATUS_ACTIVE_FG         = NL_GREEN;
    public static final int STATUS_ACTIVE_BG         = NL_GREEN_BG;
    public static final int STATUS_ACTIVE_BORDER     = NL_GREEN_LINE;

    public static final int NODE_INDICATOR           = NL_LAVENDER;
    /**
     * RING_PREVIEW shares NL_GREEN with STATUS_ACTIVE_FG, and RING_SELECTED shares NL_PERIWINKLE
     * with TEXT_NODE_TITLE, so editing either base changes both roles.
     */
    public static final int RING_PREVIEW             = NL_GREEN;
    public static final int RING_SELECTED            = NL_PERIWINKLE;

    /**
     * Icon tints alias line and text tokens: ICON_DIM follows LINE_TRACK, ICON_SOFT follows
     * LINE_BAR and ICON_MUTED follows TEXT_DIALOG_MESSAGE.
     */
    public static final int ICON_DIM                 = LINE_TRACK;
    public static final int ICON_SOFT                = LINE_BAR;
    public static final int ICON_MUTED               = TEXT_DIALOG_MESSAGE;
    /**
     * INK_COLOR is the only color field that has no named entry in the token table below.
     */
    public static final int INK_COLOR                = 0xFF2E2F34;

    /** --- Spacing / radius --- */
    public static final float SP_4 = 4f;   public static final float SP_8 = 8f;
    /**
     * Spacing rises in steps of 4 from SP_4 to SP_24, then goes to SP_32 and SP_40. Gutters, sizes
     * and font sizes alias these steps, so changing SP_16 also changes SCREEN_GUTTER,
     * SHEET_GUTTER, SIZE_PORT and FS_16.
     */
    public static final float SP_12 = 12f; public static final float SP_16 = 16f;
    public static final float SP_20 = 20f; public static final float SP_24 = 24f;
    public static final float SP_32 = 32f; public static final float SP_40 = 40f;

    /**
     * Both gutters alias SP_16 separately, so either can be given its own value without touching
     * the other.
     */
    public static final float SCREEN_GUTTER = SP_16;
    public static final float SHEET_GUTTER  = SP_16;

    /**
     * The role radii below alias R_20, R_24 and R_32. R_24 alone therefore sets the node, card and
     * card-media corners.
     */
    public static final float R_8 = 8f;     public static final float R_12 = 12f;
    public static final float R_16 = 16f;   public static final float R_20 = 20f;
    public static final float R_24 = 24f;   public static final float R_32 = 32f;
    /**
     * R_PILL is 9999, far above every size token here; the largest, SIZE_NODE, is 80.
     */
    public static final float R_PILL = 9999f;
    public static final float R_GLASS_BTN = R_20;
    public static final float R_NODE = R_24;
    public static final float R_CARD = R_24;
    public static final float R_CARD_MEDIA = R_24;
    public static final float R_SHEET = R_32;
    /**
     * R_PALETTE is a literal 28 that sits between R_24 and R_32 rather than on the radius scale,
     * and R_SHUTTER follows it.
     */
    public static final float R_PALETTE = 28f;
    public static final float R_SHUTTER = R_PALETTE;

    /**
     * Sizes reuse a spacing step where one exists. The values 48 and 80 have no SP_ counterpart,
     * so they are literals, and SIZE_CONTROL_LG and SIZE_GLASS_BTN are two independent 48
     * literals.
     */
    public static final float SIZE_CONTROL_SM   = SP_32;
    public static final float SIZE_CONTROL      = SP_40;
    public static final float SIZE_CONTROL_LG   = 48f;
    public static final float SIZE_GLASS_BTN    = 48f;
    public static final float SIZE_NODE         = 80f;
    public static final float SIZE_PORT         = SP_16;
    public static final float SIZE_FAB          = SP_40;
    public static final float SIZE_ICON_SM      = SP_20;
    public static final float SIZE_ICON         = SP_24;
    public static final float SIZE_ICON_LG      = SP_32;

    /** --- Font sizes --- */
    public static final float FS_12 = SP_12;
    /**
     * FS_14 is a literal because the spacing scale has no 14 step. The other font sizes alias SP_
     * values and move with them.
     */
    public static final float FS_14 = 14f;
    public static final float FS_16 = SP_16;
    public static final float FS_20 = SP_20;
    public static final float FS_24 = SP_24;
    public static final float FS_32 = SP_32;

    /**
     * Letter-spacing values are small fractions: negative for headings, which tightens them,
     * positive for sheet titles and the wordmark, and zero for body text.
     */
    public static final float LS_HEADING = -0.02f;
    public static final float LS_BODY = 0f;
    public static final float LS_SHEET_TITLE = 0.04f;
    public static final float LS_WORDMARK = 0.04f;

    /** --- Shadows --- */
    /** Text shadow. */
    private static final Shadow SHADOW_TEXT =
            new Shadow(4f, 4.4f, 0x1A000000);
    /** Overlay shadow. */
    private static final Shadow SHADOW_OVERLAY =
            new Shadow(16f, 48f, 0x80000000);

    /**
     * The edge insets are public while their backdrop parameters are private, so outside this
     * class the backdrops appear only as values in the token table.
     */
    public static final InsetShadow GLASS_EDGE = new InsetShadow(0f, 1f, 0x1FFFFFFF);
    private static final BackdropParams GLASS_BACKDROP = new BackdropParams(4f, 1.15f);
    public static final InsetShadow SHEET_GLASS_EDGE = new InsetShadow(1f, 0f, 0x1AFFFFFF);
    private static final BackdropParams SHEET_GLASS_BACKDROP = new BackdropParams(18f, 1.1f);

    /** --- Type styles --- */
    public static final TextStyle SECTION_TYPE =
            new TextStyle(FontKind.UI, FS_24, 32f, 600, LS_HEADING);
    /**
     * The private styles SHEET_TITLE_TYPE, NODE_TITLE_TYPE, CARD_TITLE_TYPE and CARD_META_TYPE
     * appear outside this class only as token-table values; the public styles can be read
     * directly.
     */
    private static final TextStyle SHEET_TITLE_TYPE =
            new TextStyle(FontKind.UI, FS_20, 28f, 400, LS_SHEET_TITLE);
    public static final TextStyle LABEL_TYPE =
            new TextStyle(FontKind.UI, FS_14, 20f, 400, LS_BODY);
    public static final TextStyle VALUE_TYPE =
            new TextStyle(FontKind.UI, FS_14, 20f, 500, LS_BODY);
    /**
     * NODE_TITLE_TYPE takes the same arguments as VALUE_TYPE and CHIP_TYPE but is a separate
     * instance, so each can be changed without affecting the others.
     */
    private static final TextStyle NODE_TITLE_TYPE =
            new TextStyle(FontKind.UI, FS_14, 20f, 500, LS_BODY);
    public static final TextStyle CHIP_TYPE =
            new TextStyle(FontKind.UI, FS_14, 20f, 500, LS_BODY);
    /**
     * WORDMARK_TYPE is the only style that uses FontKind.BRAND; the card and number styles use
     * FontKind.MONO.
     */
    public static final TextStyle WORDMARK_TYPE =
            new TextStyle(FontKind.BRAND, FS_32, 40f, 400, LS_WORDMARK);
    private static final TextStyle CARD_TITLE_TYPE =
            new TextStyle(FontKind.MONO, FS_16, 24f, 400, LS_BODY);
    private static final TextStyle CARD_META_TYPE =
            new TextStyle(FontKind.MONO, FS_14, 20f, 400, LS_BODY);
    public static final TextStyle NUMBER_TYPE =
            new TextStyle(FontKind.MONO, FS_14, 20f, 500, LS_BODY);

    /** --- Token table: every token name paired with its value --- */
    public static final Map<String, Object> TOKENS;

    static {
        // Runs once, when the class is initialized, and pairs each hyphenated token name with its
        // value in one Pair array that mixes ints, floats and style objects. Some names alias a
        // shared value: "black" is NL_INK_850, not NL_BLACK, and "gray-900" and
        // "icon-default-default" are both NL_INK_800. A new field gets a name only when its own
        // Pair is added here.
        TOKENS = MapsKt.mapOf(new Pair[] {
                new Pair("black", NL_INK_850), new Pair("gray-900", NL_INK_800),
                new Pair("icon-default-default", NL_INK_800),
                new Pair("white-1000", NL_WHITE), new Pair("nl-black", NL_BLACK),
                new Pair("nl-ink-900", NL_INK_900), new Pair("nl-ink-850", NL_INK_850),
                new Pair("nl-ink-800", NL_INK_800),
                new Pair("nl-ink-750", NL_INK_750), new Pair("nl-ink-700", NL_INK_700),
                new Pair("nl-ink-650", NL_INK_650),
                new Pair("nl-ink-600", NL_INK_600), new Pair("nl-ink-550", NL_INK_550),
                new Pair("nl-ink-500", NL_INK_500),
                new Pair("nl-gray-500", NL_GRAY_500), new Pair("nl-gray-450", NL_GRAY_450),
                new Pair("nl-gray-400", NL_GRAY_400),
                new Pair("nl-gray-350", NL_GRAY_350), new Pair("nl-gray-300", NL_GRAY_300),
                new Pair("nl-gray-250", NL_GRAY_250),
                new Pair("nl-gray-200", NL_GRAY_200), new Pair("nl-gray-150", NL_GRAY_150),
                new Pair("nl-gray-100", NL_GRAY_100),
                new Pair("nl-white-900", NL_WHITE_900), new Pair("nl-white-950", NL_WHITE_950),
                new Pair("nl-white", NL_WHITE),
                new Pair("nl-lavender", NL_LAVENDER), new Pair("nl-periwinkle", NL_PERIWINKLE),
                new Pair("nl-port", NL_PORT),
                new Pair("nl-green", NL_GREEN), new Pair("nl-green-line", NL_GREEN_LINE),
                new Pair("nl-green-bg", NL_GREEN_BG),
                new Pair("nl-indigo", NL_INDIGO), new Pair("nl-red", NL_RED),
                new Pair("nl-lavender-200", NL_LAVENDER_200),
                new Pair("surface-app", SURFACE_APP), new Pair("surface-sheet", SURFACE_SHEET),
                new Pair("surface-sheet-raised", SURFACE_SHEET_RAISED), new Pair("surface-node", SURFACE_NODE),
                new Pair("surface-field", SURFACE_FIELD), new Pair("surface-chip-dark", SURFACE_CHIP_DARK),
                new Pair("surface-glass", SURFACE_GLASS), new Pair("surface-glass-soft", SURFACE_GLASS_SOFT),
                new Pair("surface-glass-faint", SURFACE_GLASS_FAINT), new Pair("surface-light", SURFACE_LIGHT),
                new Pair("surface-light-tint", SURFACE_LIGHT_TINT), new Pair("surface-primary", SURFACE_PRIMARY),
                new Pair("surface-toast", SURFACE_TOAST),
                new Pair("scrim-modal", SCRIM_MODAL), new Pair("scrim-dialog", SCRIM_DIALOG),
                new Pair("surface-palette", SURFACE_PALETTE), new Pair("surface-sheet-glass", SURFACE_SHEET_GLASS),
                new Pair("surface-field-glass", SURFACE_FIELD_GLASS), new Pair("surface-toggle-on", SURFACE_TOGGLE_ON),
                new Pair("surface-toggle-off", SURFACE_TOGGLE_OFF), new Pair("surface-switch-on", SURFACE_SWITCH_ON),
                new Pair("surface-switch-off", SURFACE_SWITCH_OFF), new Pair("surface-blank-plus", SURFACE_BLANK_PLUS),
                new Pair("surface-chip-selected", SURFACE_CHIP_SELECTED), new Pair("surface-input", SURFACE_INPUT),
                new Pair("text-primary", TEXT_PRIMARY), new Pair("text-strong", TEXT_STRONG),
                new Pair("text-heading", TEXT_HEADING),
                new Pair("text-muted", TEXT_MUTED), new Pair("text-dialog-message", TEXT_DIALOG_MESSAGE),
                new Pair("text-on-light", TEXT_ON_LIGHT), new Pair("text-chip-active", TEXT_CHIP_ACTIVE),
                new Pair("text-danger", TEXT_DANGER), new Pair("text-node-title", TEXT_NODE_TITLE),
                new Pair("text-sheet-title", TEXT_SHEET_TITLE), new Pair("border-chip", BORDER_CHIP),
                new Pair("border-card", BORDER_CARD), new Pair("border-toggle", BORDER_TOGGLE),
                new Pair("border-light", BORDER_LIGHT), new Pair("line-track", LINE_TRACK),
                new Pair("line-track-filled", LINE_TRACK_FILLED), new Pair("line-divider", LINE_DIVIDER),
                new Pair("line-subtle", LINE_SUBTLE), new Pair("border-chip-selected", BORDER_CHIP_SELECTED),
                new Pair("border-dashed", BORDER_DASHED), new Pair("line-bar", LINE_BAR),
                new Pair("grabber", GRABBER),
                new Pair("edge-wire", EDGE_WIRE), new Pair("edge-halo", EDGE_HALO),
                new Pair("status-active-fg", STATUS_ACTIVE_FG), new Pair("status-active-bg", STATUS_ACTIVE_BG),
                new Pair("status-active-border", STATUS_ACTIVE_BORDER), new Pair("node-indicator", NODE_INDICATOR),
                new Pair("ring-preview", RING_PREVIEW), new Pair("ring-selected", RING_SELECTED),
                new Pair("icon-dim", ICON_DIM), new Pair("icon-soft", ICON_SOFT), new Pair("icon-muted", ICON_MUTED),
                new Pair("sp-4", SP_4), new Pair("sp-8", SP_8), new Pair("sp-12", SP_12), new Pair("sp-16", SP_16),
                new Pair("sp-20", SP_20), new Pair("sp-24", SP_24), new Pair("sp-32", SP_32), new Pair("sp-40", SP_40),
                new Pair("screen-gutter", SCREEN_GUTTER), new Pair("sheet-gutter", SHEET_GUTTER),
                new Pair("r-8", R_8), new Pair("r-12", R_12), new Pair("r-16", R_16), new Pair("r-20", R_20),
                new Pair("r-24", R_24), new Pair("r-32", R_32), new Pair("r-pill", R_PILL),
                new Pair("r-glass-btn", R_GLASS_BTN), new Pair("r-node", R_NODE), new Pair("r-card", R_CARD),
                new Pair("r-card-media", R_CARD_MEDIA), new Pair("r-sheet", R_SHEET), new Pair("r-palette", R_PALETTE),
                new Pair("r-shutter", R_SHUTTER), new Pair("size-control-sm", SIZE_CONTROL_SM),
                new Pair("size-control", SIZE_CONTROL), new Pair("size-control-lg", SIZE_CONTROL_LG),
                new Pair("size-glass-btn", SIZE_GLASS_BTN), new Pair("size-node", SIZE_NODE),
                new Pair("size-port", SIZE_PORT), new Pair("size-fab", SIZE_FAB),
                new Pair("size-icon-sm", SIZE_ICON_SM), new Pair("size-icon", SIZE_ICON),
                new Pair("size-icon-lg", SIZE_ICON_LG),
                new Pair("fs-12", FS_12), new Pair("fs-14", FS_14), new Pair("fs-16", FS_16),
                new Pair("fs-20", FS_20), new Pair("fs-24", FS_24), new Pair("fs-32", FS_32),
                new Pair("ls-heading", LS_HEADING), new Pair("ls-body", LS_BODY),
                new Pair("ls-sheet-title", LS_SHEET_TITLE), new Pair("ls-wordmark", LS_WORDMARK),
                new Pair("shadow-text", SHADOW_TEXT),
                new Pair("shadow-overlay", SHADOW_OVERLAY),
                new Pair("glass-edge", GLASS_EDGE),
                new Pair("glass-backdrop", GLASS_BACKDROP),
                new Pair("sheet-glass-edge", SHEET_GLASS_EDGE),
                new Pair("sheet-glass-backdrop", SHEET_GLASS_BACKDROP),
                new Pair("type-section", SECTION_TYPE),
                new Pair("type-sheet-title", SHEET_TITLE_TYPE),
                new Pair("type-label", LABEL_TYPE),
                new Pair("type-value", VALUE_TYPE),
                new Pair("type-node", NODE_TITLE_TYPE),
                new Pair("type-chip", CHIP_TYPE),
                new Pair("type-wordmark", WORDMARK_TYPE),
                new Pair("type-card-title", CARD_TITLE_TYPE),
                new Pair("type-card-meta", CARD_META_TYPE),
                new Pair("type-number", NUMBER_TYPE)
        });
    }
}
