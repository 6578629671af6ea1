/*
 * Backs numbered no-argument callbacks: the id given to the constructor picks one branch of
 * invoke, which returns a value or Unit. The branches build URL lists from AggregateStage, random
 * ids, a PackClient wired to two further ClickNoOp instances, lists of ActionChain chains, compiled
 * shader programs wrapped in UniformCache, and a main-thread Handler. Other branches clear shared
 * static state or only read a static and return Unit.
 */
package app.capture;

import app.author.PreferenceStore;
import app.author.PresetRepository;
import app.diagnostics.CrashReportHub;
import app.diagnostics.ScreenEvent;
import app.media3.AppUtilsKt;
import app.pack.EffectStrings;
import app.pack.PackClient;
import app.pack.PackEditorView;
import app.pack.PackSheetView;
import app.pack.PageStack;
import app.pack.RemoteFileCall;
import app.pack.Services;
import app.pack.ToggleState;
import app.render.GlUtil;
import app.render.UniformCache;
import app.settings.AdState;
import app.ui2.ButtonFactory;
import app.ui2.ModalDialog;
import app.ui2.Shadow2;
import app.ui2.TextStyle;
import app.ui2.TopBar;
import app.ui3.AccountManager;

import app.dispatch.ErrorCallback;

import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import i0.g2_2;
import i0.i2_2;

import pipeline.ActionChain;
import pipeline.Mode;
import pipeline.Outcome;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.pipe.x_2;

/** Body of several no-argument lambdas; {@code $id} selects which one runs. */
public final class ClickNoOp implements Function0 {
  public final int $id;
  public ClickNoOp(int id) { this.$id = id; }

