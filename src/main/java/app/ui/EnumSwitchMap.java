/*
 * Builds lookup tables that turn an enum constant's position in values() into a small case number,
 * one table per enum. Each table is sized from values().length, so every ordinal has a slot, and
 * slots never assigned stay 0. The one public static field holds the table built from LoadState;
 * it is filled once, when the class is initialized, and the other tables stay local to the
 * initializer.
 */
package app.ui;

import app.common.SourceKind;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$ui$ToolMode;

    static {
        // Entries are keyed by ordinal: ordinal 1 maps to 1 and 2 maps to 2, while ordinal 0 maps
        // to 3, so the first constant lands on the last case.
        int[] toolModeMap = new int[ToolMode.values().length];
        try {
            toolModeMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            toolModeMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            toolModeMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        // AlignMode, FillMode and ShapeKind below all keep ordinal order, with ordinal n mapping
        // to n + 1; for example ShapeKind ordinal 3 gives 4.
        int[] alignModeMap = new int[AlignMode.values().length];
        try {
            alignModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            alignModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            alignModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] fillModeMap = new int[FillMode.values().length];
        try {
            fillModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            fillModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            fillModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] shapeKindMap = new int[ShapeKind.values().length];
        try {
            shapeKindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            shapeKindMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            shapeKindMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            shapeKindMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        // LoadState order is rotated: ordinal 3 maps to 1, and ordinals 0, 1 and 2 map to 2, 3 and
        // 4.
        int[] loadStateMap = new int[LoadState.values().length];
        try {
            loadStateMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            loadStateMap[2] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ui$ToolMode = loadStateMap;
        // PanelKind ordinals 0 to 5 map straight to 1 to 6, while 6 to 9 are reversed, so 9 gives
        // 7 and 6 gives 10.
        int[] panelKindMap = new int[PanelKind.values().length];
        try {
            panelKindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[9] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[8] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[7] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            panelKindMap[6] = 10;
        } catch (NoSuchFieldError e) {
        }
        // Only SourceKind ordinals 0 and 2 get cases, 1 and 2; ordinal 1 and any later constants
        // stay 0, which matches none of the assigned cases.
        int[] sourceKindMap = new int[SourceKind.values().length];
        try {
            sourceKindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            sourceKindMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        // AppTheme ordinals 0 to 3 map to 1 to 4 in order.
        int[] themeMap = new int[AppTheme.values().length];
        try {
            themeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
