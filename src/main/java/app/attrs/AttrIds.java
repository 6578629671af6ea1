/*
 * Both arrays are shared static instances, so a write into either changes it for every reader.
 */
package app.attrs;

// Styleable attribute id arrays.
public abstract class AttrIds {
    public static final int[] attrs = {2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
            2130968711};
    public static final int[] compatAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968702, 2130968712, 2130968713,
            2130968714, 2130968853};
}
