/*
 * Chooses the EGL config for a GLSurfaceView. It lists every ES3 config and reads each one into an
 * EglConfigInfo, keeping the matching EGLConfig in a map by config id. It then walks
 * EglWishes.wishes for the first wish with an 8-bit RGB recordable match. A guard stored in the
 * "egl_guard" prefs decides whether that recordable config may be used, and the decision is
 * written back before any config is returned. The chosen config text and the recording flags go
 * into static fields of EglWishes and EglFallback. When recordable is not allowed, it steps down
 * through looser ES3 filters and throws if nothing is left.
 */
package app.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.EGLExt;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.qualaza.app.MainActivity;

import app.qualaza.continuations.DispatchLambda;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

// picks the screen EGL config: a recordable ES3 config when the guard in the prefs
// allows it, else a plain ES3 default
public final class ScreenEglChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * application context, used for the prefs and for EglFallback.reportFallback
     */
    public final Context appContext;

    public ScreenEglChooser(MainActivity activity) {
        // keep the application context, not the activity
        appContext = activity.getApplicationContext();
    }

    /**
     * calls eglChooseConfig twice: first with a null array to learn the count, then with an array
     * of exactly that size. if either call fails or the count is zero, emptyList() is returned
     * instead.
     */
    public static List<EGLConfig> getConfigs(EGL10 egl, EGLDisplay display, int[] spec) {
        int[] count = new int[1];
        if (egl.eglChooseConfig(display, spec, null, 0, count) && count[0] > 0) {
            EGLConfig[] configs = new EGLConfig[count[0]];
            if (egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
                return b6.j_2.b0(configs);
            }
        }
        return kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * every failed attribute read leaves 0, so a config whose EGL_RECORDABLE_ANDROID query fails
     * counts as not recordable, and only a value of exactly 1 counts as recordable. tmp is reused
     * as the out buffer for each query. the config is also put into configs under its id, which
     * later lookups by configId rely on; configs sharing an id (for example several failed id
     * reads, all 0) overwrite each other.
     */
    public static EglConfigInfo readConfig(
            EGL10 egl, EGLDisplay display, int[] tmp, HashMap<Integer, EGLConfig> configs,
            EGLConfig config) {
        int id = egl.eglGetConfigAttrib(display, config, EGL10.EGL_CONFIG_ID, tmp)
                ? tmp[0] : 0;
        int r = egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, tmp)
                ? tmp[0] : 0;
        int g = egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, tmp)
                ? tmp[0] : 0;
        int b = egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, tmp)
                ? tmp[0] : 0;
        int a = egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, tmp)
                ? tmp[0] : 0;
        int depth = egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, tmp)
                ? tmp[0] : 0;
        int stencil = egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE, tmp)
                ? tmp[0] : 0;
        int renderable = egl.eglGetConfigAttrib(display, config, EGL10.EGL_RENDERABLE_TYPE, tmp)
                ? tmp[0] : 0;
        int recordable = egl.eglGetConfigAttrib(display, config, EGLExt.EGL_RECORDABLE_ANDROID, tmp)
                ? tmp[0] : 0;

        EglConfigInfo info = new EglConfigInfo(
                id, r, g, b, a, depth, stencil, renderable, recordable == 1);
        configs.put(id, config);
        return info;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // only configs that went through readConfig are in this map, so a lookup by an unseen id
        // gives null
        HashMap<Integer, EGLConfig> cfgById = new HashMap<>();
        int[] tmp = new int[1];

        // build the list of all ES3 configs
        List<EGLConfig> configs = getConfigs(egl, display, new int[]{
                EGL10.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL10.EGL_NONE
        });
        ArrayList<EglConfigInfo> all = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(configs, 10));
        for (EGLConfig egl2 : configs) {
            all.add(readConfig(egl, display, tmp, cfgById, egl2));
        }
        // the spec already asks for ES3, but this still drops configs whose renderable read came
        // back without the bit, such as a failed read giving 0
        ArrayList<EglConfigInfo> es3 = new ArrayList<>();
        for (EglConfigInfo x : all) {
            if ((x.renderableType & EGLExt.EGL_OPENGL_ES3_BIT_KHR) != 0) {
                es3.add(x);
            }
        }
        EglFallback.fallbackDetails = "configs (ES3):\n" + b6.l_2.R0(b6.l_2.b1(es3, 40), "\n", null, null,
                info -> ((EglConfigInfo) info).describe(), 30);

        // walk the wishes in order, take the first one with a fitting recordable config
        PickedConfig gotWish = null;
        DispatchLambda getGotConfig = new DispatchLambda(egl, display, tmp, cfgById, 3);
        for (Wish w : EglWishes.wishes) {
            // check for an RGB888, recordable config that fits the wish
            List<EglConfigInfo> gotConfigs = (List<EglConfigInfo>) getGotConfig.invoke(w);
            // a config fits when alpha equals the wish exactly, stencil is 0 and depth is at least
            // the wish; a wish with depth 0 takes only configs with no depth. e.g. wish alpha 0,
            // depth 16 accepts d16 and d24 but not d0, while wish depth 0 accepts only d0.
            gotConfigs = gotConfigs.stream().filter(x ->
                    x.redSize == 8 &&
                            x.greenSize == 8 &&
                            x.blueSize == 8 &&
                            x.alphaSize == w.alpha &&
                            x.stencilSize == 0 &&
                            x.depthSize >= w.depth &&
                            (w.depth > 0 || x.depthSize == 0) &&
                            (x.renderableType & EGLExt.EGL_OPENGL_ES3_BIT_KHR) !=
                                    0 &&
                            x.recordable).collect(Collectors.toList());
            // among fitting configs the smallest depth wins, so d16 is taken over d24
            EglConfigInfo got = gotConfigs.stream().min(
                            Comparator.comparingInt(x -> x.depthSize))
                    .orElse(null);
            // the first wish with any fit ends the search, so the order of EglWishes.wishes is the
            // priority
            if (got != null) {
                gotWish = new PickedConfig(got);
                break;
            }
        }

        Context app = appContext;
        SharedPreferences prefs = app.getApplicationContext().getSharedPreferences("egl_guard", Context.MODE_PRIVATE);
        // missing keys read as 0, so a fresh install starts with neither mark nor fallback set
        int lastMark = prefs.getInt("mark", 0), lastTry = prefs.getInt("fallback", 0);
        ActivityAction current = new ActivityAction(lastMark, lastTry);
        // 249 marks a try of this version
        GuardDecision fallators;
        // fallback is checked before mark, so once fallback is stored the mark is no longer
        // consulted and no reason is reported again
        if (lastTry == 249) {
            // this version gave up on recordable configs already
            fallators = new GuardDecision(false, null, current);
        } else if (lastMark == 249) {
            // the last recordable try hung before onSurfaceCreated
            fallators = new GuardDecision(false, "the last try of this version never reached onSurfaceCreated",
                    new ActivityAction(0, 249));
        } else if (gotWish != null) {
            // sets the mark and keeps the stored fallback as it was
            fallators = new GuardDecision(true, null, new ActivityAction(249, lastTry));
        } else {
            // no wish matched: the stored pair stays unchanged
            fallators = new GuardDecision(false, null, current);
        }

        // remember the try, so a hang before onSurfaceCreated falls back next time
        if (!fallators.state.equals(
                new ActivityAction(
                        prefs.getInt("mark", 0),
                        prefs.getInt("fallback", 0)))) {
            ActivityAction state = fallators.state;
            // commit writes synchronously, so the new mark is stored before the config is handed
            // back to GLSurfaceView. the write is skipped when the pair equals what is already
            // stored.
            prefs.edit().putInt("mark", state.mark)
                    .putInt("fallback", state.fallback)
                    .commit();
        }
        String reason = fallators.reason;
        // a reason is only set in the branch that found a stale mark, and that branch also clears
        // the mark, so the report is made once per hung try
        if (reason != null) {
            EglFallback.reportFallback(appContext, reason);
        }

        EGLConfig final_;
        // needs both the guard's permission and a matched wish; if the id is missing from cfgById,
        // final_ stays null and the default path runs
        if (fallators.useRecordable && gotWish != null) {
            final_ = cfgById.get(gotWish.info.configId);
        } else {
            final_ = null;
        }
        // these flags and the pending check are reset on every call, whichever path is taken
        EglFallback.fallbackArmed = final_ != null;
        EglFallback.surfaceCreated = false;
        EglFallback.fallbackShown = false;
        EglFallback.mainHandler.removeCallbacks(EglFallback.fallbackTask);
        if (final_ != null) {
            EglWishes.screenEgl = gotWish == null ? "none, default" : gotWish.info.describe() + " (rec)";
            Log.i("QualaZa", "screen egl: " + EglWishes.screenEgl);
            return final_;
        }

        // no recordable config: take an RGB888 config without alpha and with depth
        EglConfigInfo config = all.stream().filter(x ->
                x.redSize == 8 &&
                        x.greenSize == 8 &&
                        x.blueSize == 8 &&
                        x.alphaSize == 0 &&
                        x.depthSize >= 16 &&
                        (x.renderableType & EGLExt.EGL_OPENGL_ES3_BIT_KHR) != 0).findFirst().orElse(null);
        EGLConfig config1;
        // config1 is assigned inside the condition only when config is not null; this block runs
        // when no 8-bit RGB, alpha 0, depth 16 or more ES3 config exists, or when its id is
        // missing from cfgById. each filter takes the first fit in the list order, not the best
        // one.
        if (config == null || (config1 = cfgById.get(config.configId)) == null) {
            // else any RGB888 ES3 config, else the first ES3 config
            ArrayList<EglConfigInfo> es3Configs = new ArrayList<>();
            for (EglConfigInfo x : all) {
                if ((x.renderableType & EGLExt.EGL_OPENGL_ES3_BIT_KHR) != 0) {
                    es3Configs.add(x);
                }
            }
            EglConfigInfo any = es3Configs.stream().filter(x ->
                    x.redSize == 8 &&
                            x.greenSize == 8 &&
                            x.blueSize == 8).findFirst().orElse(null);
            if (any == null) {
                any = (EglConfigInfo) b6.l_2.M0(es3Configs);
            }
            if (any != null) {
                config1 = cfgById.get(any.configId);
            } else {
                config1 = null;
            }
            // reached only when the list has no ES3 config at all, or the picked id is missing
            // from cfgById
            if (config1 == null) {
                throw new IllegalArgumentException("no EGL config for the screen");
            }
        }
        // e.g. no wish matched gives "none recordable"; a stale mark gives "(mark)"; a stored
        // fallback, or a match whose id was missing from cfgById, gives "for this version"
        String prefix = gotWish == null ? "none recordable, default: "
                : fallators.reason != null ? "recordable given up (mark), default: "
                : "recordable given up for this version, default: ";
        // readConfig is run again just to describe config1; as a side effect it puts config1 into
        // cfgById again under the same id
        EglWishes.screenEgl = prefix + readConfig(egl, display, tmp, cfgById, config1).describe();
        Log.w("QualaZa", "screen egl: " + EglWishes.screenEgl);
        return config1;
    }
}
