/*
 * Builds and caches GL programs and render targets for full-screen passes. loadOrBuildProgram
 * pairs a fixed full-screen vertex shader with the given fragment source. It first tries a driver
 * program binary saved under a hash of app version, build number and both sources. Otherwise it
 * compiles, links and saves the new binary, and every call records its timing in FrameTimings.
 * pickRenderFormat probes float and half-float color formats once per requested bit depth and
 * caches the choice, which createLayerArray uses. Every method issues GL calls, so it needs a
 * current GL context on the calling thread, and the returned GL object ids belong to the caller.
 */
package app.render;

import android.content.SharedPreferences;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;

import app.actions.ProgramBinary;
import app.holder.CameraEvent;
import app.net.AppUtils;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;

import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class GlUtil {
    /**
     * Sets v_uv to a_pos mapped from [-1, 1] to [0, 1], e.g. a_pos (-1, 3) gives v_uv (0, 2). The
     * string is part of every program's cache key, so editing it stops all saved binaries from
     * being matched.
     */
    private static final String FULLSCREEN_VS = "#version 300 es\nin vec2 a_pos;\nout vec2 v_uv;\nvoid main(){\n  v_uv = a_pos * 0.5 + 0.5;\n  gl_Position = vec4(a_pos, 0.0, 1.0);\n}\n";

    public static volatile int maxSamples = 8;
    public static volatile int defaultSamples = 8;
    public static volatile int forcedSamples;
    /**
     * Null until pickRenderFormat first reads the extension string. After that it holds whether
     * GL_OES_texture_float_linear was listed, so the string is parsed only once.
     */
    public static volatile Boolean oesFloatLinear;
    /**
     * Maps a requested bit depth to the chosen (internal format, type) pair, RGBA8 fallbacks
     * included, so each depth is probed only once. It is a plain HashMap with no locking.
     */
    public static final HashMap<Integer, Pair<Integer, Integer>> formatCache = new HashMap<>();

    /**
     * Compiles one shader and returns its id. On failure it deletes the shader and throws with the
     * info log plus the full source, so a caller never receives a shader that failed to compile.
     */
    public static final int compileShader(int type, String src) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, src);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String infoLog = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Shader compile failed: " + infoLog + "\n" + src);
        }
        return shader;
    }

    /**
     * Returns a linked program for the fragment source, either loaded from the binary cache or
     * freshly built. Compile and link errors propagate as RuntimeException, while a cache read or
     * write failure is only logged and falls back. label only tags the timing record.
     */
    public static final int loadOrBuildProgram(String fsSrc, String label) {
        long nanoTime = System.nanoTime();
        // Stays empty when there is no cache directory, glesVersion is not positive, or a binary
        // was already refused. An empty key turns off both the read path and the write path below.
        String programCacheKey = "";
        if (CameraEvent.cacheDir != null && CameraEvent.glesVersion > 0 && !CameraEvent.binaryRefused) {
            // A change to the app version, build number, the gen1 tag, the vertex shader or the
            // fragment source gives a different key, so binaries saved for older inputs are simply
            // not looked up.
            String[] parts = {CameraEvent.appVersion, CameraEvent.buildNumber, "gen1", FULLSCREEN_VS, fsSrc};
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                // sneakyThrow rethrows the checked exception as unchecked; the throw in front lets
                // the compiler see that this branch ends.
                throw sneakyThrow(e);
            }
            Charset utf8 = Charsets.UTF_8;
            for (int index = 0; index < 5; index++) {
                byte[] bytes = parts[index].getBytes(utf8);
                // Each part is prefixed with its length and a zero byte so that part boundaries stay unambiguous.
                digest.update(String.valueOf(bytes.length).getBytes(utf8));
                digest.update((byte) 0);
                digest.update(bytes);
            }
            byte[] hash = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte value : hash) {
                // A negative byte prints as its unsigned value through %02x, e.g. -1 gives ff, so
                // each byte adds exactly two characters.
                hex.append(String.format("%02x", Byte.valueOf(value)));
            }
            // A SHA-256 digest is 32 bytes, or 64 hex characters, and the first 40 form the file
            // name stem, as in key.bin and key.<thread id>.tmp.
            programCacheKey = hex.toString().substring(0, 40);
        }

        if (programCacheKey.length() > 0) {
            int cachedProgram = 0;
            if (CameraEvent.cacheDir != null && CameraEvent.glesVersion > 0 && !CameraEvent.binaryRefused) {
                File cacheDir = CameraEvent.cacheDir;
                File binaryFile = cacheDir != null ? new File(cacheDir, programCacheKey + ".bin") : null;
                if (binaryFile != null && binaryFile.isFile()) {
                    try {
                        // parseSavedBlob yields null for a blob it rejects. That file is deleted
                        // so the next build rewrites it.
                        ProgramBinary programBinary = AppUtils.parseSavedBlob(FilesKt.readBytes(binaryFile));
                        if (programBinary == null) {
                            binaryFile.delete();
                            Log.w("QualaZa", "program cache: " + binaryFile.getName() + " is damaged, removed");
                        } else {
                            // The program is created before the load, so the catch block can
                            // delete it if anything throws midway.
                            cachedProgram = GLES20.glCreateProgram();
                            byte[] data = (byte[]) programBinary.data;
                            // glProgramBinary reads from a direct buffer, which is rewound to
                            // position 0 after the put so all data.length bytes are passed.
                            ByteBuffer order = ByteBuffer.allocateDirect(data.length).order(ByteOrder.nativeOrder());
                            ((Buffer) order.put(data)).position(0);
                            // Drain stale errors so the check below only sees glProgramBinary's result.
                            for (int drained = 0; drained < 16 && GLES20.glGetError() != GLES20.GL_NO_ERROR; drained++) {
                            }
                            GLES30.glProgramBinary(cachedProgram, programBinary.format, order, data.length);
                            int glError = GLES20.glGetError();
                            int[] linked = new int[1];
                            GLES20.glGetProgramiv(cachedProgram, GLES20.GL_LINK_STATUS, linked, 0);
                            // Success needs both a linked program and no GL error from the load,
                            // and either failure takes the refusal branch.
                            if (linked[0] != 0 && glError == 0) {
                                // On every hit the file's modification time is set to now.
                                binaryFile.setLastModified(System.currentTimeMillis());
                            } else {
                                String glGetProgramInfoLog = GLES20.glGetProgramInfoLog(cachedProgram);
                                // Keeps at most 200 characters of the trimmed info log for the
                                // warning.
                                String abbreviate = StringsKt.take(StringsKt.trim((CharSequence) glGetProgramInfoLog).toString(), 200);
                                GLES20.glDeleteProgram(cachedProgram);
                                binaryFile.delete();
                                // Setting binaryRefused makes later calls in this process skip
                                // hashing, reading and writing. The stored refused value records
                                // the appVersion|buildNumber|deviceKey triple in force at the
                                // time. One refusal turns the cache off instead of retrying
                                // program by program.
                                CameraEvent.binaryRefused = true;
                                SharedPreferences sharedPreferences = CameraEvent.prefs;
                                SharedPreferences.Editor edit;
                                if (sharedPreferences != null && (edit = sharedPreferences.edit()) != null) {
                                    SharedPreferences.Editor putString = edit.putString("refused", CameraEvent.appVersion + "|" + CameraEvent.buildNumber + "|" + CameraEvent.deviceKey);
                                    if (putString != null) {
                                        putString.apply();
                                    }
                                }
                                Log.w("QualaZa", "program cache: the driver refused " + binaryFile.getName() + " (link " + linked[0] + ", error " + glError + ", format " + programBinary.format + ", " + data.length + " bytes) " + abbreviate + ", removed, the cache is off for this driver");
                                // Zero sends control on to the compile path below, so a refused
                                // binary still ends in a working program.
                                cachedProgram = 0;
                            }
                        }
                    } catch (Exception e) {
                        // cachedProgram is non-zero only when the exception came after
                        // glCreateProgram.
                        if (cachedProgram != 0) {
                            GLES20.glDeleteProgram(cachedProgram);
                        }
                        binaryFile.delete();
                        Log.w("QualaZa", "program cache: reading " + binaryFile.getName() + " failed: " + e.getMessage());
                        cachedProgram = 0;
                    }
                }
            }
            if (cachedProgram != 0) {
                // Integer division truncates, e.g. 3,700,000 ns gives 3 ms.
                long loadMs = (System.nanoTime() - nanoTime) / 1000000;
                FrameTimings frameTimings = FrameTimings.INSTANCE;
                int binaryLength = 0;
                if (CameraEvent.glesVersion > 0) {
                    int[] lengthOut = new int[1];
                    GLES20.glGetProgramiv(cachedProgram, GLES30.GL_PROGRAM_BINARY_LENGTH, lengthOut, 0);
                    // Clears any error the length query raised so it cannot show up in a later
                    // glGetError check.
                    GLES20.glGetError();
                    binaryLength = lengthOut[0];
                }
                // A cache hit is recorded with true and a save time of 0.
                frameTimings.record(new ProgramTiming(label, loadMs, binaryLength, true, 0L));
                return cachedProgram;
            }
        }

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, FULLSCREEN_VS);
        int fragmentShader;
        try {
            fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fsSrc);
        } catch (RuntimeException e) {
            GLES20.glDeleteShader(vertexShader);
            throw e;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // An attribute binding takes effect only at link time, so it must come before
        // glLinkProgram. It pins a_pos to location 0 for every program built here.
        GLES20.glBindAttribLocation(program, 0, "a_pos");
        if (CameraEvent.glesVersion > 0) {
            // This parameter is set before linking and only when glesVersion is positive, the same
            // condition that governs binary reads and writes.
            GLES30.glProgramParameteri(program, GLES30.GL_PROGRAM_BINARY_RETRIEVABLE_HINT, 1);
        }
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            String linkLog = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            throw new RuntimeException("Program link failed: " + linkLog);
        }
        // GL allows deleting attached shaders after a link; they are only flagged and are freed
        // together with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // linkedAt splits the timing: the span before it is the build time, and the span after it
        // is the time spent fetching and saving the binary.
        long linkedAt = System.nanoTime();
        int binaryLength = 0;
        if (CameraEvent.glesVersion > 0) {
            int[] lengthOut = new int[1];
            GLES20.glGetProgramiv(program, GLES30.GL_PROGRAM_BINARY_LENGTH, lengthOut, 0);
            GLES20.glGetError();
            binaryLength = lengthOut[0];
        }
        // Saving needs a non-empty key, isCacheAvailable and a positive binary length.
        if (programCacheKey.length() > 0 && CameraEvent.isCacheAvailable()) {
            CameraEvent.isCacheAvailable();
            if (binaryLength > 0) {
                File cacheDir = CameraEvent.cacheDir;
                if (cacheDir != null) {
                    try {
                        ByteBuffer binaryBuffer = ByteBuffer.allocateDirect(binaryLength).order(ByteOrder.nativeOrder());
                        int[] writtenLength = new int[1];
                        int[] binaryFormat = new int[1];
                        // writtenLength receives the number of bytes actually written, which can
                        // be less than binaryLength, and only those bytes are copied.
                        GLES30.glGetProgramBinary(program, binaryLength, writtenLength, 0, binaryFormat, 0, binaryBuffer);
                        if (GLES20.glGetError() == 0) {
                            int written = writtenLength[0];
                            if (written > 0) {
                                byte[] binary = new byte[written];
                                binaryBuffer.position(0);
                                binaryBuffer.get(binary);
                                cacheDir.mkdirs();
                                StringBuilder tmpName = new StringBuilder().append(programCacheKey).append('.');
                                Thread currentThread = Thread.currentThread();
                                // The thread id in the temporary name keeps two threads building
                                // the same key from writing one temp file. The rename then
                                // publishes a complete file, so a reader is not handed a partly
                                // written key.bin.
                                File tmpFile = new File(cacheDir, tmpName.append(currentThread.getId()).append(".tmp").toString());
                                int format = binaryFormat[0];
                                CRC32 crc32 = new CRC32();
                                crc32.update(binary);
                                long value = crc32.getValue();
                                // Header: magic, version, binary format, length, CRC32; then the binary itself.
                                ByteBuffer blob = ByteBuffer.allocate(binary.length + 20).order(ByteOrder.BIG_ENDIAN);
                                // Five 4-byte ints make the 20 extra bytes, e.g. a 1000-byte
                                // binary becomes a 1020-byte blob. The CRC's long value is
                                // narrowed to its low 32 bits.
                                blob.putInt(1313624130).putInt(1).putInt(format).putInt(binary.length).putInt((int) value).put(binary);
                                FilesKt.writeBytes(tmpFile, blob.array());
                                if (!tmpFile.renameTo(new File(cacheDir, programCacheKey + ".bin"))) {
                                    // A failed rename leaves no temp file behind. The program is
                                    // still returned, and the next build of this key tries to save
                                    // again.
                                    tmpFile.delete();
                                }
                                // pruneCache runs at most once per process, after the first binary
                                // written here.
                                if (!CameraEvent.pruned) {
                                    CameraEvent.pruned = true;
                                    CameraEvent.pruneCache(cacheDir);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Write errors are only logged, so the caller still receives the linked
                        // program.
                        Log.w("QualaZa", "program cache: writing " + programCacheKey + " failed: " + e.getMessage());
                    }
                }
            }
        }
        // saveMs covers fetching and writing the binary and is 0 when no key was built. The build
        // time before linkedAt also includes hashing and any failed cache read.
        long saveMs = programCacheKey.length() > 0 ? (System.nanoTime() - linkedAt) / 1000000 : 0L;
        FrameTimings.INSTANCE.record(new ProgramTiming(label, (linkedAt - nanoTime) / 1000000, binaryLength, false, saveMs));
        return program;
    }

    /**
     * Uses the default pair, the one pickRenderFormat logs as RGBA8.
     */
    public static final int[] createColorTarget(int width, int height) {
        return createColorTargetWithFormat(width, height, new Pair<>(GLES30.GL_RGBA8, GLES20.GL_UNSIGNED_BYTE));
    }

    /**
     * Returns {texture, framebuffer}, both owned by the caller. Texture storage is allocated
     * without data, and the framebuffer is unbound again before returning, so the call leaves the
     * draw target unchanged while the 2D texture binding stays on the new texture.
     */
    public static final int[] createColorTargetWithFormat(int width, int height, Pair<Integer, Integer> format) {
        int[] colourIds = new int[1];
        GLES20.glGenTextures(1, colourIds, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colourIds[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format.getFirst().intValue(), width, height, 0, GLES20.GL_RGBA, format.getSecond().intValue(), null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int[] fboS = new int[1];
        GLES20.glGenFramebuffers(1, fboS, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboS[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, colourIds[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return new int[]{colourIds[0], fboS[0]};
    }

    /**
     * Returns the first (internal format, type) pair that yields a complete framebuffer among the
     * candidates desired allows, or else the default, and caches the result per desired value.
     */
    public static final Pair<Integer, Integer> pickRenderFormat(int desired) {
        Pair<Integer, Integer> cached = formatCache.get(desired);
        if (cached != null) {
            return cached;
        }

        Pair<Integer, Integer> chosen = new Pair<>(GLES30.GL_RGBA8, GLES20.GL_UNSIGNED_BYTE);
        ArrayList<Pair<Integer, Integer>> candidates = new ArrayList<>();
        Boolean known = oesFloatLinear;
        boolean canLinear;
        if (known != null) {
            canLinear = known;
        } else {
            String glGetString = GLES20.glGetString(GLES20.GL_EXTENSIONS);
            // A null extension string is treated as empty, which gives false, and the entries are
            // split on single spaces.
            List<String> extensions = StringsKt.split(glGetString == null ? "" : glGetString, new char[]{' '}, false, 0);
            boolean supported = false;
            for (String extension : extensions) {
                if ("GL_OES_texture_float_linear".equals(extension)) {
                    supported = true;
                    break;
                }
            }
            canLinear = supported;
            Log.i("GLUtil", "OES_texture_float_linear: " + supported);
            oesFloatLinear = supported;
        }
        // With the extension, desired 32 tries the pair logged as RGBA32F and then RGBA16F.
        // Without it, and for 16 to 31, only RGBA16F is tried, and below 16 nothing is probed and
        // RGBA8 comes back.
        if (desired >= 32 && canLinear) {
            candidates.add(new Pair<>(GLES30.GL_RGBA32F, GLES20.GL_FLOAT));
        }
        if (desired >= 16) {
            candidates.add(new Pair<>(GLES30.GL_RGBA16F, GLES30.GL_HALF_FLOAT));
        }

        // Probe each candidate on a tiny framebuffer and take the first one that is complete.
        for (Pair<Integer, Integer> format : candidates) {
            int[] samples = new int[1];
            GLES20.glGenTextures(1, samples, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, samples[0]);
            // A 4 by 4 texture is enough to test completeness while allocating almost nothing.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format.getFirst().intValue(), 4, 4, 0, GLES20.GL_RGBA, format.getSecond().intValue(), null);
            int[] fboS = new int[1];
            GLES20.glGenFramebuffers(1, fboS, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboS[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, samples[0], 0);
            boolean ok = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glDeleteFramebuffers(1, fboS, 0);
            GLES20.glDeleteTextures(1, samples, 0);
            // Drains every pending error so a rejected format does not surface in a later
            // glGetError check.
            while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            }
            if (ok) {
                chosen = format;
                break;
            }
        }
        // When every probe fails the default is cached too, so the same desired value is never
        // probed again.
        formatCache.put(desired, chosen);
        int internalFormat = chosen.getFirst().intValue();
        String namedInternal = internalFormat != GLES30.GL_RGBA32F ? internalFormat != GLES30.GL_RGBA16F ? "RGBA8" : "RGBA16F" : "RGBA32F";
        Log.i("GLUtil", "target format for " + desired + " bits: " + namedInternal);
        return chosen;
    }

    /**
     * Uploads one triangle with corners (-1,-1), (3,-1) and (-1,3), which covers the whole [-1,1]
     * clip square with a single primitive. Six floats make the 24 bytes, and the returned buffer
     * stays bound.
     */
    public static final int createFullscreenTriangle() {
        ByteBuffer bb = ByteBuffer.allocateDirect(6 * 4).order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(new float[]{-1.0f, -1.0f, 3.0f, -1.0f, -1.0f, 3.0f}).position(0);
        int[] buffer = new int[1];
        GLES20.glGenBuffers(1, buffer, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, 24, fb, GLES20.GL_STATIC_DRAW);
        return buffer[0];
    }

    public static final int[] createLayerArray(int width, int height, int layers, boolean half) {
        // With maxSamples at its default 8 the request is 8 bits, below every probe threshold, so
        // half still gets RGBA8. Only a maxSamples of 16 or more yields RGBA16F, and the cap of 16
        // rules out RGBA32F here.
        Pair<Integer, Integer> format = half ? pickRenderFormat(Math.min(maxSamples, 16)) : new Pair<>(GLES30.GL_RGBA8, GLES20.GL_UNSIGNED_BYTE);
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_2D_ARRAY, tex[0]);
        // Allocates width by height by layers texels without data.
        GLES30.glTexImage3D(GLES30.GL_TEXTURE_2D_ARRAY, 0, format.getFirst().intValue(), width, height, layers, 0, GLES20.GL_RGBA, format.getSecond().intValue(), null);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_2D_ARRAY, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_2D_ARRAY, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_2D_ARRAY, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_2D_ARRAY, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int[] fbo = new int[1];
        // The framebuffer is only generated and no layer is attached here. The result is {texture,
        // framebuffer, layers}.
        GLES20.glGenFramebuffers(1, fbo, 0);
        return new int[]{tex[0], fbo[0], layers};
    }

    /**
     * Creates a GL_TEXTURE_EXTERNAL_OES texture with the same four parameters as the color
     * targets and no storage. The id is returned while still bound.
     */
    public static final int createOesTexture() {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return id[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
