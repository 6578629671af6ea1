/*
 * Draws one "info" node of a NodeGraph per call into an offscreen GL texture and reads the result
 * into a pixel-pack buffer, moving through the info nodes in turn across calls. captureFrame picks
 * the next node by cacheIndex and resolves its first subnode to a buffer id through the graph
 * index. It sizes a texture from the width and height suppliers and rebuilds the texture,
 * framebuffer and pack buffer when that size changes. It then has renderer draw the buffer id at
 * that size and records the resulting read size and scale. Each call issues GL calls directly, so
 * it needs a current GL ES 3 context on the calling thread.
 */
package app.ui;

import android.opengl.GLES20;
import android.opengl.GLES30;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class FrameCapture {
    public final StateSupplier widthSource;
    public final StateSupplier heightSource;
    public final ThreeArgCallback renderer;
    public int framebuffer;
    public int texture;
    public int pixelBuffer;
    public int pixelBufferSize;
    public int textureWidth;
    public int textureHeight;
    public int readWidth;
    public int readHeight;
    public float scaleX;
    public float scaleY;
    public byte[] pixels;
    public boolean hasFrame;
    public String lastKey;
    /**
     * Keyed by info node id. It is emptied when no info nodes remain, trimmed to current ids when
     * it holds more entries than there are info nodes, and loses an entry when that node resolves
     * to buffer id 0.
     */
    public final HashMap cache;
    /**
     * Index of the next info node to draw. It is reset to 0 when the list has shrunk to or below
     * it.
     */
    public int cacheIndex;

    public FrameCapture(StateSupplier widthSource, StateSupplier heightSource, ThreeArgCallback renderer) {
        this.widthSource = widthSource;
        this.heightSource = heightSource;
        this.renderer = renderer;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.cache = new HashMap();
        this.pixels = new byte[0];
    }

    public final void captureFrame(NodeGraph g) {
        Intrinsics.checkNotNullParameter(g, "g");
        ArrayList nodes = g.nodes;
        ArrayList infoNodes = new ArrayList();
        Iterator it = nodes.iterator();
        while (it.hasNext()) {
            Object elem = it.next();
            if (Intrinsics.areEqual(((NodeDescriptor) elem).nodeType, "info")) {
                infoNodes.add(elem);
            }
        }
        // With no info nodes there is nothing to draw, so the cache is emptied and no GL work is
        // done.
        if (infoNodes.isEmpty()) {
            if (!this.cache.isEmpty()) {
                this.cache.clear();
                return;
            }
            return;
        }
        // Pruning runs only when the cache has more entries than there are info nodes, because
        // only then must some keys be stale.
        if (this.cache.size() > infoNodes.size()) {
            HashSet ids = new HashSet();
            Iterator it2 = infoNodes.iterator();
            while (it2.hasNext()) {
                Object elem2 = it2.next();
                ids.add(((NodeDescriptor) elem2).nodeId);
            }
            this.cache.keySet().retainAll(ids);
        }
        // one info node per call, taken in turn
        if (this.cacheIndex >= infoNodes.size()) {
            this.cacheIndex = 0;
        }
        NodeDescriptor info = (NodeDescriptor) infoNodes.get(this.cacheIndex);
        // Example: with three info nodes and cacheIndex 2, this call uses node 2 and sets
        // cacheIndex to 0.
        this.cacheIndex = (this.cacheIndex + 1) % infoNodes.size();
        ArrayList subnodes = info.subnodes;
        String infoNodeId = info.nodeId;
        String normalizedInfoRef = (String) CollectionsKt.getOrNull(subnodes, 0);
        int infoBufferId;
        if (normalizedInfoRef != null) {
            HashMap index = g.index;
            int atIndex = StringsKt.c0(normalizedInfoRef, '@');
            // When the returned '@' position is above 0, only the text before it is used as the
            // index key. Otherwise the whole reference is the key.
            if (atIndex > 0) {
                String strSubstring = normalizedInfoRef.substring(0, atIndex);
                Intrinsics.checkNotNullExpressionValue(strSubstring, "substring(...)");
                normalizedInfoRef = strSubstring;
            }
            NodeDescriptor node = (NodeDescriptor) index.get(normalizedInfoRef);
            // A missing node and a bufferSize of 0 both give 0, which drops this node's cache
            // entry and ends the call.
            infoBufferId = node != null ? node.bufferSize : 0;
        } else {
            infoBufferId = 0;
        }
        if (infoBufferId == 0) {
            this.cache.remove(infoNodeId);
            return;
        }
        int srcWidth = ((Number) this.widthSource.get()).intValue();
        int srcHeight = ((Number) this.heightSource.get()).intValue();
        int[] textureSize = null;
        // The short side is 128 and the long side grows with the aspect ratio up to 512. Each side
        // is then rounded down to a multiple of 4, with a minimum of 16. Example: 1920x1080 has
        // aspect 1.778, so the width is round(227.6)=228 and the result is 228x128. A portrait
        // 1080x1920 gives 128x228. A non-positive dimension leaves textureSize null, and the call
        // returns before any GL work.
        if (srcWidth > 0 && srcHeight > 0) {
            float aspect = (float) srcWidth / srcHeight;
            int textureWidth = 128;
            int textureHeight;
            if (aspect >= 1.0f) {
                textureWidth = Math.min(512, Math.round(128 * aspect));
                textureHeight = 128;
            } else {
                textureWidth = 128;
                textureHeight = Math.min(512, Math.round(128 / Math.max(aspect, 0.01f)));
            }
            textureSize = new int[]{Math.max((textureWidth / 4) * 4, 16), Math.max((textureHeight / 4) * 4, 16)};
        }
        if (textureSize == null) {
            return;
        }
        int nextWidth = textureSize[0];
        int nextHeight = textureSize[1];
        // A size change, or a missing texture or pack buffer, deletes all three GL objects and
        // recreates them. hasFrame and lastKey are cleared because any earlier read no longer
        // matches the new storage.
        if (nextWidth != this.textureWidth || nextHeight != this.textureHeight || this.texture == 0 || this.pixelBuffer == 0) {
            int[] handle = new int[1];
            if (this.texture != 0) {
                handle[0] = this.texture;
                GLES20.glDeleteTextures(1, handle, 0);
                this.texture = 0;
            }
            if (this.framebuffer != 0) {
                handle[0] = this.framebuffer;
                GLES20.glDeleteFramebuffers(1, handle, 0);
                this.framebuffer = 0;
            }
            if (this.pixelBuffer != 0) {
                handle[0] = this.pixelBuffer;
                GLES20.glDeleteBuffers(1, handle, 0);
                this.pixelBuffer = 0;
            }
            this.pixelBufferSize = 0;
            this.hasFrame = false;
            this.lastKey = null;
            this.textureWidth = textureSize[0];
            this.textureHeight = textureSize[1];
            int[] handle2 = new int[1];
            GLES20.glGenTextures(1, handle2, 0);
            int tid = handle2[0];
            this.texture = tid;
            GLES20.glBindTexture(3553, tid);
            // Passing null data allocates the texture storage without uploading any pixels.
            GLES20.glTexImage2D(3553, 0, 32856, this.textureWidth, this.textureHeight, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            int[] handle3 = new int[1];
            GLES20.glGenFramebuffers(1, handle3, 0);
            int fbid = handle3[0];
            this.framebuffer = fbid;
            GLES20.glBindFramebuffer(36160, fbid);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.texture, 0);
            GLES20.glBindFramebuffer(36160, 0);
            int[] handle4 = new int[1];
            GLES20.glGenBuffers(1, handle4, 0);
            int pbid = handle4[0];
            this.pixelBuffer = pbid;
            // Four bytes per texel; for example, 228x128 needs 116736 bytes.
            this.pixelBufferSize = this.textureWidth * this.textureHeight * 4;
            GLES20.glBindBuffer(35051, pbid);
            GLES20.glBufferData(35051, this.pixelBufferSize, null, 35041);
            GLES20.glBindBuffer(35051, 0);
        }
        if (this.texture == 0 || this.pixelBuffer == 0) {
            return;
        }
        GLES20.glBindFramebuffer(36160, this.framebuffer);
        // The framebuffer is bound first, so the renderer's drawing goes into this texture rather
        // than to the screen.
        this.renderer.invoke(Integer.valueOf(infoBufferId), Integer.valueOf(this.textureWidth), Integer.valueOf(this.textureHeight));
        GLES20.glBindBuffer(35051, this.pixelBuffer);
        // In this GLES30 overload the last argument is a byte offset into the buffer bound just
        // before, not a client array. The pixels land in that buffer, and the pixels field is not
        // written here.
        GLES30.glReadPixels(0, 0, this.textureWidth, this.textureHeight, 6408, 5121, 0);
        GLES20.glBindBuffer(35051, 0);
        GLES20.glBindFramebuffer(36160, 0);
        // The source size is read again after drawing, so it can differ from the size used to
        // choose the texture.
        int srcWidth2 = ((Number) this.widthSource.get()).intValue();
        int srcHeight2 = ((Number) this.heightSource.get()).intValue();
        int texWidth = this.textureWidth;
        int texHeight = this.textureHeight;
        float safeSrcW = srcWidth2;
        // Only the heights are divisors, so only they are floored at 1.
        float safeSrcH = Math.max(srcHeight2, 1);
        float safeTexW = texWidth;
        float safeTexH = Math.max(texHeight, 1);
        float srcAspect = safeSrcW / safeSrcH;
        float dstAspect = safeTexW / safeTexH;
        // The scale fits the source aspect ratio inside the texture by shrinking the relatively
        // longer axis. Example: source 1920x1080 (aspect 1.778) into 228x128 (aspect 1.781) gives
        // scale (1, about 0.998).
        float[] scale = dstAspect > srcAspect ? new float[]{1.0f, srcAspect / dstAspect} : new float[]{dstAspect / srcAspect, 1.0f};
        // These fields describe the last completed read: the info node it came from, the texture
        // size, and the scale to use with it.
        this.hasFrame = true;
        this.lastKey = infoNodeId;
        this.readWidth = this.textureWidth;
        this.readHeight = this.textureHeight;
        this.scaleX = scale[0];
        this.scaleY = scale[1];
    }
}
