package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class Clip {
    public final byte[] data;
    public final int width;
    public final int height;
    public final List items;
    public final long timestampUs;
    public final int flags;
    public final float pivotX;
    public final float pivotY;
    public final float rotation;

    // Bits of defaultsMask select the default value for the matching argument
    public Clip(byte[] data, int width, int height, ArrayList items, long timestampUs, int flags, float pivotX, float pivotY, float rotation, int defaultsMask) {
        super();
        // Mask bits: 1 nulls data; 2 and 4 zero width and height; 8 uses emptyList() for items; 0x20,
        // 0x40, 0x80 and 0x100 zero flags, pivotX, pivotY and rotation. No bit covers timestampUs,
        // which is always used as given. Mask 6 zeroes only width and height.
        List itemList = (defaultsMask & 8) != 0 ? kotlin.collections.CollectionsKt.emptyList() : items;
        byte[] dataValue = (defaultsMask & 1) != 0 ? null : data;
        int widthValue = (defaultsMask & 2) != 0 ? 0 : width;
        int heightValue = (defaultsMask & 4) != 0 ? 0 : height;
        int flagsValue = (defaultsMask & 0x20) != 0 ? 0 : flags;
        float pivotXValue = (defaultsMask & 0x40) != 0 ? 0.0F : pivotX;
        float pivotYValue = (defaultsMask & 0x80) != 0 ? 0.0F : pivotY;
        float rotationValue = (defaultsMask & 0x100) != 0 ? 0.0F : rotation;
        this.data = dataValue;
        this.width = widthValue;
        this.height = heightValue;
        this.items = itemList;
        this.timestampUs = timestampUs;
        this.flags = flagsValue;
        this.pivotX = pivotXValue;
        this.pivotY = pivotYValue;
        this.rotation = rotationValue;
    }
}
