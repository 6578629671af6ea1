/*
 * Keeps one external GL texture and SurfaceTexture for each movie input node of an effect, keyed
 * by node name. syncTextures compares the effect's moviefilein entries with the map. Entries whose
 * node is gone are reported to removalListener, released and deleted. New names get a fresh
 * texture, which is handed to listener. It ends by publishing the key list in the volatile names
 * field so other threads can read it. It calls GLES20 directly, so it needs a current GL context
 * on the calling thread.
 */
package app.media2;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import app.main.FrameListener;
import app.functions.ValueCallback2;
import app.render.GlUtil;
import app.util.AppUtils;
import app.ui.NodeSpec;
import app.ui.EffectGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class TextureCache {
    /**
     * Insertion-ordered, so names lists nodes in the order their textures were created.
     */
    public final LinkedHashMap textures = new LinkedHashMap<>();
    public volatile List names = kotlin.collections.CollectionsKt.emptyList();
    public FrameListener listener;
    public ValueCallback2 removalListener;

    public final void syncTextures(EffectGraph effect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(effect, "def");
        Iterable entries = effect.nodes;
        ArrayList movieEntries = new ArrayList();
        for (Object next : entries) {
            // Only entries whose parsed type is exactly moviefilein get a texture; every other
            // entry type is ignored.
            if (kotlin.jvm.internal.Intrinsics.areEqual(AppUtils.parseTypeSpec(((NodeSpec) next).type).getSecond(), "moviefilein")) {
                movieEntries.add(next);
            }
        }
        ArrayList movieNames = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(movieEntries, 10));
        Iterator it = movieEntries.iterator();
        while (it.hasNext()) {
            movieNames.add(((NodeSpec) it.next()).id);
        }
        Set wanted = b6.l_2.l1(movieNames);
        Set keySet = this.textures.keySet();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keySet, "<get-keys>(...)");
        Iterator keys = b6.l_2.h1(keySet).iterator();
        // release textures whose movie node is gone
        while (keys.hasNext()) {
            String key = (String) keys.next();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "next(...)");
            if (!wanted.contains(key)) {
                TextureEntry textureEntry = (TextureEntry) this.textures.remove(key);
                if (textureEntry != null) {
                    ValueCallback2 callbacks = this.removalListener;
                    if (callbacks != null) {
                        // The listener hears about the removal before the surface is released and
                        // the texture deleted.
                        callbacks.handle(key);
                    }
                    // A failing release is swallowed so the GL texture is still deleted and the
                    // loop goes on.
                    try {
                        textureEntry.surface.release();
                    } catch (Exception unused) {
                    }
                    GLES20.glDeleteTextures(1, new int[]{textureEntry.textureId}, 0);
                }
            }
        }
        // create textures for newly added movie nodes
        Iterator wantedIt = wanted.iterator();
        while (wantedIt.hasNext()) {
            String name = (String) wantedIt.next();
            if (!this.textures.containsKey(name)) {
                int maxSamples = GlUtil.maxSamples;
                int textureId = GlUtil.createOesTexture();
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                // New surfaces get a 1280x720 default buffer size.
                surfaceTexture.setDefaultBufferSize(1280, 720);
                // Each entry starts with refCount 1 and state 1, as set in TextureEntry.
                this.textures.put(name, new TextureEntry(textureId, surfaceTexture));
                FrameListener frameListener = this.listener;
                if (frameListener != null) {
                    frameListener.attachSurface(name, surfaceTexture);
                }
            }
        }
        Set keySet2 = this.textures.keySet();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keySet2, "<get-keys>(...)");
        // names is replaced as a whole list rather than changed in place, so a reader of the
        // volatile field sees either the old key list or the new one.
        this.names = b6.l_2.h1(keySet2);
    }
}
