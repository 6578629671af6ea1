/*
 * Sizes a detail decode from its header, as ShotDecoder does below API 28: the width the zoomed
 * page needs, no wider than the photo, and capped so the bitmap fits in 24 MiB. A decode that would
 * not be clearly sharper than the preview (1.15 times maxWidth), or one cancelled meanwhile, is
 * stopped with DecodeAbortException.
 */
package app.gallery;

import android.graphics.ImageDecoder;

public final class DetailHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final float boundsWidth;
    public final float boundsHeight;
    public final int maxWidth;
    public final LocalItem cancelled;

    public DetailHeaderListener(float boundsWidth, float boundsHeight, int maxWidth, LocalItem cancelled) {
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
        this.maxWidth = maxWidth;
        this.cancelled = cancelled;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if ((Boolean) cancelled.invoke()) {
            throw new DecodeAbortException();
        }
        int width = info.getSize().getWidth();
        int height = info.getSize().getHeight();
        int wanted = (int) (float) Math.ceil(boundsWidth * boundsHeight);
        int capped = (int) Math.sqrt(25165824L / 4.0 * width / height);
        int target = Math.min(Math.min(wanted, width), capped);
        if (!(target > maxWidth * 1.15F)) {
            throw new DecodeAbortException();
        }
        decoder.setTargetSize(target, (int) ((long) height * target / width));
    }
}
