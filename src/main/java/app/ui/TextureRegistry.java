/*
 * Keeps one external OES texture and SurfaceTexture for each graph node whose type kind is
 * "moviefilein", keyed by node id. sync compares those ids with the map: entries whose id has gone
 * are reported to activityAction, released and deleted, and new ids get a 1280x720 surface
 * reported to textureListener. The resulting key list is then published in a volatile field. The
 * GLES calls need a current GL context on the calling thread.
 */
package app.ui;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import app.render.GlUtil;

import kotlin.jvm.internal.Intrinsics;
import t2.j_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class TextureRegistry {
    public TextureListener textureListener;
    public MainActivityAction activityAction;
    /**
     * Insertion-ordered map from node id to PreviewSurface. Each entry's texture and
     * SurfaceTexture are released only when it is removed in sync.
     */
    public final LinkedHashMap textures = new LinkedHashMap();
    /**
     * Replaced wholesale at the end of sync, so a reader on another thread sees either the old
     * list or the new one.
     */
    public volatile List textureNames = kotlin.collections.CollectionsKt.emptyList();

    public final void sync(EffectGraph def) {
        Intrinsics.checkNotNullParameter(def, "def");
        Iterable nodes = def.nodes;
        ArrayList arrayList = new ArrayList();
        for (Object obj : nodes) {
            if (Intrinsics.areEqual(AuthService.typeInfo(((NodeSpec) obj).type).kind, "moviefilein")) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((NodeSpec) it.next()).id);
        }
        // Building a set collapses duplicate node ids into a single texture.
        Set set = j_2.k0(arrayList2);
        Set setKeySet = this.textures.keySet();
        Intrinsics.checkNotNullExpressionValue(setKeySet, "<get-keys>(...)");
        // Entries are removed from textures inside this loop.
        Iterator it2 = j_2.g0(setKeySet).iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            String str = (String) next;
            if (!set.contains(str)) {
                PreviewSurface previewSurface = (PreviewSurface) this.textures.remove(str);
                if (previewSurface != null) {
                    MainActivityAction mainActivityAction = this.activityAction;
                    if (mainActivityAction != null) {
                        // The action is notified while the surface is still unreleased.
                        mainActivityAction.onTextureRemoved(str);
                    }
                    try {
                        // A failed release is ignored so that the GL texture is still deleted.
                        previewSurface.surfaceTexture.release();
                    } catch (Exception unused) {
                    }
                    GLES20.glDeleteTextures(1, new int[]{previewSurface.textureId}, 0);
                }
            }
        }
        Iterator it3 = set.iterator();
        while (it3.hasNext()) {
            String str2 = (String) it3.next();
            if (!this.textures.containsKey(str2)) {
                int iCreateOesTexture = GlUtil.createOesTexture();
                SurfaceTexture surfaceTexture = new SurfaceTexture(iCreateOesTexture);
                // Every new surface starts with a 1280x720 default buffer.
                surfaceTexture.setDefaultBufferSize(1280, 720);
                this.textures.put(str2, new PreviewSurface(iCreateOesTexture, surfaceTexture));
                TextureListener textureListener = this.textureListener;
                if (textureListener != null) {
                    // The listener receives the surface only after it is in the map.
                    textureListener.onSurfaceAvailable(str2, surfaceTexture);
                }
            }
        }
        Set setKeySet2 = this.textures.keySet();
        Intrinsics.checkNotNullExpressionValue(setKeySet2, "<get-keys>(...)");
        // Published last, so the list matches the map after both the removals and the additions.
        this.textureNames = j_2.g0(setKeySet2);
    }
}
