package app.ui;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.main.ShaderBuildReporter;
import app.render.GlContext;
import app.render.GlUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import vision.ShapeUtils;

/**
 * The renderer of MainActivity's GLSurfaceView. A graph given to setGraph is checked into a
 * NodeGraph (nodes in input order, CHOPs and TOPs apart) on the GL thread; each frame runs the
 * queued tasks, evaluates the CHOPs for the frame's time, draws every TOP into its own framebuffer
 * (the camera and media frames through cameraProgram, effects through their shaders with params
 * from evalParam) and puts the output node on the screen. A requested capture reads the output
 * back and hands (width, height, pixels) to onPhoto (photo), onVideoSaved (the editor page's
 * thumbnail) or onError (the current body's thumbnail).
 */
public final class VisionRenderer implements GLSurfaceView.Renderer {

    /**
     * The hooks of the movie-file nodes' textures: onStart (a Function2 of node id and
     * SurfaceTexture) when one is made, onStop (a MainActivityAction given the node id) when one goes.
     */
    public static final class AudioHooks {
        public Object onStart;
        public Object onStop;
    }

    /** Gets the camera's SurfaceTexture once the surface exists. */
    public final Function1 onEvent;
    /** Gets the media SurfaceTexture (picked image or video) once the surface exists. */
    public Function1 onFrame;
    public Function3 onPhoto;
    public Function3 onVideoSaved;
    public Function3 onError;
    public Function1 onStats;
    /** Called when a recording hands the microphone back: true when that kept recording had no sound. */
    public Function1 onFirstFrame;
    public Function1 onZoom;
    public Function0 onCrash;
    public final AudioHooks audioHooks = new AudioHooks();

    /** The checked graph being drawn. */
    public volatile NodeGraph currentGraph;
    /** Set by setGraph, checked and put in place by the next frame. */
    public volatile EffectGraph pendingGraph;
    /** The graph last put in place. */
    public volatile EffectGraph lastGraph;
    /** Set when a node's params changed in place (from the editor). */
    public final AtomicBoolean dirty = new AtomicBoolean();
    /** Ids of CHOPs whose state is forgotten before the next frame. */
    public final ConcurrentLinkedQueue<String> pendingNodeIds = new ConcurrentLinkedQueue<>();
    /** When set, the graph's clock stands at this many seconds. */
    public volatile Float fixedTime;
    public volatile boolean captureRequested;
    public volatile boolean previewCaptureRequested;
    public volatile boolean thumbCaptureRequested;
    public volatile boolean recordHeld;
    public volatile boolean stopRequested;
    /** True while the camera is being started. */
    public volatile boolean starting;
    public volatile VideoRecorder recorder;
    /** The movie-file nodes' textures. */
    public final TextureRegistry textureRegistry = new TextureRegistry();
    /** Where the output is placed in the view. */
    public volatile IntRect layout = new IntRect(0, 0, 1, 1);
    /** The size of the source frame, which is the size every node draws at. */
    public volatile int sourceWidth = 1;
    public volatile int sourceHeight = 1;
    /** Draws an external (camera or media) texture; its uniforms are in uniforms. */
    public int cameraProgram;
    public UniformCache uniforms;
    public volatile float stabScaleX = 1.0f;
    public volatile float stabScaleY = 1.0f;
    public volatile SurfaceTexture mediaTexture;
    public volatile long pausedAtNanos;
    public volatile boolean playersPaused;
    public volatile boolean editorMode;
    public volatile boolean mediaShown;
    public volatile boolean wantsMicrophone;
    /**
     * The camera panel's settings: picked media fitted whole into the frame instead of filling it,
     * turned by fileTurn quarter turns; filePreset > 0 is the frame's width/height ratio (0 keeps
     * the camera's).
     */
    public volatile boolean fitFile;
    public volatile int fileTurn;
    public volatile float filePreset;
    public volatile int previewWidth;
    public volatile int previewHeight;
    public volatile int displayRotation;
    /** The camera zoom the camera frame is drawn at (1 = the whole frame). */
    public volatile float zoom = 1.0f;
    public volatile Object activeRecording;
    public volatile boolean recording;
    /** Microphone level and bands, written by the level listener. */
    public volatile float timeScale;
    public volatile float[] transformMatrix = new float[0];

