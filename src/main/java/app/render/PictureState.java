/*
 * Where the camera picture sits in the GL view during the editor transition: the crop at the
 * current fraction, the crop it is heading to, and the size of the view they were computed for.
 */
package app.render;

import app.actions.PixelBox;

public final class PictureState {
    public final PixelBox crop;
    public final PixelBox targetCrop;
    public final int width;
    public final int height;

    public PictureState(PixelBox crop, PixelBox targetCrop, int width, int height) {
        this.crop = crop;
        this.targetCrop = targetCrop;
        this.width = width;
        this.height = height;
    }
}
