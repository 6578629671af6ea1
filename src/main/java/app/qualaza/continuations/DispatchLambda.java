/*
 * Function1 whose kind picks the body. Kind 3 (ScreenEglChooser) takes a Wish and lists the
 * recordable ES3 RGB888 configs with that alpha size, at least that depth and no stencil, each
 * read through ScreenEglChooser.readConfig (which records it in the id map). Kind 1 is
 * ApiClient's download step, written with that part.
 */
package app.qualaza.continuations;

import android.opengl.EGLExt;

import app.render.EglConfigInfo;
import app.render.ScreenEglChooser;
import app.render.Wish;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public DispatchLambda(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 3: {
                EGL10 egl = (EGL10) this.a;
                EGLDisplay display = (EGLDisplay) this.b;
                int[] tmp = (int[]) this.c;
                HashMap<Integer, EGLConfig> configs = (HashMap<Integer, EGLConfig>) this.d;
                Wish wish = (Wish) arg;
                ArrayList<EglConfigInfo> out = new ArrayList<>();
                for (EGLConfig config : ScreenEglChooser.getConfigs(egl, display, new int[]{
                        EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                        EGL10.EGL_ALPHA_SIZE, wish.alpha, EGL10.EGL_DEPTH_SIZE, wish.depth,
                        EGL10.EGL_STENCIL_SIZE, 0,
                        EGL10.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                        EGLExt.EGL_RECORDABLE_ANDROID, 1,
                        EGL10.EGL_NONE})) {
                    out.add(ScreenEglChooser.readConfig(egl, display, tmp, configs, config));
                }
                return out;
            }
            default:
                throw new UnsupportedOperationException("DispatchLambda kind " + this.kind);
        }
    }
}
