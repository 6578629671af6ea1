/*
 * Holds the program's built-in effect catalogue as one static list of 39 PlaybackOptions entries,
 * each with a distinct string id. Each entry pairs a display label with its FloatParam controls
 * and a GLSL fragment-shader body. Every shader body reads u_tex0 at v_uv and writes fragColor.
 * Each FloatParam key reappears in its shader with a u_ prefix, so "amount" is read as u_amount.
 * The list is built once, when the class is initialised. The getter hands out that same list
 * object.
 */
package app.ui;

import i0.g_2;
import java.util.List;

/** Встроенные пресеты эффектов. */
public abstract class EffectPresets {

    /**
     * Entries stay in the order written, and list position is the only order this code defines.
     * Renaming a FloatParam key breaks its shader unless the matching u_ name changes too. A
     * one-name list in the seventh slot, such as "size" for pixelate, names one of that entry's
     * own keys and must track it. Most colour effects call unpremul before their maths and premul
     * afterwards. Stepped values are rounded inside the shader, so posterize at levels 4.6 uses n
     * = floor(5.1) = 5, and an input of 0.5 gives floor(2.5)/4 = 0.5. Mode selectors such as
     * u_mode are rounded with int(x + 0.5).
     */
    public static final List<PlaybackOptions> effects = kotlin.collections.CollectionsKt.listOf(new PlaybackOptions[]{
            new PlaybackOptions("invert", "Invert", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 1f, 1f)),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            fragColor = premul(mix(s.rgb, 1.0 - s.rgb, u_amount), s.a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("posterize", "Posterize", false,
                    g_2.s(new FloatParam("levels", "Levels", 2f, 16f, 5f, 1f)),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            float n = max(2.0, floor(u_levels + 0.5));
                            vec3 c = floor(s.rgb * n) / (n - 1.0);
                            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("pixelate", "Pixelate", false,
                    g_2.s(new FloatParam("size", "Cell Px", 1f, 64f, 8f, 1f)),
                    """
                            float s = max(1.0, floor(u_size + 0.5));
                            vec2 grid = u_res / s;
                            vec2 uv = (floor(v_uv * grid) + 0.5) / grid;
                            fragColor = texture(u_tex0, uv);
                            """,
                    null, g_2.s("size"), null, null, 33292224),
            new PlaybackOptions("kaleidoscope", "Kaleidoscope", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("segments", "Segments", 2f, 16f, 6f, 1f),
                            new FloatParam("angle", "Angle", 0f, 360f, 0f)}),
                    """
                            vec2 p = v_uv - 0.5;
                            float r = length(p);
                            float a = atan(p.y, p.x) + radians(u_angle);
                            float seg = 6.2831853 / max(2.0, floor(u_segments + 0.5));
                            a = mod(a, seg);
                            a = abs(a - seg * 0.5);
                            vec2 uv = vec2(cos(a), sin(a)) * r + 0.5;
                            fragColor = texture(u_tex0, uv);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("vignette", "Vignette", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("amount", "Amount", 0f, 1f, 0.6f),
                            new FloatParam("radius", "Radius", 0.1f, 1.5f, 0.75f),
                            new FloatParam("softness", "Softness", 0.05f, 1f, 0.45f),
                            new FloatParam("aspect", "Aspect Correct", 0f, 1f, 0f, 1f),
                            new FloatParam("color", "Colour", 0f, 1f, 0f, 1f),
                            new FloatParam("region", "Region", 0f, 1f, 0f, 1f)}),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            vec2 p = v_uv - 0.5;
                            if (u_aspect > 0.5) {
                              float ar = u_res.x / max(u_res.y, 1.0);
                              if (ar > 1.0) p.x *= ar; else p.y /= max(ar, 0.001);
                            }
                            float d = length(p);
                            float v = smoothstep(u_radius, u_radius - u_softness, d);
                            if (u_region > 0.5) v = 1.0 - v;
                            vec3 c = u_color > 0.5 ? mix(s.rgb, vec3(1.0), u_amount * (1.0 - v))
                                                   : s.rgb * mix(1.0, v, u_amount);
                            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("sharpen", "Sharpen", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 3f, 1f)),
                    """
                            vec2 px = 1.0 / u_res;
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            vec3 c = s.rgb;
                            vec3 sum = straight(texture(u_tex0, v_uv + vec2(px.x, 0.0)))
                                     + straight(texture(u_tex0, v_uv - vec2(px.x, 0.0)))
                                     + straight(texture(u_tex0, v_uv + vec2(0.0, px.y)))
                                     + straight(texture(u_tex0, v_uv - vec2(0.0, px.y)));
                            vec3 res = c + (c * 4.0 - sum) * u_amount;
                            fragColor = premul(clamp(res, 0.0, 1.0), s.a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("glow", "Glow", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("threshold", "Threshold", 0f, 1f, 0.6f),
                            new FloatParam("intensity", "Intensity", 0f, 3f, 1.2f),
                            new FloatParam("radius", "Radius", 0f, 8f, 3f)}),
                    """
                            vec2 px = u_radius / u_res;
                            vec4 src = texture(u_tex0, v_uv);
                            vec3 sum = vec3(0.0);
                            float asum = 0.0;
                            float wsum = 0.0;
                            for (int y = -2; y <= 2; y++) {
                              for (int x = -2; x <= 2; x++) {
                                vec4 t = texture(u_tex0, v_uv + vec2(float(x), float(y)) * px);
                                vec3 sc = straight(t);
                                float b = max(0.0, luma(sc) - u_threshold);
                                float w = exp(-float(x*x + y*y) / 8.0);
                                sum += sc * b * t.a * w;
                                asum += b * t.a * w;
                                wsum += w;
                              }
                            }
                            vec3 g = sum / wsum * u_intensity;
                            float ga = asum / wsum * u_intensity;
                            fragColor = vec4(clamp(src.rgb + g, 0.0, 1.0), clamp(src.a + ga, 0.0, 1.0));
                            """,
                    null, g_2.s("radius"), null, null, 33292224),
            new PlaybackOptions("gradmap", "Gradient Map", false,
                    kotlin.collections.CollectionsKt.emptyList(),
                    """
                            vec4 s = texture(u_tex0, v_uv);
                            float l = lumaOf(s);
                            vec3 c = vec3(
                              texture(u_lut, vec2(l, 0.125)).r,
                              texture(u_lut, vec2(l, 0.375)).r,
                              texture(u_lut, vec2(l, 0.625)).r);
                            fragColor = premul(c, s.a);
                            """,
                    null, null,
                    g_2.s(new ItemEntry("ramp", "Шкала",
                            "0,0.05,0.03,0.2;1,1,0.8,0.35")),
                    null, 28311488),
            new PlaybackOptions("sepia", "Sepia", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 1f, 1f)),
                    """
                            vec4 src = unpremul(texture(u_tex0, v_uv));
                            vec3 c = src.rgb;
                            vec3 s = vec3(
                              dot(c, vec3(0.393, 0.769, 0.189)),
                              dot(c, vec3(0.349, 0.686, 0.168)),
                              dot(c, vec3(0.272, 0.534, 0.131)));
                            fragColor = premul(mix(c, min(s, 1.0), u_amount), src.a);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("twirl", "Twirl", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("angle", "Angle", -360f, 360f, 172f),
                            new FloatParam("radius", "Radius", 0.05f, 1f, 0.5f)}),
                    """
                            vec2 p = v_uv - 0.5;
                            float r = length(p);
                            float t = smoothstep(u_radius, 0.0, r) * radians(u_angle);
                            float s = sin(t), co = cos(t);
                            p = mat2(co, -s, s, co) * p;
                            fragColor = texture(u_tex0, p + 0.5);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("bulge", "Bulge", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("amount", "Amount", 0f, 1f, 0.5f),
                            new FloatParam("radius", "Radius", 0.1f, 1f, 0.5f)}),
                    """
                            vec2 p = v_uv - 0.5;
                            float rr = length(p) / u_radius;
                            float scale = 1.0;
                            if (rr < 1.0) scale = mix(1.0, rr, u_amount);
                            fragColor = texture(u_tex0, p * scale + 0.5);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("pinch", "Pinch", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("amount", "Amount", 0f, 1f, 0.5f),
                            new FloatParam("radius", "Radius", 0.1f, 1f, 0.5f)}),
                    """
                            vec2 p = v_uv - 0.5;
                            float rr = length(p) / u_radius;
                            float scale = 1.0;
                            if (rr < 1.0) scale = mix(1.0, 2.0 - rr, u_amount);
                            fragColor = texture(u_tex0, p * scale + 0.5);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("wave", "Wave", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("amplitude", "Amplitude", 0f, 0.1f, 0.02f),
                            new FloatParam("freq", "Frequency", 1f, 40f, 10f),
                            new FloatParam("speed", "Speed", 0f, 5f, 1f)}),
                    """
                            vec2 uv = v_uv;
                            uv.x += sin(uv.y * u_freq + u_time * u_speed) * u_amplitude;
                            uv.y += cos(uv.x * u_freq + u_time * u_speed) * u_amplitude;
                            fragColor = texture(u_tex0, uv);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("radialblur", "Radial Blur", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 1f, 0.3f)),
                    """
                            vec2 dir = v_uv - 0.5;
                            vec4 sum = vec4(0.0);
                            for (int i = 0; i < 12; i++) {
                              float t = float(i) / 11.0;
                              vec2 uv = v_uv - dir * t * u_amount * 0.3;
                              sum += texture(u_tex0, uv);
                            }
                            fragColor = sum / 12.0;
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("chromab", "Chromatic Aberration", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 0.1f, 0.02f)),
                    """
                            vec2 dir = v_uv - 0.5;
                            float r = texture(u_tex0, v_uv - dir * u_amount).r;
                            float g = texture(u_tex0, v_uv).g;
                            float b = texture(u_tex0, v_uv + dir * u_amount).b;
                            fragColor = vec4(r, g, b, texture(u_tex0, v_uv).a);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("halftone", "Halftone", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("scale", "Cell Size", 2f, 40f, 8f, 1f),
                            new FloatParam("angle", "Angle", 0f, 90f, 0f),
                            new FloatParam("fillr", "Dot R", 0f, 1f, 1f),
                            new FloatParam("fillg", "Dot G", 0f, 1f, 1f),
                            new FloatParam("fillb", "Dot B", 0f, 1f, 1f),
                            new FloatParam("backr", "Main R", 0f, 1f, 0f),
                            new FloatParam("backg", "Main G", 0f, 1f, 0f),
                            new FloatParam("backb", "Main B", 0f, 1f, 0f)}),
                    """
                            vec4 s = texture(u_tex0, v_uv);
                            float l = lumaOf(s);
                            float ha = radians(u_angle);
                            mat2 R = mat2(cos(ha), -sin(ha), sin(ha), cos(ha));
                            vec2 g = R * (v_uv * u_res) / u_scale;
                            float d = length(fract(g) - 0.5);
                            float rad = sqrt(l) * 0.7071;
                            float dotv = smoothstep(rad + 0.05, rad - 0.05, d);
                            vec3 c = mix(vec3(u_backr, u_backg, u_backb),
                                         vec3(u_fillr, u_fillg, u_fillb), dotv);
                            fragColor = premul(c, s.a);
                            """,
                    null, g_2.s("scale"), null, null, 33292224),
            new PlaybackOptions("dither", "Dither", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("levels", "Levels", 2f, 8f, 2f, 1f),
                            new FloatParam("scale", "Scale", 1f, 16f, 1f, 1f)}),
                    """
                            float bayer[16] = float[16](
                              0.0, 8.0, 2.0, 10.0,
                              12.0, 4.0, 14.0, 6.0,
                              3.0, 11.0, 1.0, 9.0,
                              15.0, 7.0, 13.0, 5.0);
                            float cs = max(1.0, u_scale);
                            int ix = int(mod(floor(gl_FragCoord.x / cs), 4.0));
                            int iy = int(mod(floor(gl_FragCoord.y / cs), 4.0));
                            float th = (bayer[iy * 4 + ix] + 0.5) / 16.0;
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            float n = max(2.0, floor(u_levels + 0.5));
                            vec3 cn = s.rgb * (n - 1.0);
                            vec3 res = (floor(cn) + step(th, fract(cn))) / (n - 1.0);
                            fragColor = premul(clamp(res, 0.0, 1.0), s.a);
                            """,
                    null, g_2.s("scale"), null, null, 33292224),
            new PlaybackOptions("scanlines", "VHS", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("intensity", "Intensity", 0f, 1f, 0.5f),
                            new FloatParam("count", "Line Count", 100f, 1000f, 400f),
                            new FloatParam("jitter", "Jitter", 0f, 1f, 0f),
                            new FloatParam("noise", "Noise", 0f, 1f, 0f),
                            new FloatParam("bleed", "Color Bleed", 0f, 1f, 0f),
                            new FloatParam("speed", "Lines Speed", -5f, 5f, 0f),
                            new FloatParam("offset", "Line Offset", -1f, 1f, 0f),
                            new FloatParam("angle", "Angle", -90f, 90f, 0f)}),
                    """
                            vec2 uv = v_uv;
                            if (u_jitter > 0.0) {
                              uv.x += (vnoise(vec2(uv.y * 80.0, u_time * 5.0)) - 0.5) * 0.02 * u_jitter;
                            }
                            vec4 s = unpremul(texture(u_tex0, uv));
                            vec3 c = s.rgb;
                            if (u_bleed > 0.0) {
                              float sh = 0.005 * u_bleed;
                              c.r = straight(texture(u_tex0, uv + vec2(sh, 0.0))).r;
                              c.b = straight(texture(u_tex0, uv - vec2(sh, 0.0))).b;
                            }
                            float ang = radians(u_angle);
                            vec2 dir = vec2(-sin(ang), cos(ang));
                            float roll = fract(u_speed * u_time) * 2.0 / max(u_count, 1.0);
                            float coord = dot(uv - 0.5, dir) + 0.5 + u_offset + roll;
                            float w = sin(coord * u_count * 3.14159);
                            c *= 1.0 - u_intensity * (0.5 - 0.5 * w);
                            if (u_noise > 0.0) c += (hash21(uv * u_res + u_time) - 0.5) * 0.15 * u_noise;
                            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("vhs", "VHS (classic)", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 1f, 0.5f)),
                    """
                            vec2 uv = v_uv;
                            float jitter = (vnoise(vec2(uv.y * 80.0, u_time * 5.0)) - 0.5) * 0.02 * u_amount;
                            uv.x += jitter;
                            float sh = 0.005 * u_amount;
                            float r = texture(u_tex0, uv + vec2(sh, 0.0)).r;
                            float g = texture(u_tex0, uv).g;
                            float b = texture(u_tex0, uv - vec2(sh, 0.0)).b;
                            vec3 c = vec3(r, g, b);
                            float n = hash21(uv * u_res + u_time);
                            c += (n - 0.5) * 0.15 * u_amount;
                            c *= 0.9 + 0.1 * sin(uv.y * 400.0);
                            fragColor = premul(clamp(c, 0.0, 1.0), texture(u_tex0, v_uv).a);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("sobelcolor", "Sobel Color", false,
                    g_2.s(new FloatParam("amount", "Amount", 0f, 1f, 1f)),
                    """
                            vec2 px = 1.0 / u_res;
                            vec3 tl = texture(u_tex0, v_uv + vec2(-1,-1)*px).rgb;
                            vec3 t  = texture(u_tex0, v_uv + vec2( 0,-1)*px).rgb;
                            vec3 tr = texture(u_tex0, v_uv + vec2( 1,-1)*px).rgb;
                            vec3 l  = texture(u_tex0, v_uv + vec2(-1, 0)*px).rgb;
                            vec3 rc = texture(u_tex0, v_uv + vec2( 1, 0)*px).rgb;
                            vec3 bl = texture(u_tex0, v_uv + vec2(-1, 1)*px).rgb;
                            vec3 bc = texture(u_tex0, v_uv + vec2( 0, 1)*px).rgb;
                            vec3 br = texture(u_tex0, v_uv + vec2( 1, 1)*px).rgb;
                            vec3 gx = -tl - 2.0*l - bl + tr + 2.0*rc + br;
                            vec3 gy = -tl - 2.0*t - tr + bl + 2.0*bc + br;
                            vec3 e = sqrt(gx*gx + gy*gy);
                            vec3 base = texture(u_tex0, v_uv).rgb;
                            fragColor = vec4(mix(base, clamp(e, 0.0, 1.0), u_amount), texture(u_tex0, v_uv).a);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("solarize", "Solarize", false,
                    g_2.s(new FloatParam("threshold", "Threshold", 0f, 1f, 0.5f)),
                    """
                            vec4 src = unpremul(texture(u_tex0, v_uv));
                            vec3 c = src.rgb;
                            vec3 s = mix(c, 1.0 - c, step(vec3(u_threshold), c));
                            fragColor = premul(s, src.a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("filmgrain", "Grain", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("amount", "Amount", 0f, 1f, 0.3f),
                            new FloatParam("size", "Grain Size", 1f, 16f, 2f),
                            new FloatParam("fps", "Change Rate", 1f, 30f, 30f)}),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            float tick = floor(u_time * max(u_fps, 1.0));
                            vec2 cell = floor(v_uv * u_res / max(u_size, 1.0));
                            float g = hash31(vec3(cell, tick));
                            vec3 c = s.rgb + (g - 0.5) * u_amount;
                            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
                            """,
                    null, g_2.s("size"), null, null, 33292224),
            new PlaybackOptions("mixtwo", "Mix (classic)", false,
                    g_2.s(new FloatParam("mix", "Mix", 0f, 1f, 0.5f)),
                    """
                            vec4 a = texture(u_tex0, v_uv);
                            vec4 b = texture(u_tex1, v_uv);
                            fragColor = mix(a, b, u_mix);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("limit", "Limit", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("limit", "Limit", 0f, 3f, 0f, 1f),
                            new FloatParam("min", "Minimum", 0f, 1f, 0f),
                            new FloatParam("max", "Maximum", 0f, 1f, 1f)}),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            vec3 c = s.rgb;
                            int li = int(u_limit + 0.5);
                            float lo = min(u_min, u_max), hi = max(u_min, u_max);
                            if (li == 1) c = clamp(c, lo, hi);
                            else if (li == 2 && hi > lo) c = lo + mod(c - lo, hi - lo);
                            float a = s.a;
                            if (li == 3) { float v = luma(clamp(c, 0.0, 1.0)); if (v < lo || v > hi) a = 0.0; }
                            fragColor = premul(clamp(c, 0.0, 1.0), a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("quantizetop", "Quantize", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("qval", "Quantize Value", 0f, 3f, 1f, 1f),
                            new FloatParam("vstep", "Value Step", 0.004f, 1f, 0.25f),
                            new FloatParam("voffset", "Value Offset", -1f, 1f, 0f),
                            new FloatParam("qpos", "Quantize Position", 0f, 3f, 0f, 1f),
                            new FloatParam("pstep", "Position Step", 0.002f, 0.5f, 0.05f),
                            new FloatParam("poffset", "Position Offset", -1f, 1f, 0f)}),
                    """
                            vec2 uv = v_uv;
                            int qp = int(u_qpos + 0.5);
                            if (qp > 0) {
                              float ps = max(u_pstep, 0.0005);
                              vec2 t = (uv - u_poffset) / ps;
                              t = qp == 1 ? floor(t) : qp == 2 ? floor(t + 0.5) : ceil(t);
                              uv = t * ps + u_poffset;
                            }
                            vec4 s = unpremul(texture(u_tex0, uv));
                            vec3 c = s.rgb;
                            int qv = int(u_qval + 0.5);
                            if (qv > 0) {
                              float vs = max(u_vstep, 0.001);
                              vec3 t = (c - u_voffset) / vs;
                              t = qv == 1 ? floor(t) : qv == 2 ? floor(t + 0.5) : ceil(t);
                              c = t * vs + u_voffset;
                            }
                            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("distort", "Distort", false,
                    kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                            new FloatParam("op", "Operation", 0f, 3f, 0f, 1f),
                            new FloatParam("amount", "Amount", -1f, 1f, 0.5f),
                            new FloatParam("radius", "Radius", 0.05f, 1f, 0.5f),
                            new FloatParam("freq", "Frequency", 1f, 40f, 10f),
                            new FloatParam("speed", "Speed", 0f, 5f, 1f)}),
                    """
                            int op = int(u_op + 0.5);
                            vec2 uv = v_uv;
                            vec2 p = v_uv - 0.5;
                            if (op == 0) {
                              float t = smoothstep(u_radius, 0.0, length(p)) * u_amount * 6.2832;
                              float s = sin(t), co = cos(t);
                              uv = mat2(co, -s, s, co) * p + 0.5;
                            } else if (op == 1 || op == 2) {
                              float rr = length(p) / max(u_radius, 0.001);
                              float sc = 1.0;
                              if (rr < 1.0) sc = op == 1 ? mix(1.0, rr, abs(u_amount))
                                                         : mix(1.0, 2.0 - rr, abs(u_amount));
                              uv = p * sc + 0.5;
                            } else {
                              float amp = u_amount * 0.1;
                              uv.x += sin(uv.y * u_freq + u_time * u_speed) * amp;
                              uv.y += cos(uv.x * u_freq + u_time * u_speed) * amp;
                            }
                            fragColor = texture(u_tex0, uv);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("null", "Null", false,
                    kotlin.collections.CollectionsKt.emptyList(),
                    "fragColor = texture(u_tex0, v_uv);",
                    null, null, null, null, 33521600),
            new PlaybackOptions("moviefilein", "File", false,
                    g_2.s(new FloatParam("fit", "Fit", 0f, 1f, 0f, 1f)),
                    "fragColor = texture(u_tex0, v_uv);",
                    null, null, null, null, 33554368),
            new PlaybackOptions("matte", "Masking", false,
                    g_2.s(new FloatParam("invert", "Invert Mask", 0f, 1f, 0f, 1f)),
                    """
                            vec4 a = texture(u_tex0, v_uv);
                            vec4 b = texture(u_tex1, v_uv);
                            float m = clamp(lumaOf(texture(u_tex2, v_uv)), 0.0, 1.0);
                            if (u_invert > 0.5) m = 1.0 - m;
                            fragColor = mix(a, b, m);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("figure", "Figure", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("shape", "Shape", 0f, 1f, 0f, 1f),
                    new FloatParam("radius", "Radius", 0f, 1f, 0.35f),
                    new FloatParam("width", "Width", 0f, 1f, 0.5f),
                    new FloatParam("height", "Height", 0f, 1f, 0.5f),
                    new FloatParam("centerx", "Center X", -1f, 1f, 0f),
                    new FloatParam("centery", "Center Y", -1f, 1f, 0f),
                    new FloatParam("thickness", "Border Thickness", 0f, 0.5f, 0f),
                    new FloatParam("fillr", "Fill R", 0f, 1f, 1f),
                    new FloatParam("fillg", "Fill G", 0f, 1f, 1f),
                    new FloatParam("fillb", "Fill B", 0f, 1f, 1f)}),
                    """
                            vec2 p = v_uv - 0.5 - vec2(u_centerx, u_centery) * 0.5;
                            float ar = u_res.x / max(u_res.y, 1.0);
                            if (ar > 1.0) p.x *= ar; else p.y /= max(ar, 0.001);
                            float e = 1.5 / max(min(u_res.x, u_res.y), 1.0);
                            float outer, inner;
                            if (u_shape < 0.5) {
                              float d = length(p);
                              outer = 1.0 - smoothstep(u_radius - e, u_radius + e, d);
                              inner = u_thickness > 0.0
                                ? 1.0 - smoothstep(u_radius - u_thickness - e, u_radius - u_thickness + e, d)
                                : 0.0;
                            } else {
                              vec2 halfSize = vec2(u_width, u_height) * 0.5;
                              vec2 q = abs(p) - halfSize;
                              float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0);
                              outer = 1.0 - smoothstep(-e, e, d);
                              inner = u_thickness > 0.0 ? 1.0 - smoothstep(-e, e, d + u_thickness) : 0.0;
                            }
                            float a = clamp(outer - inner, 0.0, 1.0);
                            fragColor = vec4(vec3(u_fillr, u_fillg, u_fillb) * a, a);
                            """,
                    null, null, null, null, 33554368),
            new PlaybackOptions("array", "Array", false, g_2.s(
                    new FloatParam("seed", "Seed", 0f, 32f, 1f, 1f)),
                    "",
                    null, null, null, null, 33553344),
            new PlaybackOptions("instance", "Instance", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("mode", "Layout", 0f, 2f, 0f, 1f),
                    new FloatParam("count", "Count", 1f, 128f, 12f, 1f),
                    new FloatParam("seed", "Seed", 0f, 32f, 1f, 1f),
                    new FloatParam("spread", "Spread", 0f, 1f, 0.9f),
                    new FloatParam("scale", "Scale", 0.05f, 3f, 0.35f),
                    new FloatParam("scalevar", "Scale Var", 0f, 1f, 0.3f),
                    new FloatParam("rotvar", "Rotate Var", 0f, 180f, 0f),
                    new FloatParam("density", "Density Map", 0f, 1f, 0f, 1f),
                    new FloatParam("cols", "Columns", 1f, 64f, 3f, 1f),
                    new FloatParam("rows", "Rows", 1f, 64f, 3f, 1f),
                    new FloatParam("radius", "Radius", 0f, 0.5f, 0.3f),
                    new FloatParam("angle", "Angle", 0f, 360f, 0f),
                    new FloatParam("centerx", "Center X", -1f, 1f, 0f),
                    new FloatParam("centery", "Center Y", -1f, 1f, 0f)}),
                    """
                            int mode = int(u_mode + 0.5);
                            if (mode == 1) {
                              float cols = clamp(floor(u_cols + 0.5), 1.0, 64.0);
                              float rows = clamp(floor(u_rows + 0.5), 1.0, 64.0);
                              float ar = u_res.x / max(u_res.y, 1.0);
                              float f = max(u_scale * 2.85, 0.001) / max(cols, rows);
                              vec2 cell = floor(v_uv * vec2(cols, rows));
                              float ry = floor(rows * f * 0.5 * sqrt(ar * ar + 1.0) + 0.5);
                              float rx = floor(cols * f * 0.5 * sqrt(1.0 + 1.0 / (ar * ar)) + 0.5);
                              float win = (2.0 * rx + 1.0) * (2.0 * ry + 1.0);
                              if (win > 256.0) {
                                float k = sqrt(256.0 / win);
                                rx = max(0.0, floor(((2.0 * rx + 1.0) * k - 1.0) * 0.5));
                                ry = max(0.0, floor(((2.0 * ry + 1.0) * k - 1.0) * 0.5));
                              }
                              float loY = max(0.0, cell.y - ry), hiY = min(rows - 1.0, cell.y + ry);
                              float loX = max(0.0, cell.x - rx), hiX = min(cols - 1.0, cell.x + rx);
                              float R2 = 0.25 * f * f * (ar * ar + 1.0);
                              vec4 acc = vec4(0.0);
                              for (int r = 0; r < 256; r++) {
                                float cy = hiY - float(r);
                                if (cy < loY) break;
                                if (acc.a > 0.9995) break;
                                float dy = v_uv.y - (cy + 0.5) / rows;
                                float rem = R2 - dy * dy;
                                float slack = R2 * 1e-5;
                                if (rem < -slack) continue;
                                float dxm = sqrt(rem + slack) / ar;
                                float lo = max(loX, ceil((v_uv.x - dxm) * cols - 0.5 - 0.01));
                                float hi = min(hiX, floor((v_uv.x + dxm) * cols - 0.5 + 0.01));
                                for (int c = 0; c < 256; c++) {
                                float cx = hi - float(c);
                                if (cx < lo) break;
                                if (acc.a > 0.9995) break;
                                vec2 d = v_uv - vec2((cx + 0.5) / cols, (cy + 0.5) / rows);
                                vec2 dp = vec2(d.x * ar, d.y);
                                if (dot(dp, dp) > R2) continue;
                                float fi = cy * cols + cx;
                                float kb = floor(fi / 1024.0);
                                float fb = fi - kb * 1024.0;
                                if (u_density > 0.5) {
                                  vec2 dc = vec2((cx + 0.5) / cols, (cy + 0.5) / rows);
                                  if (hash21(vec2(fb + 53.0, u_seed + 7.0 + kb * 13.0)) > lumaOf(texture(u_tex1, dc))) continue;
                                }
                                float gg = floor(fb * 0.03125);
                                float ll = fb - gg * 32.0;
                                float rot = radians(u_rotvar) * (hash21(vec2(ll + kb * 32.0, u_seed + gg * 23.0)) * 2.0 - 1.0);
                                d.x *= ar;
                                mat2 R = mat2(cos(rot), -sin(rot), sin(rot), cos(rot));
                                d = R * d;
                                d.x /= ar;
                                vec2 uv = d / f + 0.5;
                                if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) continue;
                                vec4 s = texStack(uv, fi);
                                acc = acc + s * (1.0 - acc.a);
                                }
                              }
                              fragColor = acc;
                              return;
                            }
                            vec4 acc = vec4(0.0);
                            int n = int(clamp(u_count, 1.0, 128.0) + 0.5);
                            for (int i = 0; i < 128; i++) {
                              if (i >= n) break;
                              if (acc.a > 0.9995) break;
                              float fi = float(n - 1 - i);
                              float gi = floor(fi * 0.03125);
                              float li = fi - gi * 32.0;
                              vec2 pos;
                              if (mode == 0) {
                                vec2 h = vec2(hash21(vec2(li + 1.0, u_seed + 3.0 + gi * 11.0)),
                                              hash21(vec2(li + 17.0, u_seed + 29.0 + gi * 7.0)));
                                pos = 0.5 + (h - 0.5) * u_spread;
                              } else {
                                float a = 6.2831853 * fi / float(n) + radians(u_angle);
                                float ar = u_res.x / max(u_res.y, 1.0);
                                vec2 off = vec2(cos(a), sin(a)) * u_radius;
                                if (ar > 1.0) off.x /= ar; else off.y *= ar;
                                pos = 0.5 + off + vec2(u_centerx, u_centery) * 0.5;
                              }
                              if (u_density > 0.5) {
                                if (hash21(vec2(li + 53.0, u_seed + 7.0 + gi * 13.0)) > lumaOf(texture(u_tex1, pos))) continue;
                              }
                              float rnd = hash21(vec2(li + 71.0, u_seed + 13.0 + gi * 17.0));
                              float rot = radians(u_rotvar) * (rnd * 2.0 - 1.0);
                              float sc = u_scale * (1.0 + u_scalevar * (hash21(vec2(li + 91.0, u_seed + 5.0 + gi * 19.0)) * 2.0 - 1.0));
                              vec2 d2 = v_uv - pos;
                              if (rot != 0.0) {
                                float ar = u_res.x / max(u_res.y, 1.0);
                                d2.x *= ar;
                                d2 = mat2(cos(rot), -sin(rot), sin(rot), cos(rot)) * d2;
                                d2.x /= ar;
                              }
                              vec2 uv = d2 / max(sc, 0.001) + 0.5;
                              if (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0) continue;
                              vec4 s = texStack(uv, fi);
                              acc = acc + s * (1.0 - acc.a);
                            }
                            fragColor = acc;
                            """,
                    null, null, null, null, 33552320),
            new PlaybackOptions("curves", "Curves", false,
                    kotlin.collections.CollectionsKt.emptyList(),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            vec3 c = clamp(s.rgb, 0.0, 1.0);
                            float mr = texture(u_lut, vec2(c.r, 0.125)).r;
                            float mg = texture(u_lut, vec2(c.g, 0.125)).r;
                            float mb = texture(u_lut, vec2(c.b, 0.125)).r;
                            fragColor = premul(vec3(
                              texture(u_lut, vec2(mr, 0.375)).r,
                              texture(u_lut, vec2(mg, 0.625)).r,
                              texture(u_lut, vec2(mb, 0.875)).r), s.a);
                            """,
                    null, null,
                    g_2.s(
                            new ItemEntry("curve", "Кривая", "0,0;1,1/0,0;1,1/0,0;1,1/0,0;1,1")),
                    null, 30408640),
            new PlaybackOptions("curvesclassic", "Curves (classic)", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("channel", "Channel", 0f, 3f, 0f, 1f),
                    new FloatParam("black", "Black", 0f, 1f, 0f),
                    new FloatParam("mid", "Mid", 0f, 1f, 0.5f),
                    new FloatParam("white", "White", 0f, 1f, 1f)}),
                    """
                            vec4 s = unpremul(texture(u_tex0, v_uv));
                            float p1 = 2.0 * u_mid - 0.5 * (u_black + u_white);
                            vec3 c = s.rgb;
                            vec3 t = clamp(c, 0.0, 1.0);
                            vec3 u = 1.0 - t;
                            vec3 curved = clamp(u*u*u_black + 2.0*u*t*p1 + t*t*u_white, 0.0, 1.0);
                            int ch = int(u_channel + 0.5);
                            if (ch == 1)      c.r = curved.r;
                            else if (ch == 2) c.g = curved.g;
                            else if (ch == 3) c.b = curved.b;
                            else              c = curved;
                            fragColor = premul(c, s.a);
                            """,
                    null, null, null, null, 33521600),
            new PlaybackOptions("background", "Background", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("mode", "Operation", 0f, 2f, 0f, 1f),
                    new FloatParam("threshold", "Threshold", 0f, 1f, 0.5f),
                    new FloatParam("softness", "Softness", 0f, 1f, 0.1f),
                    new FloatParam("refine", "Refine Edge", 0f, 1f, 0.35f)}),
                    """
                            float k = texture(u_tex1, v_uv).r;
                            float h = max(u_softness * 0.5, 0.001);
                            if (u_refine > 0.0 && abs(k - u_threshold) < h + u_refine) {
                              vec3 c0 = straight(texture(u_tex0, v_uv));
                              vec2 px = 2.5 / u_res;
                              float sum = 0.0, wsum = 0.0;
                              for (int y = -2; y <= 2; y++) {
                                for (int x = -2; x <= 2; x++) {
                                  vec2 o = vec2(float(x), float(y)) * px;
                                  vec3 c = straight(texture(u_tex0, v_uv + o));
                                  vec3 dc = c - c0;
                                  float w = exp(-dot(dc, dc) * 60.0) * exp(-float(x*x + y*y) * 0.35);
                                  sum += texture(u_tex1, v_uv + o).r * w;
                                  wsum += w;
                                }
                              }
                              k = mix(k, sum / max(wsum, 0.0001), u_refine);
                            }
                            k = smoothstep(u_threshold - h, u_threshold + h, k);
                            int m = int(u_mode + 0.5);
                            if (m == 0) { fragColor = vec4(vec3(k), 1.0); return; }
                            float a = m == 1 ? k : 1.0 - k;
                            vec4 s = texture(u_tex0, v_uv);
                            fragColor = vec4(s.rgb * a, s.a * a);
                            """,
                    null,
                    null,
                    null,
                    "segment",
                    25165760),
            new PlaybackOptions("facetrack", "Face Track", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("mode", "Operation", 0f, 2f, 0f, 1f),
                    new FloatParam("draw", "Shape", 0f, 2f, 0f, 1f),
                    new FloatParam("region", "Region", 0f, 6f, 0f, 1f),
                    new FloatParam("size", "Size", 0.3f, 2f, 1f),
                    new FloatParam("softness", "Softness", 0f, 1f, 0f),
                    new FloatParam("count", "Max Faces", 1f, 4f, 4f, 1f)}),
                    """
                            float k = clamp(texture(u_tex1, v_uv).r, 0.0, 1.0);
                            int m = int(u_mode + 0.5);
                            if (m == 0) { fragColor = vec4(vec3(k), 1.0); return; }
                            float a = m == 1 ? k : 1.0 - k;
                            vec4 s = texture(u_tex0, v_uv);
                            fragColor = vec4(s.rgb * a, s.a * a);
                            """,
                    null,
                    null,
                    null,
                    "face",
                    25165760),
            new PlaybackOptions("handtrack", "Hand Track", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("mode", "Operation", 0f, 2f, 0f, 1f),
                    new FloatParam("draw", "Shape", 0f, 2f, 1f, 1f),
                    new FloatParam("size", "Size", 0.3f, 2f, 1f),
                    new FloatParam("softness", "Softness", 0f, 1f, 0.15f),
                    new FloatParam("count", "Max Hands", 1f, 4f, 4f, 1f)}),
                    """
                            float k = clamp(texture(u_tex1, v_uv).r, 0.0, 1.0);
                            int m = int(u_mode + 0.5);
                            if (m == 0) { fragColor = vec4(vec3(k), 1.0); return; }
                            float a = m == 1 ? k : 1.0 - k;
                            vec4 s = texture(u_tex0, v_uv);
                            fragColor = vec4(s.rgb * a, s.a * a);
                            """,
                    null,
                    null,
                    null,
                    "hands",
                    25165760),
            new PlaybackOptions("blobtrack", "Blob Track", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("source", "Source", 0f, 2f, 0f, 1f),
                    new FloatParam("threshold", "Threshold", 0f, 1f, 0.5f),
                    new FloatParam("minsize", "Min Size", 0f, 0.5f, 0.03f),
                    new FloatParam("maxsize", "Max Size", 0f, 1f, 1f),
                    new FloatParam("count", "Max Blobs", 1f, 64f, 16f, 1f),
                    new FloatParam("thickness", "Line Width", 0.001f, 0.05f, 0.006f),
                    new FloatParam("draw", "Draw", 0f, 2f, 0f, 1f),
                    new FloatParam("fillr", "Box R", 0f, 1f, 1f),
                    new FloatParam("fillg", "Box G", 0f, 1f, 0.25f),
                    new FloatParam("fillb", "Box B", 0f, 1f, 0.2f)}),
                    """
                            vec4 s = texture(u_tex0, v_uv);
                            int n = textureSize(u_tex1, 0).x;
                            vec2 t = u_thickness * vec2(u_res.y / max(u_res.x, 1.0), 1.0);
                            float hit = 0.0;
                            float keep = 0.0;
                            for (int i = 0; i < 64; i++) {
                              if (i >= n) break;
                              vec4 b = texelFetch(u_tex1, ivec2(i, 0), 0);
                              if (b.z <= b.x || b.w <= b.y) continue;
                              bool outer = v_uv.x >= b.x - t.x && v_uv.x <= b.z + t.x &&
                                           v_uv.y >= b.y - t.y && v_uv.y <= b.w + t.y;
                              bool inner = v_uv.x > b.x + t.x && v_uv.x < b.z - t.x &&
                                           v_uv.y > b.y + t.y && v_uv.y < b.w - t.y;
                              if (outer && !inner) hit = 1.0;
                              if (outer) keep = 1.0;
                            }
                            int mode = int(u_draw + 0.5);
                            vec4 base = mode == 1 ? vec4(0.0) : (mode == 2 ? s * keep : s);
                            fragColor = mix(base, vec4(u_fillr, u_fillg, u_fillb, 1.0), hit);
                            """,
                    null,
                    null,
                    null,
                    null,
                    16777152),
            new PlaybackOptions("text", "Text", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                    new FloatParam("size", "Font Size", 8f, 240f, 72f, 1f),
                    new FloatParam("weight", "Font Weight", 0f, 5f, 4f, 1f),
                    new FloatParam("italic", "Font Style", 0f, 1f, 0f, 1f),
                    new FloatParam("align", "Alignment", 0f, 3f, 1f, 1f),
                    new FloatParam("channels", "All Channels", 0f, 1f, 0f, 1f),
                    new FloatParam("wrap", "Word Wrap", 0f, 1f, 1f, 1f),
                    new FloatParam("spacing", "Letter Spacing", -0.1f, 1f, 0f),
                    new FloatParam("lineheight", "Line Height", 0.6f, 3f, 1.2f),
                    new FloatParam("fillr", "Fill R", 0f, 1f, 1f),
                    new FloatParam("fillg", "Fill G", 0f, 1f, 1f),
                    new FloatParam("fillb", "Fill B", 0f, 1f, 1f),
                    new FloatParam("posx", "Position X", -1f, 1f, 0f),
                    new FloatParam("posy", "Position Y", -1f, 1f, 0f)}), "",
                    null,
                    g_2.s("size"),
                    g_2.s(new ItemEntry("text", "Текст", "R3al")),
                    null,
                    31719360)});

    /**
     * Gives callers the catalogue by returning the same object that is stored in the public field,
     * so getter and field always agree.
     */
    public static List<PlaybackOptions> getEffects() {
        // No copy is made here, so every call returns that same list instance.
        return effects;
    }
}
