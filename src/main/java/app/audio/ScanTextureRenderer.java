/*
 * Finds, for each graph node of type info, the bounding box of the opaque pixels that scanner
 * draws for it, with the GPU readback split over two calls. refresh picks one info node per call
 * in turn, has scanner draw into a small RGBA texture through a framebuffer, and queues
 * glReadPixels into a pixel pack buffer. A later storeBounds maps that buffer, takes the box of
 * pixels whose alpha is at least 128 and stores it in bounds under the node id. Both calls need a
 * current OpenGL ES 3 context on the calling thread, and storeBounds does nothing unless a refresh
 * has queued a read.
 */
package app.audio;

import android.opengl.GLES20;
import android.opengl.GLES30;

import app.render.ThreeArgAction;
import app.render.ValueSupplier;
import app.text.StringUtils;
import effects.GraphNode;
import effects.NodeGraph;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ScanTextureRenderer {
    public final ValueSupplier widthSource;
    public final ValueSupplier heightSource;
    public final ThreeArgAction scanner;
    public final HashMap<String, ScanBounds> bounds;
    public int framebuffer;
    public int texture;
    public int texWidth;
    public int texHeight;
    public int pbo;
    public int pboSize;
    /**
     * dirty, pendingKey, pendingWidth, pendingHeight, scaleX and scaleY describe the read queued
     * by the last refresh; storeBounds consumes them.
     */
    public boolean dirty;
    public String pendingKey;
    public int pendingWidth;
    public int pendingHeight;
    public float scaleX;
    public float scaleY;
    /**
     * Index of the next info node to scan, taken round-robin.
     */
    public int cursor;
    public byte[] pixels;

    public ScanTextureRenderer(ValueSupplier widthSource, ValueSupplier heightSource, ThreeArgAction scanner) {
        this.widthSource = widthSource;
        this.heightSource = heightSource;
        this.scanner = scanner;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.bounds = new HashMap<>();
        this.pixels = new byte[0];
    }

    public final void storeBounds() {
        if (dirty) {
            dirty = false;
            String key = pendingKey;
            if (key != null) {
                pendingKey = null;
                // A read queued for an older texture size is dropped. dirty is already cleared at
                // this point, so a failed map drops the read as well.
                if (pendingWidth == texWidth && pendingHeight == texHeight && pbo != 0) {
                    GLES20.glBindBuffer(35051, pbo);
                    Buffer gpu = GLES30.glMapBufferRange(35051, 0, pboSize, 1);
                    ByteBuffer bb = gpu instanceof ByteBuffer ? (ByteBuffer) gpu : null;
                    if (bb != null) {
                        int size = (pendingWidth * pendingHeight) * 4;
                        if (pixels.length != size) {
                            pixels = new byte[size];
                        }
                        bb.get(pixels);
                        int[] box = null;
                        byte[] bArr = pixels;
                        int width = pendingWidth;
                        int height = pendingHeight;
                        Intrinsics.checkNotNullParameter(bArr, "px");
                        // Bounding box of pixels whose alpha is at least 128.
                        if (width > 0 && height > 0 && bArr.length >= (width * height) * 4) {
                            int x0 = width;
                            int x1 = -1;
                            int y0 = height;
                            int y1 = -1;
                            // i starts at the alpha byte of pixel 0 and steps one pixel at a time.
                            // glReadPixels starts at the bottom row, so y counts upward from the
                            // bottom of the drawn image.
                            int i = 3;
                            for (int y = 0; y < height; y++) {
                                for (int x = 0; x < width; x++) {
                                    if ((bArr[i] & 255) >= 128) {
                                        if (x < x0) {
                                            x0 = x;
                                        }
                                        if (x > x1) {
                                            x1 = x;
                                        }
                                        if (y < y0) {
                                            y0 = y;
                                        }
                                        if (y > y1) {
                                            y1 = y;
                                        }
                                    }
                                    i += 4;
                                }
                            }
                            // x1 stays -1 when no pixel passes, so box stays null. A null box is
                            // still stored under the key and replaces any earlier one.
                            if (x1 >= 0) {
                                box = new int[]{x0, y0, x1, y1};
                            }
                        }
                        bounds.put(key, new ScanBounds(box, pendingWidth, pendingHeight, scaleX, scaleY));
                        GLES30.glUnmapBuffer(35051);
                    }
                    GLES20.glBindBuffer(35051, 0);
                }
            }
        }
    }

    /**
     * Each call scans at most one info node, so with n nodes each is refreshed every n calls. The
     * call returns without drawing when there are no info nodes (all bounds are cleared), when the
     * node has no samples (its bounds are removed), or when the view size is not positive.
     */
    public final void refresh(NodeGraph g) {
        Intrinsics.checkNotNullParameter(g, "g");
        ArrayList<GraphNode> infoNodes = new ArrayList<>();
        for (Object obj : g.ports) {
            GraphNode node = (GraphNode) obj;
            if (Intrinsics.areEqual(node.nodeType, "info")) {
                infoNodes.add(node);
            }
        }
        if (infoNodes.isEmpty()) {
            if (!bounds.isEmpty()) {
                bounds.clear();
                return;
            }
            return;
        }
        // Pruning runs only when there are more stored bounds than info nodes; it then drops
        // entries whose ids are no longer present.
        if (bounds.size() > infoNodes.size()) {
            HashSet<String> alive = new HashSet<>();
            for (GraphNode o : infoNodes) {
                alive.add(o.nodeId);
            }
            bounds.keySet().retainAll(alive);
        }
        // The node list can shrink between calls, so the cursor is clamped before use. With 3
        // nodes and cursor 2, node 2 is scanned and the cursor wraps to 0.
        if (cursor >= infoNodes.size()) {
            cursor = 0;
        }
        GraphNode node2 = infoNodes.get(cursor);
        int head = cursor;
        cursor = (head + 1) % infoNodes.size();
        String nodeId = node2.nodeId;
        String portId = (String) CollectionsKt.getOrNull(node2.outputPorts, 0);
        int samples = 0;
        if (portId != null) {
            // Text from '@' onward is cut from the port id before the bindings lookup; an '@' at
            // index 0 leaves the id whole.
            int at = StringUtils.indexOf(portId, '@');
            if (at > 0) {
                portId = portId.substring(0, at);
                Intrinsics.checkNotNullExpressionValue(portId, "substring(...)");
            }
            GraphNode target = (GraphNode) g.bindings.get(portId);
            if (target != null) {
                samples = target.samples;
            }
        }
        // No bound target, or a target with zero samples, leaves nothing to draw, so any old box
        // for this node is removed.
        if (samples == 0) {
            bounds.remove(nodeId);
            return;
        }
        int viewWidth = ((Number) widthSource.get()).intValue();
        int viewHeight = ((Number) heightSource.get()).intValue();
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Shorter side 128, longer side at most 512; both rounded down to a multiple of 4, at least 16.
        float aspect = (float) viewWidth / viewHeight;
        // A 1920x1080 view has aspect 1.78, which gives a width of round(227.6) = 228 and a height
        // of 128, while a 10:1 view caps the width at 512. The 0.01 floor keeps the portrait
        // division finite.
        int sizeW = 128;
        int sizeH;
        if (aspect >= 1.0f) {
            sizeW = Math.min(512, Math.round(128 * aspect));
            sizeH = 128;
        } else {
            sizeH = Math.min(512, Math.round(128 / Math.max(aspect, 0.01f)));
        }
        int[] size = new int[2];
        size[0] = Math.max(sizeW / 4 * 4, 16);
        size[1] = Math.max(sizeH / 4 * 4, 16);
        // GL objects are rebuilt when the target size changes or any of them is missing. Old
        // objects are deleted first, and the pending read is discarded because it belongs to the
        // old texture.
        if (size[0] != texWidth || size[1] != texHeight || texture == 0 || pbo == 0) {
            int[] scratch = new int[1];
            if (texture != 0) {
                scratch[0] = texture;
                GLES20.glDeleteTextures(1, scratch, 0);
                texture = 0;
            }
            if (framebuffer != 0) {
                scratch[0] = framebuffer;
                GLES20.glDeleteFramebuffers(1, scratch, 0);
                framebuffer = 0;
            }
            if (pbo != 0) {
                scratch[0] = pbo;
                GLES20.glDeleteBuffers(1, scratch, 0);
                pbo = 0;
            }
            pboSize = 0;
            dirty = false;
            pendingKey = null;
            texWidth = size[0];
            texHeight = size[1];
            int[] names = new int[1];
            GLES20.glGenTextures(1, names, 0);
            texture = names[0];
            GLES20.glBindTexture(3553, texture);
            GLES20.glTexImage2D(3553, 0, 32856, texWidth, texHeight, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            int[] fbo = new int[1];
            GLES20.glGenFramebuffers(1, fbo, 0);
            framebuffer = fbo[0];
            GLES20.glBindFramebuffer(36160, framebuffer);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, texture, 0);
            GLES20.glBindFramebuffer(36160, 0);
            int[] buffers = new int[1];
            GLES20.glGenBuffers(1, buffers, 0);
            pbo = buffers[0];
            pboSize = texWidth * texHeight * 4;
            GLES20.glBindBuffer(35051, pbo);
            GLES20.glBufferData(35051, pboSize, null, 35041);
            GLES20.glBindBuffer(35051, 0);
        }
        if (texture == 0 || pbo == 0) {
            return;
        }
        GLES20.glBindFramebuffer(36160, framebuffer);
        scanner.invoke(Integer.valueOf(samples), Integer.valueOf(texWidth), Integer.valueOf(texHeight));
        GLES20.glBindBuffer(35051, pbo);
        // With a pack buffer bound, the last argument is a byte offset into that buffer, so the
        // read is queued and this call does not wait for pixels.
        GLES30.glReadPixels(0, 0, texWidth, texHeight, 6408, 5121, 0);
        GLES20.glBindBuffer(35051, 0);
        GLES20.glBindFramebuffer(36160, 0);
        // The view size is read again after drawing. The scales fit the texture's aspect inside
        // the view's: a 16:9 view (1.778) with a 228x128 texture (1.781) makes the texture the
        // wider one, giving scaleX 1 and scaleY ≈ 0.998.
        int currentWidth = ((Number) widthSource.get()).intValue();
        int currentHeight = ((Number) heightSource.get()).intValue();
        float viewAspect = (float) currentWidth / Math.max(currentHeight, 1);
        float texAspect = (float) texWidth / Math.max(texHeight, 1);
        float[] scales;
        if (texAspect > viewAspect) {
            scales = new float[]{1.0f, viewAspect / texAspect};
        } else {
            scales = new float[]{texAspect / viewAspect, 1.0f};
        }
        // Records the read for storeBounds. A second refresh before storeBounds overwrites this
        // record, so the earlier node's read is never stored.
        dirty = true;
        pendingKey = nodeId;
        pendingWidth = texWidth;
        pendingHeight = texHeight;
        scaleX = scales[0];
        scaleY = scales[1];
    }
}
