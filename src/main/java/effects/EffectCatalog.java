/*
 * Holds a fixed, ordered catalog of built-in image effects. Each effect is an AssetRef that pairs
 * an identifier and a display label with its tunable FloatParam list and a GLSL fragment body.
 * Each body reads every parameter name as a uniform with a u_ prefix, so amount becomes u_amount,
 * and renaming only one side breaks the shader. The bodies are statement fragments that write
 * fragColor, sometimes return early, and call helpers and uniforms they never declare, so they
 * compile only when placed inside a larger shader. The list is built once at class load and
 * returned by getEffects.
 */
package effects;

import app.ui.FloatParam;

import app.net.AppUtils;
import collections.Collections2;
import collections.EmptyLists;

import java.util.List;

/** Built-in effect catalog. Per-effect shader bodies are raw Java string literals. */
public abstract class EffectCatalog {

    /**
     * Entries stay in the order written here, and each FloatParam keeps a default between its two
     * bounds. Parameters that act as whole-number choices are rounded inside the shader with
     * floor(x + 0.5) or int(x + 0.5), so a fractional slider value still selects one branch. For
     * example, in posterize, Levels 5 gives n = 5, so a channel value of 0.5 becomes floor(2.5) /
     * 4 = 0.5 and 0.9 becomes floor(4.5) / 4 = 1.0. The trailing integers and the tags such as
     * segment, depth, face and hands are passed to AssetRef unchanged, and two entries carry an
     * empty body.
     */
    public static final List effects = Collections2.fromArray(new AssetRef[]{
        new AssetRef("invert", "Invert", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 1.0f, 1.0f)),
            """
            vec4 s = unpremul(texture(u_tex0, v_uv));
            fragColor = premul(mix(s.rgb, 1.0 - s.rgb, u_amount), s.a);
            """,
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("posterize", "Posterize", false,
            AppUtils.singletonList2(new FloatParam("levels", "Levels", 2.0f, 16.0f, 5.0f, 1.0f)),
            """
            vec4 s = unpremul(texture(u_tex0, v_uv));
            float n = max(2.0, floor(u_levels + 0.5));
            vec3 c = floor(s.rgb * n) / (n - 1.0);
            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("pixelate", "Pixelate", false,
            AppUtils.singletonList2(new FloatParam("size", "Cell Px", 1.0f, 64.0f, 8.0f, 1.0f)),
            """
            float rp = u_rasterPx > 0.0 ? u_rasterPx : 1.0;
            float s = max(1.0, floor(u_size / rp + 0.5) * rp);
            vec2 grid = u_res / s;
            vec2 uv = (floor(v_uv * grid) + 0.5) / grid;
            fragColor = texture(u_tex0, uv);
            """,
            null,
            AppUtils.singletonList2("size"),
            null,
            null,
            532676544),
        new AssetRef("kaleidoscope", "Kaleidoscope", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("segments", "Segments", 2.0f, 16.0f, 6.0f, 1.0f),
                new FloatParam("angle", "Angle", 0.0f, 360.0f, 0.0f),
            }),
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
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("vignette", "Vignette", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("amount", "Amount", 0.0f, 1.0f, 0.6f),
                new FloatParam("radius", "Radius", 0.1f, 1.5f, 0.75f),
                new FloatParam("softness", "Softness", 0.05f, 1.0f, 0.45f),
                new FloatParam("aspect", "Aspect Correct", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("color", "Color", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("region", "Region", 0.0f, 1.0f, 0.0f, 1.0f),
            }),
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
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("sharpen", "Sharpen", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 3.0f, 1.0f)),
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
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("glow", "Glow", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("threshold", "Threshold", 0.0f, 1.0f, 0.6f),
                new FloatParam("intensity", "Intensity", 0.0f, 3.0f, 1.2f),
                new FloatParam("radius", "Radius", 0.0f, 8.0f, 3.0f),
            }),
            """
            vec2 px = u_radius / u_res;
            vec4 src = texture(u_tex0, v_uv);
            vec4 acc = vec4(0.0);
            float wsum = 0.0;
            for (int y = -2; y <= 2; y++) {
              for (int x = -2; x <= 2; x++) {
                vec4 t = texture(u_tex0, v_uv + vec2(float(x), float(y)) * px);
                float b = t.a > 0.0 ? max(0.0, luma(t.rgb) / t.a - u_threshold) : 0.0;
                float w = exp(-float(x*x + y*y) / 8.0);
                acc += t * (b * w);
                wsum += w;
              }
            }
            vec3 g = acc.rgb / wsum * u_intensity;
            float ga = acc.a / wsum * u_intensity;
            fragColor = vec4(clamp(src.rgb + g, 0.0, 1.0), clamp(src.a + ga, 0.0, 1.0));
            """,
            null,
            AppUtils.singletonList2("radius"),
            null,
            null,
            532676544),
        new AssetRef("gradmap", "Gradient Map", false,
            EmptyLists.EMPTY_LIST,
            """
            vec4 s = texture(u_tex0, v_uv);
            float l = lumaOf(s);
            vec3 c = vec3(
              texture(u_lut, vec2(l, 0.125)).r,
              texture(u_lut, vec2(l, 0.375)).r,
              texture(u_lut, vec2(l, 0.625)).r);
            fragColor = premul(c, s.a);
            """,
            null,
            null,
            AppUtils.singletonList2(new NodePair("ramp", "Шкала", "0,0.05,0.03,0.2;1,1,0.8,0.35")),
            null,
            452984768),
        new AssetRef("sepia", "Sepia", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 1.0f, 1.0f)),
            """
            vec4 src = unpremul(texture(u_tex0, v_uv));
            vec3 c = src.rgb;
            vec3 s = vec3(
              dot(c, vec3(0.393, 0.769, 0.189)),
              dot(c, vec3(0.349, 0.686, 0.168)),
              dot(c, vec3(0.272, 0.534, 0.131)));
            fragColor = premul(mix(c, min(s, 1.0), u_amount), src.a);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("twirl", "Twirl", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("angle", "Angle", -360.0f, 360.0f, 172.0f),
                new FloatParam("radius", "Radius", 0.05f, 1.0f, 0.5f),
            }),
            """
            vec2 p = v_uv - 0.5;
            float r = length(p);
            float t = smoothstep(u_radius, 0.0, r) * radians(u_angle);
            float s = sin(t), co = cos(t);
            p = mat2(co, -s, s, co) * p;
            fragColor = texture(u_tex0, p + 0.5);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("bulge", "Bulge", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("amount", "Amount", 0.0f, 1.0f, 0.5f),
                new FloatParam("radius", "Radius", 0.1f, 1.0f, 0.5f),
            }),
            """
            vec2 p = v_uv - 0.5;
            float rr = length(p) / u_radius;
            float scale = 1.0;
            if (rr < 1.0) scale = mix(1.0, rr, u_amount);
            fragColor = texture(u_tex0, p * scale + 0.5);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("pinch", "Pinch", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("amount", "Amount", 0.0f, 1.0f, 0.5f),
                new FloatParam("radius", "Radius", 0.1f, 1.0f, 0.5f),
            }),
            """
            vec2 p = v_uv - 0.5;
            float rr = length(p) / u_radius;
            float scale = 1.0;
            if (rr < 1.0) scale = mix(1.0, 2.0 - rr, u_amount);
            fragColor = texture(u_tex0, p * scale + 0.5);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("wave", "Wave", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("amplitude", "Amplitude", 0.0f, 0.1f, 0.02f),
                new FloatParam("freq", "Frequency", 1.0f, 40.0f, 10.0f),
                new FloatParam("speed", "Speed", 0.0f, 5.0f, 1.0f),
            }),
            """
            vec2 uv = v_uv;
            uv.x += sin(uv.y * u_freq + u_time * u_speed) * u_amplitude;
            uv.y += cos(uv.x * u_freq + u_time * u_speed) * u_amplitude;
            fragColor = texture(u_tex0, uv);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("radialblur", "Radial Blur", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 1.0f, 0.3f)),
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
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("chromab", "Chromatic Aberration", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 0.1f, 0.02f)),
            """
            vec2 dir = v_uv - 0.5;
            float r = texture(u_tex0, v_uv - dir * u_amount).r;
            float g = texture(u_tex0, v_uv).g;
            float b = texture(u_tex0, v_uv + dir * u_amount).b;
            fragColor = vec4(r, g, b, texture(u_tex0, v_uv).a);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("halftone", "Halftone", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("scale", "Cell Size", 2.0f, 40.0f, 8.0f, 1.0f),
                new FloatParam("cellformat", "Cell Format", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("angle", "Angle", 0.0f, 90.0f, 0.0f),
                new FloatParam("dotsfrom", "Dots From", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("spread", "Spread", 0.0f, 3.0f, 0.5f),
                new FloatParam("fillr", "Dot R", 0.0f, 1.0f, 0.0f),
                new FloatParam("fillg", "Dot G", 0.0f, 1.0f, 0.0f),
                new FloatParam("fillb", "Dot B", 0.0f, 1.0f, 0.0f),
                new FloatParam("backr", "Main R", 0.0f, 1.0f, 1.0f),
                new FloatParam("backg", "Main G", 0.0f, 1.0f, 1.0f),
                new FloatParam("backb", "Main B", 0.0f, 1.0f, 1.0f),
            }),
            """
            vec4 s = texture(u_tex0, v_uv);
            float ha = radians(u_angle);
            mat2 R = mat2(cos(ha), -sin(ha), sin(ha), cos(ha));
            vec2 g = R * (v_uv * u_res) / u_scale;
            vec3 back = vec3(u_backr, u_backg, u_backb);
            vec3 fill = vec3(u_fillr, u_fillg, u_fillb);
            float d = length(fract(g) - 0.5);
            if (u_cellformat > 0.5) {
              vec4 sc = texture(u_tex0, ((floor(g) + 0.5) * u_scale * R) / u_res);
              float aa = 0.5 / max(u_scale, 1.0);
              float lsc = clamp(lumaOf(sc), 0.0, 1.0);
              if (u_dotsfrom < 0.5) lsc = sc.a > 0.0 ? 1.0 - lsc : 0.0;
              if (u_spread != 0.0) lsc = clamp(0.5 + (lsc - 0.5) * (1.0 + u_spread), 0.0, 1.0);
              float rad = 0.5 * sqrt(lsc);
              float dotv = (1.0 - smoothstep(rad - aa, rad + aa, d)) * smoothstep(0.0, aa, rad);
              fragColor = premul(mix(back, fill, dotv), mix(s.a, max(s.a, sc.a), dotv));
            } else {
              float l = lumaOf(s);
              if (u_dotsfrom < 0.5) l = 1.0 - l;
              if (u_spread != 0.0) l = clamp(0.5 + (l - 0.5) * (1.0 + u_spread), 0.0, 1.0);
              float rad = sqrt(l) * 0.7071;
              float dotv = smoothstep(rad + 0.05, rad - 0.05, d);
              vec3 c = mix(back, fill, dotv);
              fragColor = premul(c, s.a);
            }
            """,
            null,
            AppUtils.singletonList2("scale"),
            null,
            null,
            532676544),
        new AssetRef("dither", "Dither", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("levels", "Levels", 2.0f, 8.0f, 2.0f, 1.0f),
                new FloatParam("scale", "Scale", 1.0f, 16.0f, 1.0f, 1.0f),
            }),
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
            null,
            AppUtils.singletonList2("scale"),
            null,
            null,
            532676544),
        new AssetRef("scanlines", "VHS", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("intensity", "Intensity", 0.0f, 1.0f, 0.5f),
                new FloatParam("count", "Line Count", 100.0f, 1000.0f, 400.0f),
                new FloatParam("jitter", "Jitter", 0.0f, 1.0f, 0.0f),
                new FloatParam("noise", "Noise", 0.0f, 1.0f, 0.0f),
                new FloatParam("bleed", "Color Bleed", 0.0f, 1.0f, 0.0f),
                new FloatParam("speed", "Lines Speed", -5.0f, 5.0f, 0.0f),
                new FloatParam("offset", "Line Offset", -1.0f, 1.0f, 0.0f),
                new FloatParam("angle", "Angle", -90.0f, 90.0f, 0.0f),
            }),
            """
            vec2 uv = v_uv;
            if (u_jitter > 0.0) {
              uv.x += (vnoise(vec2(uv.y * 80.0, mod(u_time, 1000.0) * 5.0)) - 0.5) * 0.02 * u_jitter;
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
            if (u_noise > 0.0) c += (hash21(uv * u_res + mod(u_time, 1000.0)) - 0.5) * 0.15 * u_noise;
            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
            """,
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("vhs", "VHS (classic)", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 1.0f, 0.5f)),
            """
            vec2 uv = v_uv;
            float jitter = (vnoise(vec2(uv.y * 80.0, mod(u_time, 1000.0) * 5.0)) - 0.5) * 0.02 * u_amount;
            uv.x += jitter;
            float sh = 0.005 * u_amount;
            float r = texture(u_tex0, uv + vec2(sh, 0.0)).r;
            float g = texture(u_tex0, uv).g;
            float b = texture(u_tex0, uv - vec2(sh, 0.0)).b;
            vec3 c = vec3(r, g, b);
            float n = hash21(uv * u_res + mod(u_time, 1000.0));
            c += (n - 0.5) * 0.15 * u_amount;
            c *= 0.9 + 0.1 * sin(uv.y * 400.0);
            fragColor = premul(clamp(c, 0.0, 1.0), texture(u_tex0, v_uv).a);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("sobelcolor", "Sobel Color", false,
            AppUtils.singletonList2(new FloatParam("amount", "Amount", 0.0f, 1.0f, 1.0f)),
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
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("solarize", "Solarize", false,
            AppUtils.singletonList2(new FloatParam("threshold", "Threshold", 0.0f, 1.0f, 0.5f)),
            """
            vec4 src = unpremul(texture(u_tex0, v_uv));
            vec3 c = src.rgb;
            vec3 s = mix(c, 1.0 - c, step(vec3(u_threshold), c));
            fragColor = premul(s, src.a);
            """,
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("filmgrain", "Grain", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("amount", "Amount", 0.0f, 1.0f, 0.3f),
                new FloatParam("size", "Grain Size", 1.0f, 16.0f, 2.0f),
                new FloatParam("fps", "Change Rate", 1.0f, 30.0f, 30.0f),
            }),
            """
            vec4 s = unpremul(texture(u_tex0, v_uv));
            float tick = floor(u_time * max(u_fps, 1.0));
            vec2 cell = floor(v_uv * u_res / max(u_size, 1.0));
            float g = hash31(vec3(cell, tick));
            vec3 c = s.rgb + (g - 0.5) * u_amount;
            fragColor = premul(clamp(c, 0.0, 1.0), s.a);
            """,
            null,
            AppUtils.singletonList2("size"),
            null,
            null,
            532676544),
        new AssetRef("mixtwo", "Mix (classic)", false,
            AppUtils.singletonList2(new FloatParam("mix", "Mix", 0.0f, 1.0f, 0.5f)),
            """
            vec4 a = texture(u_tex0, v_uv);
            vec4 b = texture(u_tex1, v_uv);
            fragColor = mix(a, b, u_mix);
            """,
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("limit", "Limit", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("limit", "Limit", 0.0f, 3.0f, 1.0f, 1.0f),
                new FloatParam("min", "Minimum", 0.0f, 1.0f, 0.0f),
                new FloatParam("max", "Maximum", 0.0f, 1.0f, 1.0f),
            }),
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
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("quantizetop", "Quantize", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("qval", "Quantize Value", 0.0f, 3.0f, 1.0f, 1.0f),
                new FloatParam("vstep", "Value Step", 0.004f, 1.0f, 0.25f),
                new FloatParam("voffset", "Value Offset", -1.0f, 1.0f, 0.0f),
                new FloatParam("qpos", "Quantize Position", 0.0f, 3.0f, 0.0f, 1.0f),
                new FloatParam("pstep", "Position Step", 0.002f, 0.5f, 0.05f),
                new FloatParam("poffset", "Position Offset", -1.0f, 1.0f, 0.0f),
            }),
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
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("distort", "Distort", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("op", "Operation", 0.0f, 3.0f, 0.0f, 1.0f),
                new FloatParam("amount", "Amount", -1.0f, 1.0f, 0.5f),
                new FloatParam("radius", "Radius", 0.05f, 1.0f, 0.5f),
                new FloatParam("freq", "Frequency", 1.0f, 40.0f, 10.0f),
                new FloatParam("speed", "Speed", 0.0f, 5.0f, 1.0f),
                new FloatParam("aspect", "Aspect Correct", 0.0f, 1.0f, 1.0f, 1.0f),
            }),
            """
            int op = int(u_op + 0.5);
            vec2 uv = v_uv;
            vec2 p = v_uv - 0.5;
            float ar = u_aspect > 0.5 ? u_res.x / max(u_res.y, 1.0) : 1.0;
            p.x *= ar;
            if (op == 0) {
              float t = smoothstep(u_radius, 0.0, length(p)) * u_amount * 6.2832;
              float s = sin(t), co = cos(t);
              uv = mat2(co, -s, s, co) * p;
              uv.x /= ar;
              uv += 0.5;
            } else if (op == 1 || op == 2) {
              float rr = length(p) / max(u_radius, 0.001);
              float sc = 1.0;
              if (rr < 1.0) sc = op == 1 ? mix(1.0, rr, abs(u_amount))
                                         : mix(1.0, 2.0 - rr, abs(u_amount));
              uv = p * sc;
              uv.x /= ar;
              uv += 0.5;
            } else {
              float amp = u_amount * 0.1;
              uv.x += sin(uv.y * u_freq + u_time * u_speed) * amp;
              uv.y += cos(uv.x * u_freq + u_time * u_speed) * amp;
            }
            fragColor = texture(u_tex0, uv);
            """,
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("null", "Null", false,
            EmptyLists.EMPTY_LIST,
            "fragColor = texture(u_tex0, v_uv);",
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("moviefilein", "File", false,
            AppUtils.singletonList2(new FloatParam("fit", "Fit", 0.0f, 1.0f, 0.0f, 1.0f)),
            "fragColor = texture(u_tex0, v_uv);",
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("matte", "Masking", false,
            AppUtils.singletonList2(new FloatParam("invert", "Invert Mask", 0.0f, 1.0f, 0.0f, 1.0f)),
            """
            vec4 a = texture(u_tex0, v_uv);
            vec4 b = texture(u_tex1, v_uv);
            float m = clamp(lumaOf(texture(u_tex2, v_uv)), 0.0, 1.0);
            if (u_invert > 0.5) m = 1.0 - m;
            fragColor = mix(a, b, m);
            """,
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("figure", "Figure", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("shape", "Shape", 0.0f, 11.0f, 0.0f, 1.0f),
                new FloatParam("radius", "Radius", 0.0f, 1.0f, 0.35f),
                new FloatParam("width", "Width", 0.0f, 1.0f, 0.5f),
                new FloatParam("height", "Height", 0.0f, 1.0f, 0.5f),
                new FloatParam("centerx", "Center X", -1.0f, 1.0f, 0.0f),
                new FloatParam("centery", "Center Y", -1.0f, 1.0f, 0.0f),
                new FloatParam("thickness", "Border Thickness", 0.0f, 0.5f, 0.0f),
                new FloatParam("fillr", "Fill R", 0.0f, 1.0f, 1.0f),
                new FloatParam("fillg", "Fill G", 0.0f, 1.0f, 1.0f),
                new FloatParam("fillb", "Fill B", 0.0f, 1.0f, 1.0f),
            }),
            """
            vec2 p = v_uv - 0.5 - vec2(u_centerx, u_centery) * 0.5;
            float ar = u_res.x / max(u_res.y, 1.0);
            if (ar > 1.0) p.x *= ar; else p.y /= max(ar, 0.001);
            float e = 1.5 / max(min(u_res.x, u_res.y), 1.0);
            float outer, inner;
            int shp = clamp(int(u_shape + 0.5), 0, 11);
            if (shp == 0) {
              float d = length(p);
              outer = 1.0 - smoothstep(u_radius - e, u_radius + e, d);
              inner = u_thickness > 0.0
                ? 1.0 - smoothstep(u_radius - u_thickness - e, u_radius - u_thickness + e, d)
                : 0.0;
            } else if (shp == 1) {
              vec2 halfSize = vec2(u_width, u_height) * 0.5;
              vec2 q = abs(p) - halfSize;
              float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0);
              outer = 1.0 - smoothstep(-e, e, d);
              inner = u_thickness > 0.0 ? 1.0 - smoothstep(-e, e, d + u_thickness) : 0.0;
            } else {
              float r = max(u_radius, 0.0001);
              float d = 1.0e3;
              if (shp == 2) {
                float k = sqrt(3.0);
                float rr = r * 0.8660254;
                vec2 q = p;
                q.x = abs(q.x) - rr;
                q.y = q.y + rr / k;
                if (q.x + k * q.y > 0.0) q = vec2(q.x - k * q.y, -k * q.x - q.y) * 0.5;
                q.x -= clamp(q.x, -2.0 * rr, 0.0);
                d = -length(q) * sign(q.y);
              } else if (shp == 3) {
                vec2 b = vec2(u_width, u_height) * 0.5;
                vec2 q = abs(p);
                b.y = -b.y;
                float h = clamp((dot(b, q) + b.y * b.y) / max(dot(b, b), 1.0e-6), 0.0, 1.0);
                q -= b * vec2(h, h - 1.0);
                d = length(q) * sign(q.x);
              } else if (shp == 4 || shp == 7 || shp == 8) {
                const vec4 FA[18] = vec4[18](
                  vec4(0.51819, 0.20116, 0.71406, 0.98270),
                  vec4(0.44887, 0.34860, 0.55113, 0.39563),
                  vec4(-0.02329, 0.50390, 1.04817, 0.98566),
                  vec4(-2.02352, 2.04623, 3.57399, 0.98785),
                  vec4(0.0, 0.97926, 0.02074, 0.94509),
                  vec4(-4.93777, -5.30651, 8.01402, 0.99809),
                  vec4(0.33150, -0.08130, 0.59324, 0.79364),
                  vec4(0.42860, -0.13779, 0.48090, 0.63656),
                  vec4(1.42487, -0.24017, 1.33797, 0.99199),
                  vec4(0.0, 0.0, 0.0, 0.0),
                  vec4(0.0, -3.07778, 2.10032, 0.99731),
                  vec4(0.0, 0.57819, 0.40943, 0.29989),
                  vec4(0.27691, 0.18128, 0.07454, -0.04199),
                  vec4(0.58787, -0.19308, 0.41213, -0.79143),
                  vec4(-0.05935, -0.49592, 0.30245, 0.93103),
                  vec4(1.36592, -0.27151, 1.31260, 0.98203),
                  vec4(0.63384, -0.52821, 0.53681, 0.94110),
                  vec4(0.0, 0.0, 0.0, 0.0));
                const vec3 FM[18] = vec3[18](
                  vec3(-0.58573, 0.81050, 1.00000),
                  vec3(0.66278, 0.74882, 1.00000),
                  vec3(0.88360, -0.46825, 1.00000),
                  vec3(0.68740, -0.72628, 1.00000),
                  vec3(0.32682, 0.94509, 1.00000),
                  vec3(0.66518, 0.74669, 1.00000),
                  vec3(0.99192, 0.12684, 1.00000),
                  vec3(0.16247, -0.98671, 1.00000),
                  vec3(-0.94855, -0.31664, -1.00000),
                  vec3(0.0, 0.0, 0.0),
                  vec3(0.07325, 0.99731, -1.00000),
                  vec3(0.95397, 0.29989, 1.00000),
                  vec3(-0.79538, -0.60611, -1.00000),
                  vec3(0.97590, -0.21822, 1.00000),
                  vec3(0.68860, 0.72514, -1.00000),
                  vec3(-0.98916, -0.14684, -1.00000),
                  vec3(-0.77620, -0.63049, -1.00000),
                  vec3(0.0, 0.0, 0.0));
                const vec4 FE[18] = vec4[18](
                  vec4(0.0, 0.69244, 0.21435, 0.84735),
                  vec4(0.21435, 0.84735, 0.97241, 0.17640),
                  vec4(0.97241, 0.17640, 0.80678, -0.13614),
                  vec4(0.80678, -0.13614, 0.0, -0.89974),
                  vec4(0.0, 1.00000, 0.01281, 0.99557),
                  vec4(0.01281, 0.99557, 0.75274, 0.33641),
                  vec4(0.75274, 0.33641, 0.84429, -0.37959),
                  vec4(0.84429, -0.37959, 0.11239, -0.50010),
                  vec4(0.11239, -0.50010, 0.21943, -0.82076),
                  vec4(0.21943, -0.82076, 0.30687, -1.00000),
                  vec4(0.30687, -1.00000, 0.0, -0.97746),
                  vec4(0.0, 0.98762, 0.23426, 0.24241),
                  vec4(0.23426, 0.24241, 0.32454, 0.12394),
                  vec4(0.32454, 0.12394, 0.21459, -0.36774),
                  vec4(0.21459, -0.36774, 0.05451, -0.21573),
                  vec4(0.05451, -0.21573, 0.12727, -0.70584),
                  vec4(0.12727, -0.70584, 0.35616, -0.98762),
                  vec4(0.35616, -0.98762, 0.0, -0.98762));
                int i0 = shp == 4 ? 0 : (shp == 7 ? 4 : 11);
                int np = shp == 4 ? 4 : 7;
                vec2 q = vec2(abs(p.x), p.y) / r;
                float dd = 1.0e3;
                bool ins = false;
                for (int k = 0; k < 7; k++) {
                  if (k >= np) break;
                  vec4 ca = FA[i0 + k];
                  vec3 cm = FM[i0 + k];
                  vec4 ce = FE[i0 + k];
                  vec2 ab = ce.zw - ce.xy;
                  vec2 qa = q - ce.xy;
                  if (ca.z > 0.0) {
                    vec2 w = q - ca.xy;
                    float lw = length(w);
                    dd = min(dd, dot(w, cm.xy) >= ca.w * lw ? abs(lw - ca.z)
                                                           : min(length(qa), length(q - ce.zw)));
                    if (lw < ca.z && (ab.x * qa.y - ab.y * qa.x) * cm.z > 0.0) ins = !ins;
                  } else {
                    dd = min(dd, length(qa - ab * clamp(dot(qa, ab) / dot(ab, ab), 0.0, 1.0)));
                  }
                  if ((ce.y > q.y) != (ce.w > q.y) && q.x < ce.x + qa.y * ab.x / ab.y) ins = !ins;
                }
                d = (ins ? -dd : dd) * r;
              } else if (shp == 5) {
                vec2 v1 = vec2(0.809016994, -0.587785252);
                vec2 v2 = vec2(-0.809016994, -0.587785252);
                vec2 v3 = vec2(0.309016994, -0.951056516);
                vec2 q = p;
                q.x = abs(q.x);
                q -= 2.0 * max(dot(v1, q), 0.0) * v1;
                q -= 2.0 * max(dot(v2, q), 0.0) * v2;
                q.x = abs(q.x);
                q.y -= r;
                d = length(q - v3 * clamp(dot(q, v3), 0.0, 0.726542528 * r))
                    * sign(q.y * v3.x - q.x * v3.y);
              } else if (shp == 6) {
                float r1 = 0.55 * r;
                float r2 = 0.04 * r;
                float h = 1.41 * r;
                vec2 q = p + vec2(0.0, 0.45 * r);
                q.x = abs(q.x);
                float b = (r1 - r2) / h;
                float a = sqrt(1.0 - b * b);
                float k = dot(q, vec2(-b, a));
                if (k < 0.0) d = length(q) - r1;
                else if (k > a * h) d = length(q - vec2(0.0, h)) - r2;
                else d = dot(q, vec2(a, b)) - r1;
              } else if (shp == 9) {
                vec2 v[6] = vec2[6](vec2(0.30, 1.00), vec2(-0.50, -0.10), vec2(-0.05, -0.10),
                                    vec2(-0.30, -1.00), vec2(0.50, 0.15), vec2(0.05, 0.15));
                vec2 q = p / r;
                float dd = dot(q - v[0], q - v[0]);
                float sg = 1.0;
                for (int i = 0, j = 5; i < 6; j = i, i++) {
                  vec2 ed = v[j] - v[i];
                  vec2 w = q - v[i];
                  vec2 bb = w - ed * clamp(dot(w, ed) / dot(ed, ed), 0.0, 1.0);
                  dd = min(dd, dot(bb, bb));
                  bvec3 c = bvec3(q.y >= v[i].y, q.y < v[j].y, ed.x * w.y > ed.y * w.x);
                  if (all(c) || all(not(c))) sg = -sg;
                }
                d = sg * sqrt(dd) * r;
              } else if (shp == 10) {
                float wi = u_width * 0.5;
                float he = max(u_height * 0.5, 0.0001);
                float sk = u_width * 0.125;
                vec2 ee = vec2(sk, he);
                vec2 q = p;
                q = (q.y < 0.0) ? -q : q;
                vec2 w = q - ee;
                w.x -= clamp(w.x, -wi, wi);
                vec2 dv = vec2(dot(w, w), -w.y);
                float sd = q.x * ee.y - q.y * ee.x;
                q = (sd < 0.0) ? -q : q;
                vec2 v = q - vec2(wi, 0.0);
                v -= ee * clamp(dot(v, ee) / dot(ee, ee), -1.0, 1.0);
                dv = min(dv, vec2(dot(v, v), wi * he - abs(sd)));
                d = sqrt(dv.x) * sign(-dv.y);
              } else if (shp == 11) {
                float t = 0.4 * clamp(u_width, 0.0, 1.0);
                float hl = r / sqrt(1.0 + t * t);
                vec2 hb = vec2(hl, t * hl);
                vec2 q = abs(vec2(p.x + p.y, p.y - p.x) * 0.70710678);
                q = (q.y > q.x) ? q.yx : q;
                vec2 g = q - hb;
                float k = max(g.x, g.y);
                vec2 w = (k > 0.0) ? g : vec2(hb.y - q.x, -k);
                d = sign(k) * length(max(w, 0.0));
              }
              outer = 1.0 - smoothstep(-e, e, d);
              inner = u_thickness > 0.0 ? 1.0 - smoothstep(-e, e, d + u_thickness) : 0.0;
            }
            float a = clamp(outer - inner, 0.0, 1.0);
            fragColor = vec4(vec3(u_fillr, u_fillg, u_fillb) * a, a);
            """,
            null,
            null,
            null,
            null,
            536870848),
        new AssetRef("array", "Array", false,
            AppUtils.singletonList2(new FloatParam("seed", "Seed", 0.0f, 32.0f, 1.0f, 1.0f)),
            "",
            null,
            null,
            null,
            null,
            536869824),
        new AssetRef("instance", "Instance", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("mode", "Layout", 0.0f, 3.0f, 0.0f, 1.0f),
                new FloatParam("tilescale", "Tiling Scale", 0.02f, 1.0f, 0.1f),
                new FloatParam("count", "Count", 1.0f, 128.0f, 12.0f, 1.0f),
                new FloatParam("seed", "Seed", 0.0f, 32.0f, 1.0f, 1.0f),
                new FloatParam("offset", "Offset", -10.0f, 10.0f, 0.0f),
                new FloatParam("spread", "Spread", 0.0f, 1.0f, 0.9f),
                new FloatParam("scale", "Scale", 0.05f, 3.0f, 0.35f),
                new FloatParam("scalevar", "Scale Var", 0.0f, 1.0f, 0.3f),
                new FloatParam("rotvar", "Rotate Var", 0.0f, 180.0f, 0.0f),
                new FloatParam("density", "Density Map", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("cols", "Columns", 1.0f, 64.0f, 3.0f, 1.0f),
                new FloatParam("rows", "Rows", 1.0f, 64.0f, 3.0f, 1.0f),
                new FloatParam("radius", "Radius", 0.0f, 0.5f, 0.3f),
                new FloatParam("angle", "Angle", 0.0f, 360.0f, 0.0f),
                new FloatParam("centerx", "Center X", -1.0f, 1.0f, 0.0f),
                new FloatParam("centery", "Center Y", -1.0f, 1.0f, 0.0f),
            }),
            """
            #ifdef INSTANCE_MODE
            int mode = INSTANCE_MODE;
            #else
            int mode = int(u_mode + 0.5);
            #endif
            if (mode == 3) {
              vec2 res = max(u_res, vec2(1.0));
              float m = min(res.x, res.y);
              float cs = max(u_tilescale, 0.001) * m;
              float sBase = max(u_scale * 2.85, 0.001);
              float sMax = sBase * (1.0 + u_scalevar);
              float ang = radians(u_rotvar);
              float rf = u_rotvar >= 45.0 ? 1.41421356 : cos(ang) + sin(ang);
              float ext = 0.5 * sMax * rf;
              vec2 p = (v_uv * res - res * 0.5) / cs;
              vec2 ci = floor(p + 0.5);
              vec2 lo = max(ceil(p - ext - 0.001), ci - 7.0);
              vec2 hi = min(floor(p + ext + 0.001), ci + 7.0);
              float reach = 0.70710678 * sMax + 0.001;
              uint sd = uint(max(u_seed, 0.0) + 0.5);
              vec4 acc = vec4(0.0);
              for (int r = 0; r < 15; r++) {
                float cy = hi.y - float(r);
                if (cy < lo.y) break;
                for (int c = 0; c < 15; c++) {
                  float cx = hi.x - float(c);
                  if (cx < lo.x) break;
                  if (acc.a > 0.9995) break;
                  vec2 dc = p - vec2(cx, cy);
                  if (dot(dc, dc) > reach * reach) continue;
                  uvec3 h = pcg3d(uvec3(uvec2(ivec2(cx, cy) + 4096), sd));
                  vec3 hf = vec3(h) * (1.0 / 4294967295.0);
                  vec2 ctr = res * 0.5 + vec2(cx, cy) * cs;
                  if (u_density > 0.5 && hf.z >= lumaOf(texture(u_tex1, ctr / res))) continue;
                  float S = cs * sBase * (1.0 + u_scalevar * (hf.x * 2.0 - 1.0));
                  float rot = radians(u_rotvar) * (hf.y * 2.0 - 1.0);
                  vec2 d = v_uv * res - ctr;
                  if (rot != 0.0) d = mat2(cos(rot), -sin(rot), sin(rot), cos(rot)) * d;
                  vec2 q = d / max(S, 0.001);
                  if (abs(q.x) > 0.5 || abs(q.y) > 0.5) continue;
                  vec2 uv = 0.5 + q * vec2(m / res.x, m / res.y);
                  vec4 s = texStack(uv, float(h.x & 255u));
                  acc = acc + s * (1.0 - acc.a);
                }
                if (acc.a > 0.9995) break;
              }
              fragColor = acc;
              return;
            }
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
            int cs = 1, rs = 1, tot = 1, stp = 1, bcell = 0;
            if (mode == 0) {
              cs = int(ceil(sqrt(float(n)) - 0.001));
              rs = (n + cs - 1) / cs;
              tot = cs * rs;
              int tg = int(0.618 * float(tot) + 0.5);
              if (tot > 1) {
                for (int d = 0; d < 64; d++) {
                  bool found = false;
                  for (int k = 0; k < 2; k++) {
                    int cand = k == 0 ? tg - d : tg + d;
                    if (cand < 1 || cand >= tot) continue;
                    int ga = tot, gb = cand;
                    for (int e = 0; e < 16; e++) {
                      if (gb == 0) break;
                      int tt = ga % gb;
                      ga = gb;
                      gb = tt;
                    }
                    if (ga == 1) { stp = cand; found = true; break; }
                  }
                  if (found) break;
                }
              }
              bcell = min(tot - 1, int(floor(hash21(vec2(u_seed + 61.0, 7.0)) * float(tot))));
            }
            for (int i = 0; i < 128; i++) {
              if (i >= n) break;
              if (acc.a > 0.9995) break;
              int si = n - 1 - i;
              float fi = float(si);
              float gi = floor(fi * 0.03125);
              float li = fi - gi * 32.0;
              vec2 pos;
              float gen = 0.0, qy = 0.0;
              if (mode == 0) {
                int cc = (si * stp + bcell) % tot;
                vec2 cellp = vec2(float(cc % cs), float(cc / cs));
                float hx = hash21(vec2(li + 1.0, u_seed + 3.0 + gi * 11.0));
                float hy = hash21(vec2(li + 17.0, u_seed + 29.0 + gi * 7.0));
                float ph = hash21(vec2(li + 113.0, u_seed + 41.0 + gi * 23.0));
                gen = mod(floor(u_offset + ph), 64.0);
                qy = floor(hy * 512.0);
                float jx = hash21(vec2(gen + 1.0, floor(hx * 512.0) * 0.125 + u_seed * 0.5 + 13.0));
                float jy = hash21(vec2(gen + 17.0, qy * 0.125 + u_seed * 0.5 + 29.0));
                vec2 uvc = (cellp + 0.22 + 0.56 * vec2(jx, jy)) / vec2(float(cs), float(rs));
                pos = 0.5 + (uvc - 0.5) * u_spread;
              } else {
                float a = 6.2831853 * fi / float(n) + radians(u_angle);
                float ar = u_res.x / max(u_res.y, 1.0);
                vec2 off = vec2(cos(a), sin(a)) * u_radius;
                if (ar > 1.0) off.x /= ar; else off.y *= ar;
                pos = 0.5 + off + vec2(u_centerx, u_centery) * 0.5;
              }
              if (u_density > 0.5) {
                float dh = mode == 0
                  ? hash21(vec2(gen + 53.0, qy * 0.125 + u_seed * 0.5 + 7.0))
                  : hash21(vec2(li + 53.0, u_seed + 7.0 + gi * 13.0));
                if (dh > lumaOf(texture(u_tex1, pos))) continue;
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
            null,
            null,
            null,
            null,
            536856512),
        new AssetRef("curves", "Curves", false,
            EmptyLists.EMPTY_LIST,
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
            null,
            null,
            AppUtils.singletonList2(new NodePair("curve", "Кривая", "0,0;1,1/0,0;1,1/0,0;1,1/0,0;1,1")),
            null,
            486539200),
        new AssetRef("curvesclassic", "Curves (classic)", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("channel", "Channel", 0.0f, 3.0f, 0.0f, 1.0f),
                new FloatParam("black", "Black", 0.0f, 1.0f, 0.0f),
                new FloatParam("mid", "Mid", 0.0f, 1.0f, 0.5f),
                new FloatParam("white", "White", 0.0f, 1.0f, 1.0f),
            }),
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
            null,
            null,
            null,
            null,
            536346560),
        new AssetRef("background", "Background", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("mode", "Operation", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("threshold", "Threshold", 0.0f, 1.0f, 0.5f),
                new FloatParam("softness", "Softness", 0.0f, 1.0f, 0.1f),
                new FloatParam("refine", "Refine Edge", 0.0f, 1.0f, 0.35f),
            }),
            """
            float k = texture(u_tex1, v_uv).r;
            float h = max(u_softness * 0.5, 0.001);
            if (u_refine > 0.0 && abs(k - u_threshold) < h + u_refine) {
              vec3 c0 = straight(texture(u_tex0, v_uv));
              vec2 px = 1.0 / max(vec2(textureSize(u_tex1, 0)), vec2(1.0));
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
            402653120),
        new AssetRef("depthmap", "Depth Map", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("near", "Near", 0.0f, 1.0f, 0.0f),
                new FloatParam("far", "Far", 0.0f, 1.0f, 1.0f),
                new FloatParam("invert", "Invert", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("smooth", "Smoothing", 0.0f, 1.0f, 0.5f),
            }),
            """
            float k = texture(u_tex1, v_uv).r;
            vec2 S = max(vec2(textureSize(u_tex1, 0)), vec2(1.0));
            ivec2 ts = ivec2(S);
            vec2 tp = v_uv * S - 0.5;
            vec2 b0 = floor(tp);
            float v[16];
            float lo = 1.0, hi = 0.0;
            for (int j = 0; j < 4; j++) {
              for (int i = 0; i < 4; i++) {
                float x = texelFetch(u_tex1, clamp(ivec2(b0) + ivec2(i - 1, j - 1), ivec2(0), ts - 1), 0).r;
                v[j * 4 + i] = x;
                lo = min(lo, x);
                hi = max(hi, x);
              }
            }
            if (hi - lo > 2.5 / 255.0) {
              bool guided = all(equal(textureSize(u_tex2, 0), ts));
              vec3 c0;
              if (guided) {
                vec2 hp = 0.5 / vec2(textureSize(u_tex0, 0));
                c0 = 0.25 * (straight(texture(u_tex0, v_uv - hp)) + straight(texture(u_tex0, v_uv + hp))
                  + straight(texture(u_tex0, v_uv + vec2(hp.x, -hp.y))) + straight(texture(u_tex0, v_uv + vec2(-hp.x, hp.y))));
              } else {
                c0 = straight(texture(u_tex0, v_uv));
              }
              float sum = 0.0, wsum = 0.0;
              for (int j = 0; j < 4; j++) {
                for (int i = 0; i < 4; i++) {
                  ivec2 tc = clamp(ivec2(b0) + ivec2(i - 1, j - 1), ivec2(0), ts - 1);
                  vec3 dc = (guided ? straight(texelFetch(u_tex2, tc, 0)) : straight(texture(u_tex0, (vec2(tc) + 0.5) / S))) - c0;
                  vec2 ds = b0 + vec2(float(i - 1), float(j - 1)) - tp;
                  float w = exp2(-dot(dc, dc) * 72.13 - dot(ds, ds) * 0.7213);
                  sum += v[j * 4 + i] * w;
                  wsum += w;
                }
              }
              k = mix(k, sum / max(wsum, 0.0001), clamp((wsum - 0.0001) / 0.0009, 0.0, 1.0));
            }
            float z = 1.0 - k;
            float span = u_far - u_near;
            span = abs(span) < 0.001 ? (span < 0.0 ? -0.001 : 0.001) : span;
            float t = clamp((z - u_near) / span, 0.0, 1.0);
            float d = u_invert > 0.5 ? t : 1.0 - t;
            fragColor = vec4(vec3(d), 1.0);
            """,
            null,
            null,
            null,
            "depth",
            402653120),
        new AssetRef("facetrack", "Face Track", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("mode", "Operation", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("draw", "Shape", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("region", "Region", 0.0f, 6.0f, 0.0f, 1.0f),
                new FloatParam("size", "Size", 0.3f, 2.0f, 1.0f),
                new FloatParam("softness", "Softness", 0.0f, 1.0f, 0.0f),
                new FloatParam("count", "Max Faces", 1.0f, 4.0f, 1.0f, 1.0f),
            }),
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
            402653120),
        new AssetRef("handtrack", "Hand Track", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("mode", "Operation", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("draw", "Shape", 0.0f, 2.0f, 1.0f, 1.0f),
                new FloatParam("size", "Size", 0.3f, 2.0f, 1.0f),
                new FloatParam("softness", "Softness", 0.0f, 1.0f, 0.15f),
                new FloatParam("count", "Max Hands", 1.0f, 4.0f, 1.0f, 1.0f),
            }),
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
            402653120),
        new AssetRef("blobtrack", "Blob Track", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("source", "Source", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("threshold", "Threshold Low", 0.0f, 1.0f, 0.5f),
                new FloatParam("thresholdmax", "Threshold High", 0.0f, 1.0f, 1.0f),
                new FloatParam("minsize", "Min Size", 0.0f, 0.5f, 0.03f),
                new FloatParam("maxsize", "Max Size", 0.0f, 1.0f, 1.0f),
                new FloatParam("count", "Max Blobs", 1.0f, 64.0f, 16.0f, 1.0f),
                new FloatParam("thickness", "Line Width", 0.001f, 0.05f, 0.006f),
                new FloatParam("draw", "Draw", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("fillr", "Box R", 0.0f, 1.0f, 1.0f),
                new FloatParam("fillg", "Box G", 0.0f, 1.0f, 0.25f),
                new FloatParam("fillb", "Box B", 0.0f, 1.0f, 0.2f),
                new FloatParam("sustain", "Sustain", 0.0f, 5.0f, 0.0f, 0.1f),
            }),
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
            268435392),
        new AssetRef("contours", "Contours", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("outline", "Outline", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("side", "Source", 0.0f, 3.0f, 2.0f, 1.0f),
                new FloatParam("threshold", "Clamp Min", 0.0f, 1.0f, 0.0f),
                new FloatParam("thresholdmax", "Clamp Max", 0.0f, 1.0f, 1.0f),
                new FloatParam("steps", "Levels", 1.0f, 32.0f, 16.0f, 1.0f),
                new FloatParam("minsize", "Min Size", 0.0f, 0.5f, 0.03f),
                new FloatParam("maxsize", "Max Size", 0.0f, 1.0f, 0.6f),
                new FloatParam("count", "Max Contours", 1.0f, 64.0f, 16.0f, 1.0f),
                new FloatParam("detailing", "Detailing", 0.0f, 1.0f, 1.0f),
                new FloatParam("thickness", "Line Width", 0.001f, 0.05f, 0.006f),
                new FloatParam("draw", "Draw", 0.0f, 2.0f, 0.0f, 1.0f),
                new FloatParam("fillr", "Line R", 0.0f, 1.0f, 1.0f),
                new FloatParam("fillg", "Line G", 0.0f, 1.0f, 0.25f),
                new FloatParam("fillb", "Line B", 0.0f, 1.0f, 0.2f),
            }),
            """
            vec4 s = texture(u_tex0, v_uv);
            ivec2 fs = textureSize(u_tex1, 0);
            int mode = int(u_draw + 0.5);
            float hit = 0.0;
            float keep = 0.0;
            if (fs.y > 1) {
              vec2 fsz = vec2(fs);
              float sc = min(u_res.x / fsz.x, u_res.y / fsz.y);
              vec2 win = fsz * sc / u_res;
              vec2 stored = texture(u_tex1, (v_uv - 0.5) / win + 0.5).rg;
              vec2 d = stored * 64.0;
              float half_px = u_thickness * u_res.y;
              float dist = min(abs(d.x), abs(d.y)) * sc;
              hit = 1.0 - smoothstep(half_px - 0.75, half_px + 0.75, dist);
              float inside = 1.0 - smoothstep(-0.75, 0.75, min(d.x, d.y) * sc);
              keep = max(inside, hit);
            } else {
              int n = fs.x;
              vec2 t = u_thickness * vec2(u_res.y / max(u_res.x, 1.0), 1.0);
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
            }
            vec4 base = mode == 1 ? vec4(0.0) : (mode == 2 ? s * keep : s);
            fragColor = mix(base, vec4(u_fillr, u_fillg, u_fillb, 1.0), hit);
            """,
            null,
            null,
            null,
            null,
            268435392),
        new AssetRef("text", "Text", false,
            Collections2.fromArray(new FloatParam[]{
                new FloatParam("size", "Font Size", 8.0f, 240.0f, 72.0f, 1.0f),
                new FloatParam("weight", "Font Weight", 0.0f, 5.0f, 4.0f, 1.0f),
                new FloatParam("italic", "Font Style", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("align", "Alignment", 0.0f, 3.0f, 1.0f, 1.0f),
                new FloatParam("channels", "All Channels", 0.0f, 1.0f, 0.0f, 1.0f),
                new FloatParam("wrap", "Word Wrap", 0.0f, 1.0f, 1.0f, 1.0f),
                new FloatParam("spacing", "Letter Spacing", -0.1f, 1.0f, 0.0f),
                new FloatParam("lineheight", "Line Height", 0.6f, 3.0f, 1.2f),
                new FloatParam("fillr", "Fill R", 0.0f, 1.0f, 1.0f),
                new FloatParam("fillg", "Fill G", 0.0f, 1.0f, 1.0f),
                new FloatParam("fillb", "Fill B", 0.0f, 1.0f, 1.0f),
                new FloatParam("posx", "Position X", -1.0f, 1.0f, 0.0f),
                new FloatParam("posy", "Position Y", -1.0f, 1.0f, 0.0f),
            }),
            "",
            null,
            AppUtils.singletonList2("size"),
            AppUtils.singletonList2(new NodePair("text", "Текст", "Qualaza")),
            null,
            507510720),
    });

    /**
     * Returns the same list object stored in effects rather than a copy, so every caller shares
     * one catalog in its declared order, and nothing here rebuilds, filters or reorders it.
     */
    public static List getEffects() { return effects; }
}
