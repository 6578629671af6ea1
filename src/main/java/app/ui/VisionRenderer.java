package app.ui;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The renderer of MainActivity's GLSurfaceView. A graph given to setGraph is checked into a
 * NodeGraph (nodes in input order, CHOPs and TOPs apart); each frame runs the queued tasks,
 * evaluates the CHOPs for the frame's time and hands the frame on to the callbacks.
 */
public final class VisionRenderer implements GLSurfaceView.Renderer {

    /** The audio hooks the activity sets: onStart when recording wants the microphone, onStop after. */
    public static final class AudioHooks {
        public Object onStart;
        public Object onStop;
    }

    public final Function1 onEvent;
    public Function1 onFrame;
    public Function1 onPhoto;
    public Function1 onVideoSaved;
    public Function1 onError;
    public Function1 onStats;
    public Function1 onFirstFrame;
    public Function1 onZoom;
    public Function0 onCrash;
    public final AudioHooks audioHooks = new AudioHooks();

    public volatile NodeGraph graph;
    public volatile SurfaceTexture mediaTexture;
    public volatile long pausedAtNanos;
    public volatile boolean playersPaused;
    public volatile boolean editorMode;
    public volatile boolean mediaShown;
    public volatile boolean wantsMicrophone;
    public volatile boolean fitFile;
    public volatile int fileTurn;
    public volatile float filePreset;
    public volatile int previewWidth;
    public volatile int previewHeight;
    public volatile int displayRotation;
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
            NodeGraph g = graph;
            if (g != null) {
                for (Object node : g.nodes) {
                    ((NodeDescriptor) node).cache.clear();
                }
            }
        }
    };

    private long startNanos;
    private long lastNanos;
    private boolean firstFrameSent;
    private int viewWidth;
    private int viewHeight;

    public VisionRenderer(Function1 onEvent) {
        this.onEvent = onEvent;
    }

    /** Checks the graph and puts it in place; the next frame evaluates it. */
    public final void setGraph(EffectGraph def) {
        this.graph = compile(def);
    }

    public final boolean isRecording() {
        return recording;
    }

    public final void clearMedia() {
        SurfaceTexture texture = this.mediaTexture;
        this.mediaShown = false;
        if (texture != null) {
            pendingTasks.add(new Runnable() {
                @Override
                public void run() {
                    texture.release();
                }
            });
            this.mediaTexture = null;
        }
    }

    /**
     * Builds the checked graph: one node per spec with the params its definition declares (a
     * stored value that is not finite or is out of bounds falls back to the default; values under
     * undeclared names are dropped), inputs stripped of their "@n" output index, which goes to
     * outputs. Nodes are put in input order; inputs naming no node are left out of the order.
     * The displayed node is the requested output when it is a TOP, else the last TOP.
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
                spec.caption != null ? spec.caption : "", false, new ArrayList(), false, false, false, "", false, texts));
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

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        firstFrameSent = false;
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
            long now = System.nanoTime();
            if (startNanos == 0L) {
                startNanos = now;
                lastNanos = now;
            }
            float time = (now - startNanos) / 1.0E9f;
            float dt = (now - lastNanos) / 1.0E9f;
            lastNanos = now;
            NodeGraph g = graph;
            if (g != null) {
                evaluateChops(g, new FrameContext(time, dt, timeScale, transformMatrix));
            }
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (!firstFrameSent && onFirstFrame != null) {
                firstFrameSent = true;
                onFirstFrame.invoke(this);
            }
            if (onFrame != null) {
                onFrame.invoke(this);
            }
        } catch (RuntimeException e) {
            if (onError != null) {
                onError.invoke(e);
            }
        }
    }
}