    /** Run on the GL thread before the next frame. */
    public final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    /** Restarts the graph's clock and forgets every CHOP's state. */
    public final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            startNanos = 0L;
            NodeGraph g = currentGraph;
            if (g != null) {
                for (Object node : g.nodes) {
                    ((NodeDescriptor) node).cache.clear();
                }
            }
        }
    };

    /**
     * The builder thread and the slow-build reporter that BuilderCallbacks hands shader builds to;
     * none is set while the programs are built on the GL thread.
     */
    public volatile GlContext liveStats;
    public volatile ShaderBuildReporter compileTimer;
    /** Frames put on the screen since the renderer was made. */
    public volatile long frameCount;
    /** Camera buffers latched since the renderer was made (a new timestamp is a new buffer). */
    public volatile long bufferCount;
    private long lastBufferStamp;
    /** Set while a cover shot is in flight; the task that ends the shot clears it. */
    public final AtomicBoolean busy = new AtomicBoolean();
    /**
     * Editor card framing written by EditorLauncher: the page's card (cacheB) and the WebView
     * (cacheC) as fractions of this view, with the flags and save counts its close reads.
     */
    public volatile app.actions.ShareRect cacheB;
    public volatile app.actions.ShareRect cacheC;
    public final AtomicBoolean hasRenderedB = new AtomicBoolean();
    public volatile boolean clearReason;
    public volatile boolean hasEffect;
    public volatile boolean passThrough;
    public volatile boolean saveEnabled;
    public volatile boolean saveDirty;
    public volatile int pendingSaves;
    /**
     * Flags the shared task classes set on the renderer: a recording without audio, the effect
     * preview switched off for a cover shot with the crop read on the next frame, a failed
     * recording's report being sent, and frames held during a page transition.
     */
    public volatile boolean audioMuted;
    public volatile boolean bypass;
    public volatile Object activeEffect;
    public volatile app.actions.ShareRect pendingCoverRect;
    public volatile boolean reportingEnabled;
    public volatile boolean frozen;
    /** Set while a dropped effect must leave the carousel's selection as it is. */
    public volatile boolean keepSelection;
    /**
     * Read by the screen transition and the photo-turn frame callback: whether frames are held,
     * the picture's place in the GL view, and the read-back/present counters they compare.
     */
    public volatile boolean paused2;
    public volatile app.render.PictureState frameSource;
    public volatile int pendingReads;
    public volatile boolean frameDropped;
    public volatile int lastPresentedIndex;
    public volatile int drawState;
    /** Frame timing counters; the web bridge counts canvas gestures in it. */
    public final app.render.FrameStats stats = new app.render.FrameStats();
    /** Why recorded take files were dropped (CaptureTask), newest first. */
    public final app.gallery.ContributionSet contributionSet = new app.gallery.ContributionSet(2);

    private long startNanos;
    private volatile long lastNanos;
    private int viewWidth;
    private int viewHeight;

    public VisionRenderer(Function1 onEvent) {
        this.onEvent = onEvent;
        textureRegistry.textureListener = new TextureListener() {
            @Override
            public void onSurfaceAvailable(String nodeId, SurfaceTexture texture) {
                if (audioHooks.onStart != null) {
                    ((Function2) audioHooks.onStart).invoke(nodeId, texture);
                }
            }
        };
    }

    /**
     * The graph is checked and put in place by the next frame, on the GL thread. The microphone is
     * wanted while the graph holds an Audio In node; updateMicrophone, which follows, reads it.
     */
    public final void setGraph(EffectGraph def) {
        boolean audio = false;
        for (Object node : def.nodes) {
            audio |= ((NodeSpec) node).type.equals("chop:audio");
        }
        this.wantsMicrophone = audio;
        this.pendingGraph = def;
    }

    /** The size of a movie-file node's picture or video. */
    public final void setTextureSize(String nodeId, int width, int height) {
        PreviewSurface surface = (PreviewSurface) textureRegistry.textures.get(nodeId);
        if (surface != null) {
            surface.width = width;
            surface.height = height;
        }
    }

    public final boolean isRecording() {
        return recording;
    }

    /** Frames are being drawn: the last one came less than a second ago. */
    public final boolean isEngineRunning() {
        long last = lastNanos;
        return last != 0L && System.nanoTime() - last < 1_000_000_000L;
    }

    /** Takes the pending save: the dirty flag and the pending count are cleared. */
    public final void save() {
        saveDirty = false;
        pendingSaves = 0;
    }

    public final boolean isBusy() {
        return busy.get();
    }

    /** The camera is on the screen, not a picked image or video. */
    public final boolean isCameraVisible() {
        return !mediaShown;
    }

    /** For the device report: frames drawn, the source and view sizes, and whether it records. */
    public final org.json.JSONObject perfReport() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("frames", frameCount);
        json.put("source", sourceWidth + "x" + sourceHeight);
        json.put("view", viewWidth + "x" + viewHeight);
        json.put("recording", recording);
        return json;
    }

    /** Width over height of the source frame, which every node draws at. */
    public final float aspectRatio() {
        return sourceWidth / (float) sourceHeight;
    }

    /** The size a recording is made at: the source frame's. */
    public final kotlin.Pair getVideoSize() {
        return new kotlin.Pair(sourceWidth, sourceHeight);
    }

    /** The graph's clock restarts and every CHOP's state is forgotten before the next frame. */
    public final void requestReset() {
        pendingTasks.add(resetTask);
    }

    /** After a file setting changed (fitFile, fileTurn): nothing here caches them, so there is nothing to redo. */
    public final void refresh() {
    }

    /** The size of a movie-file node's video. */
    public final void setClipSize(String nodeId, int width, int height) {
        setTextureSize(nodeId, width, height);
    }

    /** The size of a movie-file node's picture. */
    public final void setPictureSize(String nodeId, int width, int height) {
        setTextureSize(nodeId, width, height);
    }

    /** The recording ends on the GL thread; discard deletes its file. */
    public final void stopTake(boolean discard) {
        pendingTasks.add(new Runnable() {
            @Override
            public void run() {
                stopRecording(discard);
            }
        });
    }

    /**
     * On the GL thread: a recorder of the output at the source size starts into file, unless the
     * shutter was let go (recordHeld) or one is already running. A failed start discards the file.
     */
    public final void startRecording(File file, boolean withAudio) {
        if (!recordHeld || recorder != null) {
            return;
        }
        VideoRecorder rec = new VideoRecorder(file, sourceWidth, sourceHeight, withAudio, System.nanoTime());
        recorder = rec;
        recording = true;
        try {
            rec.prepareEncoders();
        } catch (Exception e) {
            Log.e("QualaZa", "recording failed to start", e);
            stopRecording(true);
            if (onCrash != null) {
                onCrash.invoke();
            }
        }
    }

    /**
     * On the GL thread: the audio thread ends, the video encoder is drained to its end of stream,
     * everything is released and the file goes to onStats, or is deleted when discard is set.
     */
    public final void stopRecording(boolean discard) {
        VideoRecorder rec = recorder;
        recorder = null;
        recording = false;
        stopRequested = false;
        if (rec == null) {
            return;
        }
        AudioEncoder audio = rec.audioEncoder;
        if (audio != null) {
            audio.running = false;
            try {
                audio.encoderThread.join();
            } catch (InterruptedException ignored) {
            }
            audio.release();
        }
        try {
            if (rec.encoderReady) {
                rec.drainEncoder(true);
            }
        } catch (RuntimeException e) {
            Log.w("QualaZa", "video drain: " + e.getMessage());
        }
        try {
            if (rec.videoCodec != null) {
                rec.videoCodec.stop();
                rec.videoCodec.release();
            }
        } catch (RuntimeException ignored) {
        }
        boolean unfinished = false;
        try {
            if (rec.muxer != null) {
                if (rec.muxerStarted) {
                    rec.muxer.stop();
                }
                rec.muxer.release();
            }
        } catch (RuntimeException e) {
            // A file the muxer could not finish does not play: it is deleted, so onStats reports
            // the take as empty.
            Log.w("QualaZa", "muxer stop: " + e.getMessage());
            rec.outFile.delete();
            unfinished = true;
        }
        if (!rec.eglSurface.equals(EGL14.EGL_NO_SURFACE)) {
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), rec.eglSurface);
        }
        if (rec.inputSurface != null) {
            rec.inputSurface.release();
        }
        if (discard) {
            rec.outFile.delete();
        } else if (onStats != null) {
            onStats.invoke(rec.outFile);
        }
        // The microphone is handed back; the flag tells of a kept recording that had no sound.
        if (onFirstFrame != null) {
            onFirstFrame.invoke(!discard && !unfinished && (rec.audioEncoder == null || rec.audioMissing));
        }
    }

    /** Draws the output texture into the recorder's surface, stamped with the time since its start. */
    private void recordFrame(VideoRecorder rec, int texture) {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        rec.drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        rec.readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGL14.eglMakeCurrent(display, rec.eglSurface, rec.eglSurface, context);
        GLES20.glViewport(0, 0, rec.width, rec.height);
        copy(texture, 0.0f, 0.0f);
        long pts = System.nanoTime() - rec.startTime;
        EGLExt.eglPresentationTimeANDROID(display, rec.eglSurface, pts);
        rec.lastVideoPts = pts;
        EGL14.eglSwapBuffers(display, rec.eglSurface);
        EGL14.eglMakeCurrent(display, rec.drawSurface, rec.readSurface, context);
        rec.drainEncoder(false);
        // The muxer may still wait on the audio format; it is asked again each frame.
        synchronized (rec) {
            rec.startMuxerIfReady();
        }
    }

    /**
     * The camera is drawn again. The media texture stays for the next pick: only onSurfaceCreated
     * makes one, and the GL context is kept over a pause.
     */
    public final void clearMedia() {
        this.mediaShown = false;
    }

    /**
     * Builds the checked graph: one node per spec with the params its definition declares (a
     * stored value that is not finite or is out of bounds falls back to the default; values under
     * undeclared names are dropped), inputs stripped of their "@n" output index, which goes to
     * outputs, and the model its effect names (filterTitle) as description. Nodes are put in input
     * order; inputs naming no node are left out of the order. The displayed node is the requested
     * output when it is a TOP, else the last TOP.
     */
    public static NodeGraph compile(EffectGraph def) {
        LinkedHashMap<String, NodeDescriptor> byId = new LinkedHashMap<>();
        for (Object item : def.nodes) {
            NodeSpec spec = (NodeSpec) item;
            String family = spec.type.startsWith("chop:") ? "chop" : "top";
            String typeId = spec.type.startsWith("chop:") ? spec.type.substring(5)
                : spec.type.startsWith("top:") ? spec.type.substring(4) : spec.type;
            PlaybackOptions effect = family.equals("top") ? (PlaybackOptions) EffectRegistry.effectsByName.get(typeId) : null;
            ChopDef chop = family.equals("chop") ? (ChopDef) EffectRegistry.chopsByName.get(typeId) : null;
            List declared = effect != null ? effect.items : chop != null ? chop.params : new ArrayList();
            HashMap<String, Float> params = new HashMap<>();
            for (Object p : declared) {
                FloatParam param = (FloatParam) p;
                Float stored = (Float) spec.params.get(param.name);
                boolean usable = stored != null && Math.abs(stored) <= Float.MAX_VALUE && Math.abs(stored) <= 1000000.0f;
                params.put(param.name, usable ? stored : param.defaultValue);
            }
            ArrayList<String> inputIds = new ArrayList<>();
            ArrayList<Integer> outputs = new ArrayList<>();
            for (Object in : spec.inputs) {
                String ref = (String) in;
                int at = ref.indexOf('@');
                inputIds.add(at > 0 ? ref.substring(0, at) : ref);
                int index = 0;
                if (at > 0) {
                    try {
                        index = Integer.parseInt(ref.substring(at + 1));
                    } catch (NumberFormatException e) {
                        index = 1;
                    }
                }
                outputs.add(index);
            }
            LinkedHashMap texts = new LinkedHashMap();
            if (effect != null) {
                for (Object e : effect.hints) {
                    ItemEntry slot = (ItemEntry) e;
                    String text = (String) spec.texts.get(slot.key);
                    texts.put(slot.key, text != null ? text : slot.value);
                }
            }
            byId.put(spec.id, new NodeDescriptor(spec.id, typeId, family, inputIds, outputs, params, spec.bindings,
                effect != null && effect.enabled, 0, false, false, 0, 0, false, false, false, false,
                spec.caption != null ? spec.caption : "", false, new ArrayList(), false, false, false,
                effect != null ? effect.filterTitle : "", false, texts));
            byId.get(spec.id).collapsed = typeId.equals("camera");
        }
        ArrayList<NodeDescriptor> ordered = new ArrayList<>();
        HashSet<String> visited = new HashSet<>();
        for (String id : byId.keySet()) {
            visit(byId, visited, ordered, id);
        }
        ArrayList<NodeDescriptor> chops = new ArrayList<>();
        ArrayList<NodeDescriptor> tops = new ArrayList<>();
        for (NodeDescriptor node : ordered) {
            node.index = (node.family.equals("chop") ? chops : tops).size();
            (node.family.equals("chop") ? chops : tops).add(node);
        }
        NodeDescriptor requested = byId.get(def.output);
        String outputId = requested != null && requested.family.equals("top") ? requested.id
            : tops.isEmpty() ? "" : tops.get(tops.size() - 1).id;
        return new NodeGraph(ordered, chops, tops, new HashMap<>(byId), outputId);
    }

    // Depth first: a node is placed after its inputs; a cycle is cut where it closes.
    private static void visit(Map<String, NodeDescriptor> byId, HashSet<String> visited, ArrayList<NodeDescriptor> out, String id) {
        NodeDescriptor node = byId.get(id);
        if (node == null || !visited.add(id)) {
            return;
        }
        for (String input : node.inputIds) {
            visit(byId, visited, out, input);
        }
        for (Object b : node.bindings.values()) {
            LabelStyle binding = (LabelStyle) b;
            visit(byId, visited, out, binding.fontFamily);
            if (binding.text != null) {
                visit(byId, visited, out, binding.text);
            }
        }
        out.add(node);
    }

    /**
     * A node's param for this frame: the stored value, or, when a CHOP is bound to it, that
     * CHOP's channel times the binding's multiplier.
     */
    public static float evalParam(NodeGraph g, NodeDescriptor node, String name) {
        LabelStyle binding = (LabelStyle) node.bindings.get(name);
        if (binding != null && binding.fontFamily.length() != 0) {
            NodeDescriptor chop = (NodeDescriptor) g.index.get(binding.fontFamily);
            if (chop != null) {
                float[] values = chop.sizes;
                int channel = Math.max(0, Math.min(binding.color, values.length - 1));
                return values.length == 0 ? 0.0f : values[channel] * binding.size;
            }
        }
        Float value = (Float) node.params.get(name);
        return value != null ? value : 0.0f;
    }

    /** Evaluates every CHOP of the graph, in input order, for the frame; each keeps its values in sizes. */
    public static void evaluateChops(NodeGraph g, FrameContext frame) {
        for (Object item : g.nodes) {
            NodeDescriptor node = (NodeDescriptor) item;
            ChopDef def = (ChopDef) EffectRegistry.chopsByName.get(node.type);
            if (def == null) {
                continue;
            }
            HashMap<String, Float> params = new HashMap<>();
            for (Object key : node.params.keySet()) {
                params.put((String) key, evalParam(g, node, (String) key));
            }
            ArrayList<float[]> inputs = new ArrayList<>();
            for (String id : node.inputIds) {
                NodeDescriptor source = (NodeDescriptor) g.index.get(id);
                if (source != null && source.family.equals("chop")) {
                    inputs.add(source.sizes);
                }
            }
            Object result = def.function.invoke(params, node.cache, inputs, frame);
            float[] values = (float[]) result;
            node.sizes = values.length == 0 ? new float[]{0.0f} : values;
        }
    }

    /** Forgets the state of the CHOPs whose ids were queued through pendingNodeIds. */
    private void resetPendingNodes(NodeGraph g) {
        String id;
        while ((id = pendingNodeIds.poll()) != null) {
            NodeDescriptor node = g != null ? (NodeDescriptor) g.index.get(id) : null;
            if (node != null) {
                node.cache.clear();
            }
        }
    }

    /**
     * The helpers every effect body may call: straight and premultiplied colour, luma, HSV, hashes,
     * value noise and its fractal sum. texStack and u_lut are declared only for bodies that use them.
     */
    static final String PRELUDE =
            "vec4 unpremul(vec4 c) { return c.a > 0.0 ? vec4(c.rgb / c.a, c.a) : vec4(0.0); }\n"
            + "vec4 premul(vec3 c, float a) { return vec4(c * a, a); }\n"
            + "vec3 straight(vec4 c) { return unpremul(c).rgb; }\n"
            + "float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "float lumaOf(vec4 c) { return luma(straight(c)); }\n"
            + "vec3 rgb2hsv(vec3 c) {\n"
            + "  vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n"
            + "  vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));\n"
            + "  vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));\n"
            + "  float d = q.x - min(q.w, q.y);\n"
            + "  float e = 1.0e-10;\n"
            + "  return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n"
            + "}\n"
            + "vec3 hsv2rgb(vec3 c) {\n"
            + "  vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);\n"
            + "  return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);\n"
            + "}\n"
            + "float hash21(vec2 p) { vec3 q = fract(vec3(p.xyx) * 0.1031); q += dot(q, q.yzx + 33.33); return fract((q.x + q.y) * q.z); }\n"
            + "float hash31(vec3 p) { p = fract(p * 0.1031); p += dot(p, p.zyx + 31.32); return fract((p.x + p.y) * p.z); }\n"
            + "float vnoise(vec2 p) {\n"
            + "  vec2 i = floor(p), f = fract(p);\n"
            + "  vec2 u = f * f * (3.0 - 2.0 * f);\n"
            + "  return mix(mix(hash21(i), hash21(i + vec2(1.0, 0.0)), u.x),\n"
            + "             mix(hash21(i + vec2(0.0, 1.0)), hash21(i + vec2(1.0, 1.0)), u.x), u.y);\n"
            + "}\n"
            + "float vnoise3(vec3 p) {\n"
            + "  vec3 i = floor(p), f = fract(p);\n"
            + "  vec3 u = f * f * (3.0 - 2.0 * f);\n"
            + "  float a = mix(mix(hash31(i), hash31(i + vec3(1, 0, 0)), u.x), mix(hash31(i + vec3(0, 1, 0)), hash31(i + vec3(1, 1, 0)), u.x), u.y);\n"
            + "  float b = mix(mix(hash31(i + vec3(0, 0, 1)), hash31(i + vec3(1, 0, 1)), u.x), mix(hash31(i + vec3(0, 1, 1)), hash31(i + vec3(1, 1, 1)), u.x), u.y);\n"
            + "  return mix(a, b, u.z);\n"
            + "}\n"
            // Type 0 smooth value noise, 1 ridged, 2 billow, 3 cells, 4 blocks, 5 white noise.
            + "float noiseOf(vec3 p, int type) {\n"
            + "  if (type == 1) return 1.0 - abs(vnoise3(p) * 2.0 - 1.0);\n"
            + "  if (type == 2) return abs(vnoise3(p) * 2.0 - 1.0);\n"
            + "  if (type == 3) {\n"
            + "    vec3 i = floor(p), f = fract(p); float d = 1.0;\n"
            + "    for (int z = -1; z <= 1; z++) for (int y = -1; y <= 1; y++) for (int x = -1; x <= 1; x++) {\n"
            + "      vec3 o = vec3(x, y, z);\n"
            + "      vec3 c = o + vec3(hash31(i + o), hash31(i + o + 17.0), hash31(i + o + 43.0)) - f;\n"
            + "      d = min(d, dot(c, c));\n"
            + "    }\n"
            + "    return clamp(sqrt(d), 0.0, 1.0);\n"
            + "  }\n"
            + "  if (type == 4) return hash31(floor(p));\n"
            + "  if (type == 5) return hash31(p * 1000.0);\n"
            + "  return vnoise3(p);\n"
            + "}\n"
            // Up to 8 harmonics; each is spread times the frequency and gain times the amplitude.
            + "float fbm3t(vec3 p, float harmonics, float spread, float gain, int type) {\n"
            + "  float sum = noiseOf(p, type), amp = 1.0, total = 1.0;\n"
            + "  for (int i = 1; i <= 8; i++) {\n"
            + "    if (float(i) > harmonics) break;\n"
            + "    p *= spread; amp *= gain;\n"
            + "    sum += noiseOf(p, type) * amp; total += amp;\n"
            + "  }\n"
            + "  return sum / total;\n"
            + "}\n";

    /**
     * Builds an effect's shader: the prelude, u_tex0..2 (its inputs), u_res, u_time and a uniform u_
     * plus the id of each param, then the effect's body as main. The body is the effect's label.
     */
    public static UniformCache buildShader(PlaybackOptions effect) {
        String body = effect.label;
        StringBuilder src = new StringBuilder("#version 300 es\nprecision highp float;\nprecision highp int;\n");
        src.append("in vec2 v_uv;\nout vec4 fragColor;\n");
        src.append("uniform sampler2D u_tex0;\nuniform sampler2D u_tex1;\nuniform sampler2D u_tex2;\n");
        src.append("uniform vec2 u_res;\nuniform float u_time;\n");
        for (Object p : effect.items) {
            src.append("uniform float u_").append(((FloatParam) p).name).append(";\n");
        }
        if (body.contains("u_lut")) {
            src.append("uniform sampler2D u_lut;\n");
        }
        src.append(PRELUDE);
        if (body.contains("texStack")) {
            src.append("uniform highp sampler2DArray u_stack;\n");
            src.append("vec4 texStack(vec2 uv, float i) { return texture(u_stack, vec3(uv, i)); }\n");
        }
        src.append("void main() {\n").append(body).append("\n}\n");
        return new UniformCache(GlUtil.loadOrBuildProgram(src.toString(), effect.name));
    }

    // Draws an external texture (camera, media, movie file) with its SurfaceTexture transform;
    // u_zoom crops around the centre, u_scale is the part of the picture across the frame (under 1
    // crops, over 1 leaves black bars) and u_turn turns it by quarter turns.
    private static final String EXTERNAL_FS = "#version 300 es\n#extension GL_OES_EGL_image_external_essl3 : require\n"
            + "precision highp float;\nin vec2 v_uv;\nout vec4 fragColor;\n"
            + "uniform samplerExternalOES u_tex;\nuniform mat4 u_st;\nuniform float u_zoom;\nuniform vec2 u_scale;\nuniform int u_turn;\n"
            + "void main() {\n  vec2 p = (v_uv - 0.5) * u_scale / max(u_zoom, 1.0);\n"
            + "  for (int i = 0; i < 3; i++) { if (i < u_turn) p = vec2(p.y, -p.x); }\n  vec2 uv = p + 0.5;\n"
            + "  if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) { fragColor = vec4(0.0, 0.0, 0.0, 1.0); return; }\n"
            + "  fragColor = texture(u_tex, (u_st * vec4(uv, 0.0, 1.0)).xy);\n}\n";

    // Copies a node's texture, shifted by u_offset.
    private static final String COPY_FS = "#version 300 es\nprecision highp float;\nin vec2 v_uv;\nout vec4 fragColor;\n"
            + "uniform sampler2D u_tex;\nuniform vec2 u_offset;\n"
            + "void main() {\n  fragColor = texture(u_tex, v_uv + u_offset);\n}\n";

    private int quadBuffer;
    private int cameraTextureId;
    private int mediaTextureId;
    private SurfaceTexture cameraSurface;
    private UniformCache copyProgram;
    private final float[] cameraMatrix = new float[16];
    private final float[] mediaMatrix = new float[16];
    /**
     * The camera's frame size, kept while picked media is shown (previewWidth and previewHeight are
     * then the media's), and the picked media's size once turned by fileTurn.
     */
    private int cameraWidth;
    private int cameraHeight;
    private int mediaWidth = 1;
    private int mediaHeight = 1;
    private final HashMap<String, UniformCache> programs = new HashMap<>();
    /** Per TOP id: {texture, framebuffer, width, height}. */
    private final HashMap<String, int[]> targets = new HashMap<>();
    /** Per model node id: its mask texture, and the Vision result it was last filled from. */
    private final HashMap<String, int[]> masks = new HashMap<>();
    private final HashMap<String, Clip> maskSources = new HashMap<>();
    /** {texture, framebuffer, width, height} a model's frame is drawn into and read back from. */
    private int[] visionTarget;
    private Bitmap maskBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Frees every TOP's texture and framebuffer (GL thread); the next frame makes them again. */
    public final void releaseTargets() {
        for (int[] target : targets.values()) {
            GLES20.glDeleteTextures(1, target, 0);
            GLES20.glDeleteFramebuffers(1, target, 1);
        }
        targets.clear();
        for (int[] mask : masks.values()) {
            GLES20.glDeleteTextures(1, mask, 0);
        }
        masks.clear();
        maskSources.clear();
    }

    /** Binds the full-screen triangle to attribute 0. */
    public final void bindQuad() {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, quadBuffer);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
    }

    /**
     * Draws the texture into the bound framebuffer over width x height, shifted by the offsets;
     * bits 8 and 16 of mask leave the offsets at 0.
     */
    public static void drawNode(VisionRenderer r, int texture, int width, int height, float offsetX, float offsetY, int mask) {
        GLES20.glViewport(0, 0, width, height);
        r.copy(texture, (mask & 8) != 0 ? 0.0f : offsetX, (mask & 16) != 0 ? 0.0f : offsetY);
    }

    private void copy(int texture, float offsetX, float offsetY) {
        GLES20.glUseProgram(copyProgram.program);
        bindQuad();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(copyProgram.uniformLocation("u_tex"), 0);
        GLES20.glUniform2f(copyProgram.uniformLocation("u_offset"), offsetX, offsetY);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        programs.clear();
        targets.clear();
        masks.clear();
        maskSources.clear();
        visionTarget = null;
        quadBuffer = GlUtil.createFullscreenTriangle();
        cameraProgram = GlUtil.loadOrBuildProgram(EXTERNAL_FS, "camera");
        uniforms = new UniformCache(cameraProgram);
        copyProgram = new UniformCache(GlUtil.loadOrBuildProgram(COPY_FS, "copy"));
        if (cameraSurface != null) {
            cameraSurface.release();
        }
        SurfaceTexture oldMedia = mediaTexture;
        if (oldMedia != null) {
            oldMedia.release();
        }
        cameraTextureId = GlUtil.createOesTexture();
        cameraSurface = new SurfaceTexture(cameraTextureId);
        onEvent.invoke(cameraSurface);
        mediaTextureId = GlUtil.createOesTexture();
        SurfaceTexture media = new SurfaceTexture(mediaTextureId);
        mediaTexture = media;
        if (onFrame != null) {
            onFrame.invoke(media);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            Runnable task;
            while ((task = pendingTasks.poll()) != null) {
                task.run();
            }
            if (stopRequested && recorder != null) {
                stopRecording(false);
            }
            EffectGraph next = pendingGraph;
            if (next != null) {
                pendingGraph = null;
                currentGraph = compile(next);
                lastGraph = next;
                textureRegistry.activityAction = (MainActivityAction) audioHooks.onStop;
                textureRegistry.sync(next);
            }
            NodeGraph g = currentGraph;
            resetPendingNodes(g);
            long now = System.nanoTime();
            if (startNanos == 0L) {
                startNanos = now;
                lastNanos = now;
            }
            Float fixed = fixedTime;
            float time = fixed != null ? fixed : (now - startNanos) / 1.0E9f;
            float dt = (now - lastNanos) / 1.0E9f;
            lastNanos = now;
            cameraSurface.updateTexImage();
            if (cameraSurface.getTimestamp() != lastBufferStamp) {
                lastBufferStamp = cameraSurface.getTimestamp();
                bufferCount++;
            }
            cameraSurface.getTransformMatrix(cameraMatrix);
            SurfaceTexture media = mediaTexture;
            if (mediaShown && media != null) {
                media.updateTexImage();
                media.getTransformMatrix(mediaMatrix);
            }
            for (Object entry : textureRegistry.textures.values()) {
                PreviewSurface surface = (PreviewSurface) entry;
                surface.surfaceTexture.updateTexImage();
                surface.surfaceTexture.getTransformMatrix(surface.transformMatrix);
            }
            // The frame is the camera's (or, before any, the picked media's), cut to filePreset's
            // width/height ratio when that is set.
            boolean turned = (fileTurn & 1) != 0;
            mediaWidth = Math.max(1, turned ? previewHeight : previewWidth);
            mediaHeight = Math.max(1, turned ? previewWidth : previewHeight);
            if (!mediaShown) {
                cameraWidth = Math.max(1, previewWidth);
                cameraHeight = Math.max(1, previewHeight);
            }
            int frameWidth = cameraWidth > 0 ? cameraWidth : mediaWidth;
            int frameHeight = cameraWidth > 0 ? cameraHeight : mediaHeight;
            float ratio = filePreset;
            if (ratio > 0.0f) {
                if (frameWidth > frameHeight * ratio) {
                    frameWidth = Math.round(frameHeight * ratio);
                } else {
                    frameHeight = Math.round(frameWidth / ratio);
                }
            }
            sourceWidth = Math.max(1, frameWidth);
            sourceHeight = Math.max(1, frameHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (g == null) {
                return;
            }
            dirty.set(false);
            evaluateChops(g, new FrameContext(time, dt, timeScale, transformMatrix));
            for (Object item : g.outputs) {
                drawTop(g, (NodeDescriptor) item, time);
            }
            int[] out = targets.get(g.outputId);
            if (out == null) {
                return;
            }
            // The output keeps its aspect and is centred in the view.
            float scale = Math.min(viewWidth / (float) sourceWidth, viewHeight / (float) sourceHeight);
            int w = Math.round(sourceWidth * scale);
            int h = Math.round(sourceHeight * scale);
            layout = new IntRect((viewWidth - w) / 2, (viewHeight - h) / 2, w, h);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glViewport(layout.left, layout.top, w, h);
            copy(out[0], 0.0f, 0.0f);
            frameCount++;
            VideoRecorder rec = recorder;
            if (rec != null && rec.encoderReady) {
                recordFrame(rec, out[0]);
            }
            if (captureRequested) {
                captureRequested = false;
                readBack(out, onPhoto);
            }
            if (previewCaptureRequested) {
                previewCaptureRequested = false;
                readBack(out, onVideoSaved);
            }
            if (thumbCaptureRequested) {
                thumbCaptureRequested = false;
                readBack(out, onError);
            }
        } catch (RuntimeException e) {
            Log.e("QualaZa", "frame failed", e);
            if (onCrash != null) {
                onCrash.invoke();
            }
        }
    }

    /** Hands the output's pixels (RGBA, bottom row first) to the callback. */
    private void readBack(int[] target, Function3 callback) {
        if (callback == null) {
            return;
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(target[2] * target[3] * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[1]);
        GLES20.glReadPixels(0, 0, target[2], target[3], GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        pixels.rewind();
        callback.invoke(target[2], target[3], pixels);
    }

    /** The node's framebuffer at the source size, made or remade when that size changes. */
    private int[] targetOf(String id) {
        int[] target = targets.get(id);
        if (target == null || target[2] != sourceWidth || target[3] != sourceHeight) {
            if (target != null) {
                GLES20.glDeleteTextures(1, target, 0);
                GLES20.glDeleteFramebuffers(1, target, 1);
            }
            int[] made = GlUtil.createColorTarget(sourceWidth, sourceHeight);
            target = new int[]{made[0], made[1], sourceWidth, sourceHeight};
            targets.put(id, target);
        }
        return target;
    }

    /** The texture of the node's nth input, or 0 when it has none. */
    private int inputTexture(NodeDescriptor node, int n) {
        if (n >= node.inputIds.size()) {
            return 0;
        }
        int[] target = targets.get(node.inputIds.get(n));
        return target != null ? target[0] : 0;
    }

    private void drawExternal(int texture, float[] matrix, float zoom) {
        drawExternal(texture, matrix, zoom, 1.0f, 1.0f, 0);
    }

    /**
     * Draws a width x height picture over the frame, turned by turn quarter turns: it fills the
     * frame (cut at the long sides) or, with fit, shows whole between black bars.
     */
    private void drawPicture(int texture, float[] matrix, float zoom, int width, int height, boolean fit, int turn) {
        float r = (width / (float) height) / (sourceWidth / (float) sourceHeight);
        float scaleX = fit ? Math.max(1.0f, 1.0f / r) : Math.min(1.0f, 1.0f / r);
        float scaleY = fit ? Math.max(1.0f, r) : Math.min(1.0f, r);
        drawExternal(texture, matrix, zoom, scaleX, scaleY, turn);
    }

    private void drawExternal(int texture, float[] matrix, float zoom, float scaleX, float scaleY, int turn) {
        GLES20.glUseProgram(cameraProgram);
        bindQuad();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniform1i(uniforms.uniformLocation("u_tex"), 0);
        GLES20.glUniformMatrix4fv(uniforms.uniformLocation("u_st"), 1, false, matrix, 0);
        GLES20.glUniform1f(uniforms.uniformLocation("u_zoom"), zoom);
        GLES20.glUniform2f(uniforms.uniformLocation("u_scale"), scaleX, scaleY);
        GLES20.glUniform1i(uniforms.uniformLocation("u_turn"), turn & 3);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
    }

    /**
     * Draws one TOP into its framebuffer: the camera node shows the camera (or the media frame while
     * one is shown), a movie-file node its texture, an effect with a body runs its shader; a switch
     * passes the input its index picks and the other bodiless operators pass their first input.
     * An effect that names a model gets the model's mask in place of its second input.
     */
    private void drawTop(NodeGraph g, NodeDescriptor node, float time) {
        String model = modelOf(g, node);
        int mask = model.length() == 0 ? 0 : visionMask(g, node, model);
        int[] target = targetOf(node.id);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[1]);
        GLES20.glViewport(0, 0, target[2], target[3]);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        PreviewSurface movie = (PreviewSurface) textureRegistry.textures.get(node.id);
        if (movie != null) {
            drawExternal(movie.textureId, movie.transformMatrix, 1.0f);
            return;
        }
        if (node.type.equals("camera")) {
            if (mediaShown) {
                drawPicture(mediaTextureId, mediaMatrix, 1.0f, mediaWidth, mediaHeight, fitFile, fileTurn);
            } else {
                drawPicture(cameraTextureId, cameraMatrix, zoom, cameraWidth, cameraHeight, false, 0);
            }
            return;
        }
        PlaybackOptions effect = (PlaybackOptions) EffectRegistry.effectsByName.get(node.type);
        if (effect == null || effect.label.length() == 0) {
            int n = node.type.equals("switch") ? (int) (evalParam(g, node, "index") + 0.5f) : 0;
            int input = inputTexture(node, Math.max(0, Math.min(n, node.inputIds.size() - 1)));
            if (input != 0) {
                drawNode(this, input, target[2], target[3], 0.0f, 0.0f, 24);
            }
            return;
        }
        UniformCache shader = programs.get(node.type);
        if (shader == null) {
            shader = buildShader(effect);
            programs.put(node.type, shader);
        }
        GLES20.glUseProgram(shader.program);
        bindQuad();
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            // A model's node reads its mask where a second input would be.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, i == 1 && model.length() != 0 ? mask : inputTexture(node, i));
            GLES20.glUniform1i(shader.uniformLocation("u_tex" + i), i);
        }
        // The LUT and the texture stack are not made here; their samplers read units of their own.
        GLES20.glUniform1i(shader.uniformLocation("u_lut"), 3);
        GLES20.glUniform1i(shader.uniformLocation("u_stack"), 4);
        GLES20.glUniform2f(shader.uniformLocation("u_res"), target[2], target[3]);
        GLES20.glUniform1f(shader.uniformLocation("u_time"), time);
        for (Object p : effect.items) {
            String name = ((FloatParam) p).name;
            GLES20.glUniform1f(shader.uniformLocation("u_" + name), evalParam(g, node, name));
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
    }

    /**
     * The model a node asks Vision for: its effect's; a face drawn as a shape of the whole face
     * (draw not 2, region 0) needs only the face box.
     */
    static String modelOf(NodeGraph g, NodeDescriptor node) {
        if (!node.description.equals("face")) {
            return node.description;
        }
        boolean box = Math.round(evalParam(g, node, "draw")) != 2 && Math.round(evalParam(g, node, "region")) == 0;
        return box ? "facebox" : "face";
    }

    /**
     * A model node's part of the frame: Vision is asked for the model (isModelReady fetches and
     * checks a missing one off the GL thread); once it is ready and no frame is in flight, the
     * node's first input is read back at the size the model takes (segment 256x256, depth 224x224,
     * landmarks the frame's aspect within 384/1024 for faces and 256/640 for hands) and handed to
     * Vision.runFrame on Vision's thread. Answers the mask texture filled from the model's last
     * published result, 0 before the first.
     */
    private int visionMask(NodeGraph g, NodeDescriptor node, String model) {
        int input = inputTexture(node, 0);
        if (Vision.INSTANCE.isModelReady(model) && input != 0 && Vision.fetchRunning.compareAndSet(false, true)) {
            int[] size = new int[2];
            if (model.equals("segment") || model.equals("depth")) {
                size[0] = size[1] = model.equals("depth") ? 224 : 256;
            } else {
                boolean face = model.equals("face");
                ShapeUtils.computeSizeBounds(aspectRatio(), face ? 384 : 256, face ? 1024 : 640, size);
            }
            int[] read = visionTarget;
            if (read == null || read[2] != size[0] || read[3] != size[1]) {
                if (read != null) {
                    GLES20.glDeleteTextures(1, read, 0);
                    GLES20.glDeleteFramebuffers(1, read, 1);
                }
                int[] made = GlUtil.createColorTarget(size[0], size[1]);
                read = visionTarget = new int[]{made[0], made[1], size[0], size[1]};
            }
            // The pixels go to another thread, so each frame gets its own buffer (RGBA, bottom row first).
            ByteBuffer pixels = ByteBuffer.allocateDirect(size[0] * size[1] * 4).order(ByteOrder.nativeOrder());
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, read[1]);
            GLES20.glViewport(0, 0, size[0], size[1]);
            copy(input, 0.0f, 0.0f);
            GLES20.glReadPixels(0, 0, size[0], size[1], GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            pixels.rewind();
            Vision.executor.execute(new VisionTaskRunner(Vision.requireContext(), model, pixels, size[0], size[1],
                System.nanoTime() / 1000000L, frameCount, Math.round(evalParam(g, node, "count")), 1.0f, 1.0f));
        }
        Clip clip;
        synchronized (Vision.INSTANCE) {
            clip = (Clip) Vision.results.get(model);
        }
        int[] mask = masks.get(node.id);
        if (clip == null || mask != null && maskSources.get(node.id) == clip) {
            return mask != null ? mask[0] : 0;
        }
        if (mask == null) {
            mask = new int[1];
            GLES20.glGenTextures(1, mask, 0);
            masks.put(node.id, mask);
        }
        maskSources.put(node.id, clip);
        int width;
        int height;
        ByteBuffer bytes;
        if (clip.data != null) {
            // A mask's rows come top first; GL's first row is the bottom one.
            width = clip.width;
            height = clip.height;
            bytes = ByteBuffer.allocateDirect(width * height);
            for (int y = height - 1; y >= 0; y--) {
                bytes.put(clip.data, y * width, width);
            }
        } else {
            Bitmap bitmap = drawLandmarks(g, node, clip.items);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            bytes = ByteBuffer.allocateDirect(bitmap.getRowBytes() * height);
            bitmap.copyPixelsToBuffer(bytes);
        }
        bytes.rewind();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mask[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_R8, width, height, 0, GLES30.GL_RED, GLES20.GL_UNSIGNED_BYTE, bytes);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
        return mask[0];
    }

    /**
     * Draws the first count shapes (x, y pairs, 0..1 from the top left) into an ALPHA_8 mask of the
     * frame's aspect, turned upside down for GL: scaled by size about their centre, filled as a
     * hull, or with draw 1 outlined (a hand's 21 points by its bones), with draw 2 as dots; softness
     * blurs them.
     */
    private Bitmap drawLandmarks(NodeGraph g, NodeDescriptor node, List shapes) {
        int[] size = new int[2];
        ShapeUtils.computeSizeBounds(aspectRatio(), 256, 640, size);
        Bitmap bitmap = maskBitmap;
        if (bitmap == null || bitmap.getWidth() != size[0] || bitmap.getHeight() != size[1]) {
            bitmap = maskBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ALPHA_8);
        }
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1.0f, -1.0f, size[0] / 2.0f, size[1] / 2.0f);
        float minSide = Math.min(size[0], size[1]);
        int draw = Math.round(evalParam(g, node, "draw"));
        float scale = Math.max(0.1f, Math.min(evalParam(g, node, "size"), 4.0f));
        float softness = Math.max(0.0f, Math.min(evalParam(g, node, "softness"), 1.0f));
        int count = Math.max(1, Math.min(Math.round(evalParam(g, node, "count")), 8));
        maskPaint.setColor(-1);
        maskPaint.setStrokeWidth(0.02f * minSide);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setMaskFilter(softness > 0.0f ? new BlurMaskFilter(softness * minSide * 0.06f + 0.5f, BlurMaskFilter.Blur.NORMAL) : null);
        Path dots = new Path();
        for (int n = 0; n < Math.min(count, shapes.size()); n++) {
            float[] shape = (float[]) shapes.get(n);
            int points = shape.length / 2;
            if (points < 2) {
                continue;
            }
            float[] centre = new float[2];
            ShapeUtils.computeCentroid(shape, centre);
            float[] xs = new float[points];
            float[] ys = new float[points];
            for (int i = 0; i < points; i++) {
                xs[i] = ((shape[i * 2] - centre[0]) * scale + centre[0]) * size[0];
                ys[i] = ((shape[i * 2 + 1] - centre[1]) * scale + centre[1]) * size[1];
            }
            if (draw == 2) {
                for (int i = 0; i < points; i++) {
                    dots.addCircle(xs[i], ys[i], 0.012f * minSide * scale, Path.Direction.CW);
                }
                continue;
            }
            maskPaint.setStyle(draw == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
            if (draw == 1 && node.description.equals("hands") && points >= 21) {
                for (int[] bone : ShapeUtils.HAND_CONNECTIONS) {
                    canvas.drawLine(xs[bone[0]], ys[bone[0]], xs[bone[1]], ys[bone[1]], maskPaint);
                }
            } else {
                Path hull = ShapeUtils.convexHull(xs, ys);
                if (hull != null) {
                    canvas.drawPath(hull, maskPaint);
                }
            }
        }
        maskPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(dots, maskPaint);
        return bitmap;
    }
}