  @Override
  public final Object invoke() {
    // Ids 0 to 28 have their own branch; any other id, negative ones included, falls to the
    // default branch.
    switch (this.$id) {
      case 0: {
        AggregateStage unused = AggregateStage.INSTANCE;
        return AggregateStage.splitUrls("https://site-one.example,https://site-two.example,https://frontend.example,https://api-gateway.example");
      }
      case 1: {
        AggregateStage unused = AggregateStage.INSTANCE;
        return b6.l_2.l1(AggregateStage.splitUrls("https://api-gateway.example"));
      }
      case 2: {
        AggregateStage unused = AggregateStage.INSTANCE;
        return b6.l_2.l1(AggregateStage.splitUrls("https://site-one.example,https://site-two.example"));
      }
      case 3: {
        AggregateStage unused = AggregateStage.INSTANCE;
        // A LinkedHashSet drops duplicate URLs but keeps insertion order, so saved URLs come
        // before built-in ones.
        AbstractCollection<String> unionSequence = new LinkedHashSet<>();
        // ensureLoaded runs before savedUrls is read, so the saved list is filled before it is
        // copied.
        AggregateStage.ensureLoaded();
        unionSequence.addAll((Collection<String>) AggregateStage.savedUrls);
        unionSequence.addAll(AggregateStage.builtInUrls());
        return b6.l_2.b1(unionSequence, 8);
      }
      case 4: {
        AggregateStage unused = AggregateStage.INSTANCE;
        AggregateStage.refresh();
        return Unit.INSTANCE;
      }
      case 5: {
        AggregateStage unused = AggregateStage.INSTANCE;
        AbstractCollection<String> unionSequence = new LinkedHashSet<>();
        AggregateStage.ensureLoaded();
        unionSequence.addAll(AggregateStage.builtInUrls());
        return b6.l_2.b1(unionSequence, 8);
      }
      case 6: {
        PreferenceStore unused = Services.storage;
        StringBuilder id = new StringBuilder();
        for (int queueDepth = 0; queueDepth < 22; ++queueDepth) {
          // The alphabet has 64 characters, so nextInt(64) can pick any of them. 22 draws give a
          // 22-character id.
          id.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-".charAt(Services.random.nextInt(64)));
        }
        return id.toString();
      }
      case 7: {
        Object unused = PageStack.pendingKeys;
        return Unit.INSTANCE;
      }
      case 8: {
        int unused = PackSheetView.INITIAL_STATE;
        return Unit.INSTANCE;
      }
      case 9: {
        int unused = PackEditorView.NO_SELECTION_INDEX;
        return Unit.INSTANCE;
      }
      case 10: {
        EffectStrings strings = new EffectStrings();
        // The client gets branch 11 to read the current account and branch 12 to check whether
        // network use is allowed, so both are read each time the client calls them.
        return new PackClient(
          new ClickNoOp(11),
          new RemoteFileCall(0),
          new LambdaDispatch(7),
          strings,
          new ClickNoOp(12));
      }
      case 11: {
        AccountManager unused = AccountManager.instance;
        return AccountManager.current;
      }
      case 12: {
        PresetRepository unused = PresetRepository.INSTANCE;
        return PresetRepository.isNetworkAvailable();
      }
      case 13: {
        a6.j_2 unused = x_2.a;
        // Two single-entry chains come first, one for each size. Each x_2.a call then adds its
        // chains for one pair of size constants, in the order listed.
        ArrayList<ActionChain> result = new ArrayList<>();
        ActionChain chain4 = new ActionChain();
        Outcome minRate = Mode.DEFAULT;
        i2_2 format3 = i2_2.PRIV;
        g2_2 videoLimits = g2_2.S1080P_16_9;
        Outcome maxRate = Mode.DEFAULT;
        chain4.add(ErrorCallback.create(format3, videoLimits, maxRate));
        result.add(chain4);
        ActionChain chain3 = new ActionChain();
        g2_2 fhdLimits = g2_2.S720P_16_9;
        chain3.add(ErrorCallback.create(format3, fhdLimits, maxRate));
        result.add(chain3);
        g2_2 uhdLimits = g2_2.MAXIMUM_16_9;
        result.addAll(x_2.a(videoLimits, uhdLimits));
        g2_2 resLimits = g2_2.UHD;
        result.addAll(x_2.a(videoLimits, resLimits));
        g2_2 qhdLimits = g2_2.S1440P_16_9;
        result.addAll(x_2.a(videoLimits, qhdLimits));
        result.addAll(x_2.a(videoLimits, videoLimits));
        result.addAll(x_2.a(fhdLimits, uhdLimits));
        result.addAll(x_2.a(fhdLimits, resLimits));
        result.addAll(x_2.a(fhdLimits, videoLimits));
        result.addAll(x_2.a(g2_2.X_VGA, g2_2.MAXIMUM_4_3));
        g2_2 videoLimits2 = g2_2.S1080P_4_3;
        g2_2 point = g2_2.MAXIMUM_4_3;
        result.addAll(x_2.a(videoLimits2, point));
        return result;
      }
      case 14: {
        ArrayList<ActionChain> result2 = new ArrayList<>();
        ActionChain chain2 = new ActionChain();
        Outcome minRate2 = Mode.DEFAULT;
        i2_2 format2 = i2_2.PRIV;
        g2_2 fhdLimits2 = g2_2.S1080P_16_9;
        Outcome maxRate2 = Mode.DEFAULT;
        // m_2.h adds chain2 to result2 and returns the next chain to fill. Each later chain pairs
        // the 1080p entry with a second size or with a YUV entry.
        androidx.activity.m_2.v(chain2, ErrorCallback.create(format2, fhdLimits2, maxRate2), format2, fhdLimits2, maxRate2);
        ActionChain chain = androidx.activity.m_2.h(result2, chain2);
        chain.add(ErrorCallback.create(format2, fhdLimits2, maxRate2));
        chain.add(ErrorCallback.create(format2, g2_2.S1440P_16_9, maxRate2));
        result2.add(chain);
        ActionChain chain5 = new ActionChain();
        chain5.add(ErrorCallback.create(format2, fhdLimits2, maxRate2));
        chain5.add(ErrorCallback.create(format2, g2_2.UHD, maxRate2));
        result2.add(chain5);
        ActionChain chain6 = new ActionChain();
        chain6.add(ErrorCallback.create(format2, fhdLimits2, maxRate2));
        androidx.activity.m_2.v(chain6, ErrorCallback.create(i2_2.YUV, fhdLimits2, maxRate2), format2, fhdLimits2, maxRate2);
        result2.add(chain6);
        return result2;
      }
      case 15:
        // Gaussian blur along u_dir. Each loop step merges taps i and i+1 into one sample at a
        // weighted offset and mirrors it on both sides. For i=1 the offset is (wa+2wb)/(wa+wb),
        // which lies between 1 and 2. tot starts at 1 for the centre tap, so the result stays
        // normalised. When u_n is 0 the texel passes through unchanged.
        return new UniformCache(GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2D u_tex0;\nuniform vec2 u_dir;\nuniform float u_sigma;\nuniform int u_n;\nvoid main(){\n  if (u_n == 0) { fragColor = texture(u_tex0, v_uv); return; }\n  float k = -0.5 / (u_sigma * u_sigma);\n  vec4 sum = texture(u_tex0, v_uv);\n  float tot = 1.0;\n  for (int i = 1; i <= u_n; i += 2) {\n    float a = float(i);\n    float wa = exp(a * a * k);\n    float wb = exp((a + 1.0) * (a + 1.0) * k);\n    float w = wa + wb;\n    vec2 o = u_dir * ((a * wa + (a + 1.0) * wb) / w);\n    sum += (texture(u_tex0, v_uv + o) + texture(u_tex0, v_uv - o)) * w;\n    tot += 2.0 * w;\n  }\n  fragColor = sum / tot;\n}\n", "glass blur"));
      case 16:
        // Rounded-rectangle overlay. sd is the signed distance to the rectangle, whose corner
        // radius is capped at half its smaller side. clamp(0.5 - sd) gives about one pixel of
        // antialiased edge, scaled by u_alpha. The colour is mixed between its luminance and
        // itself by u_sat.
        return new UniformCache(GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2D u_tex0;\nuniform vec2 u_size;\nuniform vec4 u_rect;\nuniform float u_radius;\nuniform float u_alpha;\nuniform float u_sat;\nvoid main(){\n  vec2 p = gl_FragCoord.xy;\n  vec2 hs = u_rect.zw * 0.5;\n  float r = min(u_radius, min(hs.x, hs.y));\n  vec2 d = abs(p - (u_rect.xy + hs)) - hs + vec2(r);\n  float sd = length(max(d, 0.0)) + min(max(d.x, d.y), 0.0) - r;\n  float cov = clamp(0.5 - sd, 0.0, 1.0) * u_alpha;\n  vec3 c = texture(u_tex0, p / u_size).rgb;\n  float l = dot(c, vec3(0.2126, 0.7152, 0.0722));\n  c = clamp(mix(vec3(l), c, u_sat), 0.0, 1.0);\n  fragColor = vec4(c, cov);\n}\n", "glass lay"));
      case 17:
        return AppUtilsKt.findAvcEncoderLimits(null);
      case 18:
        // Returns a boxed zero.
        return 0;
      case 19:
        // Box-filter shrink that flips v, then scales and offsets the UVs. Taps are spread evenly
        // across u_foot and centred. With u_taps.x = 2 the offsets are -0.25 and +0.25 of
        // u_foot.x. The sum is divided by the tap count.
        return new UniformCache(GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nprecision highp sampler2D;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2D u_tex0;\nuniform vec2 u_uvScale;\nuniform vec2 u_uvOff;\nuniform vec2 u_foot;\nuniform ivec2 u_taps;\nvoid main(){\n  vec2 uv = vec2(v_uv.x, 1.0 - v_uv.y) * u_uvScale + u_uvOff;\n  vec4 sum = vec4(0.0);\n  for (int j = 0; j < u_taps.y; j++) {\n    float oy = ((float(j) + 0.5) / float(u_taps.y) - 0.5) * u_foot.y;\n    for (int i = 0; i < u_taps.x; i++) {\n      float ox = ((float(i) + 0.5) / float(u_taps.x) - 0.5) * u_foot.x;\n      sum += texture(u_tex0, uv + vec2(ox, oy));\n    }\n  }\n  fragColor = sum / float(u_taps.x * u_taps.y);\n}\n", "shrink"));
      case 20:
        // Reads one layer of a texture-array ring per pixel. The map value, optionally inverted,
        // sets the depth behind u_head. Adding u_layers*64 keeps the mod argument positive. For
        // example, with 8 layers, head 0 and depth 3: mod(508, 8) = 4.
        return new UniformCache(GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nprecision highp sampler2DArray;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2DArray u_stack;\nuniform sampler2D u_map;\nuniform float u_layers;\nuniform float u_head;\nuniform float u_amount;\nuniform float u_polarity;\nvoid main(){\n  float d = texture(u_map, v_uv).r;\n  if (u_polarity > 0.5) d = 1.0 - d;\n  float depth = d * u_amount * (u_layers - 1.0);\n  float ring = mod(u_head - 1.0 - depth + u_layers * 64.0, u_layers);\n  fragColor = texture(u_stack, vec3(v_uv, ring));\n}\n", "timeMachine"));
      case 21:
        // Like the previous shader, but with a fixed delay clamped to the layer range and no extra
        // -1. When u_useMap is set, the map spreads depth between that delay and the last layer.
        return new UniformCache(GlUtil.loadOrBuildProgram("#version 300 es\nprecision highp float;\nprecision highp sampler2DArray;\nin vec2 v_uv;\nout vec4 fragColor;\nuniform sampler2DArray u_stack;\nuniform sampler2D u_map;\nuniform float u_layers;\nuniform float u_head;\nuniform float u_amount;\nuniform float u_polarity;\nuniform float u_delay;\nuniform float u_useMap;\nvoid main(){\n  float base = clamp(u_delay, 0.0, u_layers - 1.0);\n  float depth = base;\n  if (u_useMap > 0.5) {\n    float d = texture(u_map, v_uv).r;\n    if (u_polarity > 0.5) d = 1.0 - d;\n    depth = base + d * u_amount * (u_layers - 1.0 - base);\n  }\n  float ring = mod(u_head - depth + u_layers * 64.0, u_layers);\n  fragColor = texture(u_stack, vec3(v_uv, ring));\n}\n", "timeDelay"));
      case 22: {
        a6.j_2 unused = BackportedFixQuirk.a;
        return new d1.a_2();
      }
      case 23: {
        ToggleState state = CrashReportHub.toggleState;
        // The flag is cleared while holding the state's monitor, so code that also locks on it
        // sees the change.
        synchronized (state) {
          state.enabled = false;
        }
        return Unit.INSTANCE;
      }
      case 24: {
        ScreenEvent unused = CrashReportHub.lastEvent;
        return Unit.INSTANCE;
      }
      case 25:
        // Callbacks posted to this Handler run on the main thread.
        return new Handler(Looper.getMainLooper());
      case 26:
        // Drops the cached ad together with the activity reference kept alongside it.
        AdState.cachedAd = null;
        AdState.ownerActivity = null;
        return Unit.INSTANCE;
      case 27: {
        TextStyle unused = ModalDialog.titleStyle;
        return Unit.INSTANCE;
      }
      case 28: {
        Shadow2 unused = ButtonFactory.DEFAULT_SHADOW;
        return Unit.INSTANCE;
      }
      default: {
        TextStyle unused = TopBar.TITLE_STYLE;
        return Unit.INSTANCE;
      }
    }
  }
}
