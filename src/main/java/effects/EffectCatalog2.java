/*
 * Defines every image effect and every CHOP (channel operator) the catalog offers, and indexes
 * each group by name in a static initializer. Each AssetRef pairs an identifier and display label
 * with a list of FloatParam ranges and, for most entries, a GLSL fragment body. That body reads
 * its input from u_tex0 (and sometimes u_tex1), reads each parameter as a uniform named u_ plus
 * the parameter identifier, and writes fragColor. The effects are collected into one list and
 * copied into effectsById; the ChopDef entries go into chopsById the same way. Both maps are
 * filled once, when the class loads.
 */
package effects;

import app.ui.FloatParam;

import b6.l_2;
import b6.x_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds only static data and one static helper, and is never instantiated through the code shown.
 * Everything is built in the static block, so the two maps are ready before any caller can read
 * them.
 */
public abstract class EffectCatalog2 {
   /**
    * Maps each effect's getName() value to its AssetRef, in the order the effects are added in the
    * static block. Identifiers such as "constant", "noise" and "switch" also appear among the
    * CHOPs, but the two maps are separate, so those names do not collide.
    */
   public static final LinkedHashMap effectsById;
   /**
    * Maps each ChopDef's getName() value to its definition, in insertion order, and is filled
    * after effectsById.
    */
   public static final LinkedHashMap chopsById;

   static {
      // The shader body only copies the input texture to the output, so the visible result depends
      // on the fps, scale and bits values rather than on per-pixel work here. The same three
      // parameters appear again, in a different order, in the "quality" entry.
      AssetRef camera = new AssetRef("camera", "Camera", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("fps", "FPS", 0.0F, 7.0F, 0.0F, 1.0F),
              new FloatParam("scale", "Resolution", 0.0F, 7.0F, 0.0F, 1.0F),
              new FloatParam("bits", "Bit Depth", 0.0F, 3.0F, 0.0F, 1.0F)

      }),
              "fragColor = texture(u_tex0, v_uv);",
              null, null, null, null, 536870848);
      // Works on straight (unpremultiplied) color and applies contrast around 0.5, then
      // brightness, gamma, luma-weighted shadows and highlights, saturation, and finally opacity
      // on alpha. Example: c = 0.25 with contrast 2 and brightness 0 gives (0.25-0.5)*2+0.5 = 0.0.
      // With gamma 2 the next step is pow(c, 0.5). The max(c, 0.0) guard keeps pow away from
      // negative bases, which contrast can produce.
      AssetRef level = new AssetRef("level", "Adjust", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("brightness", "Brightness", -0.5F, 0.5F, 0.0F),
              new FloatParam("contrast", "Contrast", 0.0F, 3.0F, 1.0F),
              new FloatParam("gamma", "Gamma", 0.2F, 3.0F, 1.0F),
              new FloatParam("shadows", "Shadows", -0.5F, 0.5F, 0.0F),
              new FloatParam("highlights", "Highlights", -0.5F, 0.5F, 0.0F),
              new FloatParam("saturation", "Saturation", 0.0F, 2.0F, 1.0F),
              new FloatParam("opacity", "Opacity", 0.0F, 1.0F, 1.0F)
      }), "\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            vec3 c = s.rgb;\n            c = (c - 0.5) * u_contrast + 0.5 + u_brightness;\n            c = pow(max(c, 0.0), vec3(1.0 / u_gamma));\n            float l = luma(c);\n            c += u_shadows * (1.0 - smoothstep(0.0, 0.5, l));\n            c += u_highlights * smoothstep(0.5, 1.0, l);\n            if (u_saturation != 1.0) c = mix(vec3(luma(c)), c, u_saturation);\n            fragColor = premul(clamp(c, 0.0, 1.0), s.a * u_opacity);\n            ",
              null, null, null, null, 536870848);
      // Same parameters and math as "level", except that the saturation mix always runs. In
      // "level" it is skipped when u_saturation is exactly 1.0, which gives the same color but
      // avoids an extra luma call.
      AssetRef levelClassic = new AssetRef("levelclassic", "Level (classic)", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("brightness", "Brightness", -0.5F, 0.5F, 0.0F),
              new FloatParam("contrast", "Contrast", 0.0F, 3.0F, 1.0F),
              new FloatParam("gamma", "Gamma", 0.2F, 3.0F, 1.0F),
              new FloatParam("shadows", "Shadows", -0.5F, 0.5F, 0.0F),
              new FloatParam("highlights", "Highlights", -0.5F, 0.5F, 0.0F),
              new FloatParam("saturation", "Saturation", 0.0F, 2.0F, 1.0F),
              new FloatParam("opacity", "Opacity", 0.0F, 1.0F, 1.0F)
      }), "\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            vec3 c = s.rgb;\n            c = (c - 0.5) * u_contrast + 0.5 + u_brightness;\n            c = pow(max(c, 0.0), vec3(1.0 / u_gamma));\n            float l = luma(c);\n            c += u_shadows * (1.0 - smoothstep(0.0, 0.5, l));\n            c += u_highlights * smoothstep(0.5, 1.0, l);\n            c = mix(vec3(luma(c)), c, u_saturation);\n            fragColor = premul(clamp(c, 0.0, 1.0), s.a * u_opacity);\n            ",
              null, null, null, null, 536346560);
      // Temperature shifts red and blue in opposite directions and tint shifts green, each scaled
      // by 0.15. At temp = 1 red rises by 0.15 and blue falls by 0.15, before saturation and a
      // clamp to 0..1.
      AssetRef colorCorrection = new AssetRef("coloradjust", "Color Correction", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("temp", "Temperature", -1.0F, 1.0F, 0.0F),
              new FloatParam("tint", "Tint", -1.0F, 1.0F, 0.0F),
              new FloatParam("saturation", "Saturation", 0.0F, 2.0F, 1.0F)
      }), "\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            vec3 c = s.rgb;\n            c.r += u_temp * 0.15;\n            c.b -= u_temp * 0.15;\n            c.g += u_tint * 0.15;\n            c = mix(vec3(luma(c)), c, u_saturation);\n            fragColor = premul(clamp(c, 0.0, 1.0), s.a);\n            ",
              null, null, null, null, 536870848);
      // The hue shift wraps through fract. A pixel with hue 0.5 and u_hue 0.75 ends at fract(1.25)
      // = 0.25. Saturation and value are scaled and then clamped to 0..1, so a factor of 2 cannot
      // push either channel past 1.
      AssetRef hsv = new AssetRef("hsv", "HSV", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("hue", "Hue Shift", 0.0F, 1.0F, 0.0F),
              new FloatParam("sat", "Saturation", 0.0F, 2.0F, 1.0F),
              new FloatParam("val", "Value", 0.0F, 2.0F, 1.0F)
      }), "\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            vec3 hsv = rgb2hsv(s.rgb);\n            hsv.x = fract(hsv.x + u_hue);\n            hsv.y = clamp(hsv.y * u_sat, 0.0, 1.0);\n            hsv.z = clamp(hsv.z * u_val, 0.0, 1.0);\n            fragColor = premul(hsv2rgb(hsv), s.a);\n            ",
              null, null, null, null, 536870848);
      // The shader rounds u_op with int(u_op + 0.5). 0 converts RGB to HSV and 1 converts HSV back
      // to RGB, with the three stored components treated as color either way. The result is
      // clamped and premultiplied by the source alpha.
      AssetRef hsvConvert = new AssetRef("hsvconvert", "RGB ↔ HSV", false, kotlin.collections.CollectionsKt.listOf(new FloatParam("op", "Operation", 0.0F, 1.0F, 0.0F, 1.0F)),
              "\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            vec3 c = int(u_op + 0.5) == 0 ? rgb2hsv(s.rgb) : hsv2rgb(s.rgb);\n            fragColor = premul(clamp(c, 0.0, 1.0), s.a);\n            ",
              null, null, null, null, 536870848);
      // Blends each pixel toward its own luma by u_amount. At 1 the output is fully gray, at 0 it
      // is unchanged, and alpha always passes through from the input.
      AssetRef monochrome = new AssetRef("monochrome", "Monochrome", false, kotlin.collections.CollectionsKt.listOf(new FloatParam("amount", "Amount", 0.0F, 1.0F, 1.0F)),
              "\n            vec3 c = texture(u_tex0, v_uv).rgb;\n            fragColor = vec4(mix(c, vec3(luma(c)), u_amount), texture(u_tex0, v_uv).a);\n            ",
              null, null, null, null, 536346560);
      // Multiplies the straight red, green and blue channels by separate gains and clamps to 0..1.
      // A gain of 2 on a 0.6 channel therefore yields 1.0, not 1.2.
      AssetRef channelMix = new AssetRef("channelmix", "Channel Mix", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("rgain", "R Gain", 0.0F, 2.0F, 1.0F),
              new FloatParam("ggain", "G Gain", 0.0F, 2.0F, 1.0F),
              new FloatParam("bgain", "B Gain", 0.0F, 2.0F, 1.0F)
      }), "\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            fragColor = premul(clamp(s.rgb * vec3(u_rgain, u_ggain, u_bgain), 0.0, 1.0), s.a);\n            ",
              null, null, null, null, 536346560);
      // Below a radius of 0.01 the input is copied unchanged. Otherwise it takes 24 taps on a
      // spiral whose radius grows with sqrt((i+0.5)/24), so taps spread evenly over a disc. It
      // turns the angle by 2.3999632 radians per tap and rotates the whole pattern per pixel by a
      // hash of the pixel position times 2π. The centre sample plus the 24 taps gives 25 samples,
      // hence the division by 25. The radius is in pixels because px = u_radius / u_res.
      AssetRef blur = new AssetRef("blur", "Blur", false, kotlin.collections.CollectionsKt.listOf(new FloatParam("radius", "Radius", 0.0F, 10.0F, 2.0F, 1.0F)),
              "\n            if (u_radius < 0.01) { fragColor = texture(u_tex0, v_uv); return; }\n            vec2 px = u_radius / u_res;\n            vec4 sum = texture(u_tex0, v_uv);\n            float ang = hash21(v_uv * u_res) * 6.2831853;\n            vec2 rc = vec2(cos(ang), sin(ang));\n            mat2 rot = mat2(rc.x, -rc.y, rc.y, rc.x);\n            for (int i = 0; i < 24; i++) {\n              float t = (float(i) + 0.5) / 24.0;\n              float rr = sqrt(t);\n              float a = float(i) * 2.3999632;\n              vec2 off = rot * (vec2(cos(a), sin(a)) * rr);\n              sum += texture(u_tex0, v_uv + off * px);\n            }\n            fragColor = sum / 25.0;\n            ",
              null, kotlin.collections.CollectionsKt.listOf("radius"), null, null, 532676544);
      // Applies a Sobel kernel to the luma of the eight neighbours, spaced u_thickness pixels
      // apart. Example: on a vertical step with luma 0 on the left and 1 on the right, gx = 1+2+1
      // = 4 and gy = 0, so e = 4*strength. That is clamped to 1, or shaped by smoothstep around
      // 0.5 when softness > 0. Alpha mode (rounded) 0 keeps the source alpha, 1 uses the edge
      // value and 2 forces opaque.
      AssetRef edge = new AssetRef("edge", "Edge Detect", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("amount", "Amount", 0.0F, 1.0F, 1.0F),
              new FloatParam("strength", "Strength", 0.0F, 8.0F, 1.0F),
              new FloatParam("softness", "Softness", 0.0F, 1.0F, 0.0F),
              new FloatParam("thickness", "Thickness", 1.0F, 8.0F, 1.0F),
              new FloatParam("alpha", "Alpha", 0.0F, 2.0F, 0.0F, 1.0F)
      }), "\n            vec2 px = max(u_thickness, 1.0) / u_res;\n            float tl = lumaOf(texture(u_tex0, v_uv + vec2(-1,-1)*px));\n            float t  = lumaOf(texture(u_tex0, v_uv + vec2( 0,-1)*px));\n            float tr = lumaOf(texture(u_tex0, v_uv + vec2( 1,-1)*px));\n            float l  = lumaOf(texture(u_tex0, v_uv + vec2(-1, 0)*px));\n            float r  = lumaOf(texture(u_tex0, v_uv + vec2( 1, 0)*px));\n            float bl = lumaOf(texture(u_tex0, v_uv + vec2(-1, 1)*px));\n            float b  = lumaOf(texture(u_tex0, v_uv + vec2( 0, 1)*px));\n            float br = lumaOf(texture(u_tex0, v_uv + vec2( 1, 1)*px));\n            float gx = -tl - 2.0*l - bl + tr + 2.0*r + br;\n            float gy = -tl - 2.0*t - tr + bl + 2.0*b + br;\n            float e = length(vec2(gx, gy)) * u_strength;\n            if (u_softness > 0.0) e = smoothstep(0.5 - u_softness * 0.5, 0.5 + u_softness * 0.5, e);\n            else                  e = clamp(e, 0.0, 1.0);\n            vec4 s = unpremul(texture(u_tex0, v_uv));\n            vec3 rgb = mix(s.rgb, vec3(e), u_amount);\n            int am = int(u_alpha + 0.5);\n            float a = am == 1 ? e : am == 2 ? 1.0 : s.a;\n            fragColor = premul(rgb, a);\n            ",
              null, kotlin.collections.CollectionsKt.listOf("thickness"), null, null, 532676544);
      // Type is rounded. Type 2 subtracts the pixel one step down-right from the one up-left and
      // biases the result by 0.5. Types 0 and 1 first reduce four neighbours to one value using
      // the source weights: 0 gives luma weights 0.299/0.587/0.114, and 1–4 pick R, G, B or A.
      // They then take central differences scaled by strength. Type 1 encodes those gradients as a
      // normal vector mapped into 0..1. Type 0 writes the gradients into red and green around 0.5
      // and clamps only where alpha is below 1.
      AssetRef emboss = new AssetRef("emboss", "Emboss", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("type", "Type", 0.0F, 2.0F, 2.0F, 1.0F),
              new FloatParam("amount", "Amount", 0.0F, 5.0F, 1.0F),
              new FloatParam("strength", "Strength", 0.0F, 20.0F, 4.0F),
              new FloatParam("source", "Source", 0.0F, 4.0F, 0.0F, 1.0F)
      }), "\n            vec2 px = 1.0 / u_res;\n            int ty = int(u_type + 0.5);\n            if (ty == 2) {\n              vec3 a = straight(texture(u_tex0, v_uv - px));\n              vec3 b = straight(texture(u_tex0, v_uv + px));\n              fragColor = premul((a - b) * u_amount + 0.5, texture(u_tex0, v_uv).a);\n              return;\n            }\n            int sc = int(u_source + 0.5);\n            vec4 w = sc == 1 ? vec4(1.0, 0.0, 0.0, 0.0)\n                   : sc == 2 ? vec4(0.0, 1.0, 0.0, 0.0)\n                   : sc == 3 ? vec4(0.0, 0.0, 1.0, 0.0)\n                   : sc == 4 ? vec4(0.0, 0.0, 0.0, 1.0)\n                   : vec4(0.299, 0.587, 0.114, 0.0);\n            float xl = dot(texture(u_tex0, v_uv - vec2(px.x, 0.0)), w);\n            float xr = dot(texture(u_tex0, v_uv + vec2(px.x, 0.0)), w);\n            float yd = dot(texture(u_tex0, v_uv - vec2(0.0, px.y)), w);\n            float yu = dot(texture(u_tex0, v_uv + vec2(0.0, px.y)), w);\n            float dx = (xr - xl) * 0.5 * u_strength;\n            float dy = (yu - yd) * 0.5 * u_strength;\n            float a = texture(u_tex0, v_uv).a;\n            if (ty == 1) {\n              vec3 n = normalize(vec3(-dx, -dy, 1.0));\n              fragColor = premul(n * 0.5 + 0.5, a);\n            } else {\n              vec3 s = vec3(dx + 0.5, dy + 0.5, 0.5);\n              if (a < 1.0) s = clamp(s, 0.0, 1.0);\n              fragColor = premul(s, a);\n            }\n            ",
              null, null, null, null, 536870848);
      // The min and max handles are sorted first, so swapping them gives the same band. Each
      // edge's falloff weight fades out as that edge nears 0 or 1. Example: lo = 0.5 and soft =
      // 0.05 gives wLo = clamp(10, 0, 1) = 1, a full soft edge. lo = 0 gives wLo = 0, so nothing
      // below is cut. Output > 0.5 writes the mask itself as alpha; otherwise the fill is
      // premultiplied by the source alpha.
      AssetRef threshold = new AssetRef("threshold", "Threshold", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("clampmin", "Clamp Min", 0.0F, 1.0F, 0.5F),
              new FloatParam("clampmax", "Clamp Max", 0.0F, 1.0F, 1.0F),
              new FloatParam("soft", "Softness", 0.0F, 0.5F, 0.05F),
              new FloatParam("out", "Output", 0.0F, 1.0F, 1.0F, 1.0F),
              new FloatParam("fillr", "Fill R", 0.0F, 1.0F, 1.0F),
              new FloatParam("fillg", "Fill G", 0.0F, 1.0F, 1.0F),
              new FloatParam("fillb", "Fill B", 0.0F, 1.0F, 1.0F)
      }), "\n            vec4 s = texture(u_tex0, v_uv);\n            float l = lumaOf(s);\n            float lo = min(u_clampmin, u_clampmax), hi = max(u_clampmin, u_clampmax);\n            float wLo = clamp(lo / max(u_soft, 1e-4), 0.0, 1.0);\n            float wHi = clamp((1.0 - hi) / max(u_soft, 1e-4), 0.0, 1.0);\n            float m = mix(1.0, smoothstep(lo - u_soft, lo + u_soft, l), wLo)\n                    * mix(1.0, 1.0 - smoothstep(hi - u_soft, hi + u_soft, l), wHi);\n            vec3 fill = vec3(u_fillr, u_fillg, u_fillb) * m;\n            if (u_out > 0.5) fragColor = vec4(fill, m);\n            else fragColor = premul(fill, s.a);\n            ",
              null, null, null, null, 536870848);
      // Red is sampled at uv + dir and blue at uv − dir, while green and alpha stay in place. In
      // mode 0, dir is u_amount pixels along u_angle, multiplied by u_rasterPx when that is
      // positive. In mode 1, dir grows with distance from the centre: amount 6 gives an offset of
      // 0.06 times (uv − 0.5).
      AssetRef rgbShift = new AssetRef("rgbshift", "RGB Shift", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("mode", "Mode", 0.0F, 1.0F, 0.0F, 1.0F),
              new FloatParam("amount", "Amount", 0.0F, 30.0F, 6.0F),
              new FloatParam("angle", "Angle", 0.0F, 360.0F, 0.0F)
      }), "\n            float a = radians(u_angle);\n            float rp = u_rasterPx > 0.0 ? u_rasterPx : 1.0;\n            vec2 dir = int(u_mode + 0.5) == 1\n              ? (v_uv - 0.5) * (u_amount / 100.0)\n              : vec2(cos(a), sin(a)) * (u_amount * rp / u_res);\n            float r = texture(u_tex0, v_uv + dir).r;\n            float g = texture(u_tex0, v_uv).g;\n            float b = texture(u_tex0, v_uv - dir).b;\n            fragColor = vec4(r, g, b, texture(u_tex0, v_uv).a);\n            ",
              null, null, null, null, 536870848);
      // Stretches x by the aspect ratio before rotating and shrinks it back afterwards, so a
      // rotation on a non-square frame does not shear. It then divides by the uniform and per-axis
      // scales and subtracts the translation. Extend 0 clamps, 1 leaves outside pixels
      // transparent, and 2 repeats with fract. 3 mirror-repeats: uv 1.3 becomes 1 − |1 − 1.3| =
      // 0.7. 4 composites the transformed image over the untransformed source.
      AssetRef transform = new AssetRef("transform", "Transform", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("scale", "Scale", 0.1F, 4.0F, 1.0F),
              new FloatParam("tx", "Translate X", -1.0F, 1.0F, 0.0F),
              new FloatParam("ty", "Translate Y", -1.0F, 1.0F, 0.0F),
              new FloatParam("rotate", "Rotate", -180.0F, 180.0F, 0.0F),
              new FloatParam("scalex", "Scale X", 0.1F, 4.0F, 1.0F),
              new FloatParam("scaley", "Scale Y", 0.1F, 4.0F, 1.0F),
              new FloatParam("extend", "Extend", 0.0F, 4.0F, 1.0F, 1.0F)
      }), "\n            vec2 uv = v_uv - 0.5;\n            float a = radians(u_rotate);\n            mat2 R = mat2(cos(a), -sin(a), sin(a), cos(a));\n            float ar = u_res.x / max(u_res.y, 1.0);\n            uv.x *= ar;\n            uv = R * uv;\n            uv.x /= ar;\n            uv = uv / (u_scale * vec2(u_scalex, u_scaley)) - vec2(u_tx, u_ty) + 0.5;\n            int ext = int(u_extend + 0.5);\n            bool outside = uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0;\n            if (ext == 4) {\n              vec4 src = texture(u_tex0, v_uv);\n              vec4 t = outside ? vec4(0.0) : texture(u_tex0, uv);\n              fragColor = t + src * (1.0 - t.a);\n            } else if (ext == 1 && outside) {\n              fragColor = vec4(0.0);\n            } else {\n              if (ext == 2) uv = fract(uv);\n              else if (ext == 3) uv = 1.0 - abs(1.0 - mod(uv, 2.0));\n              else uv = clamp(uv, 0.0, 1.0);\n              fragColor = texture(u_tex0, uv);\n            }\n            ",
              null, null, null, null, 536870848);
      // Each axis flips when its parameter is above 0.5, so the parameters act as on/off switches.
      // By default only x is flipped.
      AssetRef flip = new AssetRef("flip", "Flip", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("fx", "Flip X", 0.0F, 1.0F, 1.0F, 1.0F),
              new FloatParam("fy", "Flip Y", 0.0F, 1.0F, 0.0F, 1.0F)
      }), "\n            vec2 uv = v_uv;\n            if (u_fx > 0.5) uv.x = 1.0 - uv.x;\n            if (u_fy > 0.5) uv.y = 1.0 - uv.y;\n            fragColor = texture(u_tex0, uv);\n            ",
              null, null, null, null, 536870848);
      // Only coordinates past the midpoint are folded back, so the left or top half is reflected
      // onto the other half rather than the whole image being flipped.
      AssetRef mirror = new AssetRef("mirror", "Mirror", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("mirrorx", "Mirror X", 0.0F, 1.0F, 1.0F, 1.0F),
              new FloatParam("mirrory", "Mirror Y", 0.0F, 1.0F, 0.0F, 1.0F)
      }), "\n            vec2 uv = v_uv;\n            if (u_mirrorx > 0.5 && uv.x > 0.5) uv.x = 1.0 - uv.x;\n            if (u_mirrory > 0.5 && uv.y > 0.5) uv.y = 1.0 - uv.y;\n            fragColor = texture(u_tex0, uv);\n            ",
              null, null, null, null, 536870848);
      // Repeats the image u_repeat times per axis through fract. With aspect correction on a 2:1
      // frame and repeat 2, r.y = max(2/2, 1) = 1, so the result is 2×1 tiles of roughly square
      // cells. Neither axis drops below one tile.
      AssetRef tile = new AssetRef("tile", "Tile", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("repeat", "Repeat", 1.0F, 8.0F, 2.0F),
              new FloatParam("aspect", "Aspect Correct", 0.0F, 1.0F, 0.0F, 1.0F)
      }), "\n            vec2 r = vec2(u_repeat);\n            if (u_aspect > 0.5) {\n              float ar = u_res.x / max(u_res.y, 1.0);\n              if (ar > 1.0) r.y = max(u_repeat / ar, 1.0);\n              else          r.x = max(u_repeat * ar, 1.0);\n            }\n            fragColor = texture(u_tex0, fract(v_uv * r));\n            ",
              null, null, null, null, 536870848);
      // Compares straight color with the key color by Euclidean distance. At or below the
      // tolerance the pixel becomes fully transparent, and it reaches full opacity 0.1 further
      // out. Example: tol 0.3 and distance 0.35 gives a mask of about 0.5.
      AssetRef chromaKey = new AssetRef("chromakey", "Chroma Key", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("keyr", "Key R", 0.0F, 1.0F, 0.0F),
              new FloatParam("keyg", "Key G", 0.0F, 1.0F, 1.0F),
              new FloatParam("keyb", "Key B", 0.0F, 1.0F, 0.0F),
              new FloatParam("tol", "Tolerance", 0.0F, 1.0F, 0.3F)
      }), "\n            vec4 s = texture(u_tex0, v_uv);\n            vec3 c = straight(s);\n            float d = distance(c, vec3(u_keyr, u_keyg, u_keyb));\n            float m = smoothstep(u_tol, u_tol + 0.1, d);\n            fragColor = premul(c, s.a * m);\n            ",
              null, null, null, null, 536870848);
      // Reads a displacement map from u_tex1. Each axis picks R, G, B or A with its rounded
      // selector, and selector 4 uses the midpoint itself, which gives zero offset on that axis.
      // The vertical term is midpoint − v, so it runs opposite to the horizontal one. Example: h =
      // 1, midpoint 0.5 and weight 0.045 shift the sample by 0.0225 in x. The extend modes match
      // "transform" 0–3.
      AssetRef displace = new AssetRef("displace", "Displace", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("amount", "Weight", 0.0F, 0.5F, 0.045F),
              new FloatParam("midpoint", "Midpoint", 0.0F, 1.0F, 0.5F),
              new FloatParam("extend", "Extend", 0.0F, 3.0F, 0.0F, 1.0F),
              new FloatParam("horz", "Horizontal", 0.0F, 4.0F, 0.0F, 1.0F),
              new FloatParam("vert", "Vertical", 0.0F, 4.0F, 1.0F, 1.0F),
              new FloatParam("aspect", "Aspect Correct", 0.0F, 1.0F, 1.0F, 1.0F)
      }), "\n            vec4 dm = texture(u_tex1, v_uv);\n            int hi = int(u_horz + 0.5);\n            int vi = int(u_vert + 0.5);\n            float h = hi==0 ? dm.r : hi==1 ? dm.g : hi==2 ? dm.b : hi==3 ? dm.a : u_midpoint;\n            float v = vi==0 ? dm.r : vi==1 ? dm.g : vi==2 ? dm.b : vi==3 ? dm.a : u_midpoint;\n            vec2 off = vec2(h - u_midpoint, u_midpoint - v) * u_amount;\n            if (u_aspect > 0.5) off.y *= u_res.x / max(u_res.y, 1.0);\n            vec2 uv = v_uv + off;\n            int ext = int(u_extend + 0.5);\n            bool outside = uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0;\n            if (ext == 1 && outside) {\n              fragColor = vec4(0.0);\n            } else {\n              if (ext == 2) uv = fract(uv);\n              else if (ext == 3) uv = 1.0 - abs(1.0 - mod(uv, 2.0));\n              else uv = clamp(uv, 0.0, 1.0);\n              fragColor = texture(u_tex0, uv);\n            }\n            ",
              null, null, null, null, 536870848);
      // u_tex0 is a and u_tex1 is b, both treated as premultiplied. Mode 0, and any value outside
      // 1–18, is a over b. 5 is b over a, 4 multiplies, 9 and 10 take the max and min, and 11, 12
      // and 18 pick whichever input is brighter or darker. Modes 15–17 blend straight colors and
      // then composite with the standard union alpha, a.a + b.a − a.a·b.a. Opacity then fades the
      // result back toward b. Bias is added unclamped when legacy is on; otherwise it is scaled by
      // alpha and kept within 0..alpha.
      AssetRef composite = new AssetRef("composite", "Mix", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("mode", "Operation", 0.0F, 18.0F, 0.0F, 1.0F),
              new FloatParam("opacity", "Opacity", 0.0F, 1.0F, 1.0F),
              new FloatParam("bias", "Bias", -1.0F, 1.0F, 0.0F),
              new FloatParam("legacy", "2.0.4 look", 0.0F, 1.0F, 0.0F, 1.0F)
      }), "\n            vec4 a = texture(u_tex0, v_uv);\n            vec4 b = texture(u_tex1, v_uv);\n            int m = int(u_mode + 0.5);\n            vec4 res;\n            if (m == 1)      res = a + b;\n            else if (m == 2) res = 1.0 - (1.0 - a) * (1.0 - b);\n            else if (m == 3) res = vec4(abs(a.rgb - b.rgb), 1.0);\n            else if (m == 4) res = a * b;\n            else if (m == 5) res = a * (1.0 - b.a) + b;\n            else if (m == 6) res = a * b.a + b * (1.0 - a.a);\n            else if (m == 7) res = a * clamp(b.a, 0.0, 1.0);\n            else if (m == 8) res = a * (1.0 - b.a);\n            else if (m == 9)  res = max(a, b);\n            else if (m == 10) res = min(a, b);\n            else if (m == 11) res = luma(a.rgb) >= luma(b.rgb) ? a : b;\n            else if (m == 12) res = luma(a.rgb) <= luma(b.rgb) ? a : b;\n            else if (m == 13) res = vec4(a.rgb - b.rgb, max(a.a, b.a));\n            else if (m == 14) res = a;\n            else if (m >= 15 && m <= 17) {\n              vec3 cs = straight(a);\n              vec3 cb = straight(b);\n              vec3 bl;\n              if (m == 15)      bl = cb + cs - 2.0 * cb * cs;\n              else if (m == 16) bl = 1.0 - abs(1.0 - cb - cs);\n              else {\n                bl = 1.0 - min(vec3(1.0), (1.0 - cb) / max(cs, vec3(1e-6)));\n                bl = mix(bl, vec3(0.0), step(cs, vec3(0.0)));\n                bl = mix(bl, vec3(1.0), step(vec3(1.0), cb));\n              }\n              res = vec4((1.0 - b.a) * a.rgb + (1.0 - a.a) * b.rgb + a.a * b.a * bl,\n                         a.a + b.a - a.a * b.a);\n            }\n            else if (m == 18) res = dot(a.rgb, vec3(1.0)) >= dot(b.rgb, vec3(1.0)) ? a : b;\n            else             res = b * (1.0 - a.a) + a;\n            res = mix(b, res, u_opacity);\n            if (u_legacy > 0.5) res.rgb += u_bias;\n            else if (u_bias != 0.0) res.rgb = clamp(res.rgb + u_bias * res.a, 0.0, res.a);\n            fragColor = clamp(res, 0.0, 1.0);\n            ",
              null, null, null, null, 536870848);
      // Model below 0.5 reads red, green and blue on a 0–255 scale; otherwise it reads hue in
      // degrees and saturation and value in percent. The output is premultiplied by u_a. With the
      // defaults (model 1, value 0) the result is opaque black.
      AssetRef constantColor = new AssetRef("constant", "Color", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("model", "Model", 0.0F, 1.0F, 1.0F, 1.0F),
              new FloatParam("hue", "Hue", 0.0F, 360.0F, 0.0F, 1.0F),
              new FloatParam("saturation", "Saturation", 0.0F, 100.0F, 0.0F, 1.0F),
              new FloatParam("value", "Value", 0.0F, 100.0F, 0.0F, 1.0F),
              new FloatParam("red", "Red", 0.0F, 255.0F, 0.0F, 1.0F),
              new FloatParam("green", "Green", 0.0F, 255.0F, 0.0F, 1.0F),
              new FloatParam("blue", "Blue", 0.0F, 255.0F, 0.0F, 1.0F),
              new FloatParam("a", "Alpha", 0.0F, 1.0F, 1.0F)
      }), "\n            vec3 rgb = u_model < 0.5\n              ? vec3(u_red, u_green, u_blue) / 255.0\n              : hsv2rgb(vec3(u_hue / 360.0, u_saturation / 100.0, u_value / 100.0));\n            fragColor = vec4(rgb * u_a, u_a);\n            ",
              null, null, null, null, 536870848);
      // Type 0 is linear along the angle, 1 is radial and 2 is angular. Aspect correction is
      // skipped for type 0 because its formula uses v_uv directly. Radial t is length(p)*2, so t
      // reaches 1 at the middle of the nearest edge, 0.5 from the centre. Angular t adds 1 before
      // fract so negative angles still land in 0..1. The two colors are mixed straight and
      // premultiplied at the end.
      AssetRef ramp = new AssetRef("ramp", "Ramp", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("type", "Type", 0.0F, 2.0F, 0.0F, 1.0F),
              new FloatParam("angle", "Angle", 0.0F, 360.0F, 0.0F),
              new FloatParam("aspect", "Aspect Correct", 0.0F, 1.0F, 1.0F, 1.0F),
              new FloatParam("c1r", "Color 1 R", 0.0F, 1.0F, 0.0F),
              new FloatParam("c1g", "Color 1 G", 0.0F, 1.0F, 0.0F),
              new FloatParam("c1b", "Color 1 B", 0.0F, 1.0F, 0.0F),
              new FloatParam("c1a", "Color 1 Alpha", 0.0F, 1.0F, 1.0F),
              new FloatParam("c2r", "Color 2 R", 0.0F, 1.0F, 1.0F),
              new FloatParam("c2g", "Color 2 G", 0.0F, 1.0F, 1.0F),
              new FloatParam("c2b", "Color 2 B", 0.0F, 1.0F, 1.0F),
              new FloatParam("c2a", "Color 2 Alpha", 0.0F, 1.0F, 1.0F)
      }), "\n            int ty = int(u_type + 0.5);\n            vec2 p = v_uv - 0.5;\n            if (u_aspect > 0.5 && ty > 0) {\n              float ar = u_res.x / max(u_res.y, 1.0);\n              if (ar > 1.0) p.x *= ar; else p.y /= max(ar, 0.001);\n            }\n            float a = radians(u_angle);\n            float t;\n            if (ty == 1) {\n              t = clamp(length(p) * 2.0, 0.0, 1.0);\n            } else if (ty == 2) {\n              t = fract((atan(p.y, p.x) - a) / 6.2831853 + 1.0);\n            } else {\n              vec2 d = vec2(cos(a), sin(a));\n              t = clamp(dot(v_uv - 0.5, d) + 0.5, 0.0, 1.0);\n            }\n            vec4 col = mix(vec4(u_c1r, u_c1g, u_c1b, u_c1a),\n                           vec4(u_c2r, u_c2g, u_c2b, u_c2a), t);\n            fragColor = premul(col.rgb, col.a);\n            ",
              null, null, null, null, 536870848);
      // Pixel size snaps uv to a grid whose short side has max(4, floor(512·0.0078125^px)) cells.
      // px = 1 gives 4 cells and px = 0.5 gives floor(45.25) = 45. For type 5 the scale maps
      // exponentially: scale 8 becomes exp2(5.6)/1024 ≈ 0.047. Speeds times u_time drift the
      // sample point, and the seed shifts it by 19.7 per step. With mono off, green and blue
      // sample at fixed offsets. The value is remapped to −1..1, shaped by the exponent with its
      // sign kept, then scaled and offset, so the default 0.5/0.5 maps back to 0..1.
      AssetRef noise = new AssetRef("noise", "Noise", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("scale", "Scale", 1.0F, 40.0F, 8.0F),
              new FloatParam("exponent", "Exponent", 0.05F, 4.0F, 1.0F),
              new FloatParam("amplitude", "Amplitude", 0.0F, 1.0F, 0.5F),
              new FloatParam("offset", "Offset", 0.0F, 1.0F, 0.5F),
              new FloatParam("speedz", "Speed Z", -2.0F, 2.0F, 0.0F),
              new FloatParam("pixel", "Resolution", 0.0F, 1.0F, 0.0F),
              new FloatParam("mono", "Monochrome", 0.0F, 1.0F, 1.0F, 1.0F),
              new FloatParam("type", "Type", 0.0F, 5.0F, 0.0F, 1.0F),
              new FloatParam("seed", "Seed", 0.0F, 32.0F, 1.0F, 1.0F),
              new FloatParam("harmonics", "Harmonics", 0.0F, 8.0F, 0.0F, 1.0F),
              new FloatParam("spread", "Harmonic Spread", 1.0F, 6.0F, 2.0F),
              new FloatParam("gain", "Harmonic Gain", 0.0F, 1.0F, 0.5F),
              new FloatParam("quality", "Quality", 0.0F, 6.0F, 1.0F, 1.0F),
              new FloatParam("offsetx", "Offset X", -10.0F, 10.0F, 0.0F),
              new FloatParam("offsety", "Offset Y", -10.0F, 10.0F, 0.0F),
              new FloatParam("offsetz", "Offset Z", -10.0F, 10.0F, 0.0F),
              new FloatParam("speedx", "Speed X", -2.0F, 2.0F, 0.0F),
              new FloatParam("speedy", "Speed Y", -2.0F, 2.0F, 0.0F),
              new FloatParam("aspect", "Aspect Correct", 0.0F, 1.0F, 1.0F, 1.0F)
      }), "\n            vec2 uv = v_uv;\n            float px = clamp(u_pixel, 0.0, 1.0);\n            if (px > 0.0) {\n              float shortSide = max(min(u_res.x, u_res.y), 1.0);\n              float cells = max(4.0, floor(512.0 * pow(0.0078125, px)));\n              vec2 grid = vec2(cells) * (u_res / shortSide);\n              uv = (floor(uv * grid) + 0.5) / grid;\n            }\n            if (u_aspect > 0.5) {\n              float ar = u_res.x / max(u_res.y, 1.0);\n              if (ar > 1.0) uv.x = (uv.x - 0.5) * ar + 0.5;\n              else          uv.y = (uv.y - 0.5) / max(ar, 0.001) + 0.5;\n            }\n            int nt = int(u_type + 0.5);\n            vec2 suv = nt == 5 ? uv * (exp2(u_scale / 5.0 + 4.0) / 1024.0) : uv * u_scale;\n            vec3 p = vec3(suv, 0.0)\n                   + vec3(u_offsetx, u_offsety, u_offsetz)\n                   + vec3(u_speedx, u_speedy, u_speedz) * u_time\n                   + u_seed * 19.7;\n            float h = max(u_harmonics, 0.0);\n            vec3 col = vec3(fbm3t(p, h, u_spread, u_gain, nt));\n            if (u_mono < 0.5) {\n              col.g = fbm3t(p + vec3(37.2, 11.5, 5.3), h, u_spread, u_gain, nt);\n              col.b = fbm3t(p + vec3(91.7, 63.1, 24.9), h, u_spread, u_gain, nt);\n            }\n            vec3 s = col * 2.0 - 1.0;\n            if (abs(u_exponent - 1.0) > 0.001) s = sign(s) * pow(abs(s), vec3(max(u_exponent, 0.001)));\n            col = s * u_amplitude + u_offset;\n            fragColor = vec4(clamp(col, 0.0, 1.0), 1.0);\n            ",
              kotlin.collections.CollectionsKt.listOf(new String[]{"speedx", "speedy", "speedz"}), null, null, null, 533725120);
      // The only parameter is a Reset value with a 0..1 range.
      AssetRef feedback = new AssetRef("feedback", "Loop", false, kotlin.collections.CollectionsKt.listOf(new FloatParam("reset", "Reset", 0.0F, 1.0F, 0.0F, 1.0F)), "",
              null, null, null, null, 536608704);
      // Samples the previous result from u_tex1 after rotating by u_rotate degrees and zooming
      // about the centre, fades it by decay, and keeps the per-channel max with the current frame.
      // Example: decay 0.94 leaves a full-white trail at 0.94, then about 0.88 one frame later.
      // This is the only entry here that passes true as its third argument.
      AssetRef feedbackClassic = new AssetRef("feedbackclassic", "Feedback (classic)", true, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("decay", "Decay", 0.0F, 0.99F, 0.94F),
              new FloatParam("zoom", "Zoom", 0.9F, 1.1F, 1.02F),
              new FloatParam("rotate", "Rotate", -3.0F, 3.0F, 0.6F)
      }), "\n            vec2 uv = v_uv - 0.5;\n            float a = radians(u_rotate);\n            mat2 R = mat2(cos(a), -sin(a), sin(a), cos(a));\n            uv = (R * uv) / u_zoom + 0.5;\n            vec3 hist = texture(u_tex1, uv).rgb * u_decay;\n            vec3 cur = texture(u_tex0, v_uv).rgb;\n            fragColor = vec4(max(cur, hist), texture(u_tex0, v_uv).a);\n            ",
              null, null, null, null, 536346560);
      // Delay is given in frames, from 0 to 29.
      AssetRef cache = new AssetRef("cache", "Cache", false, kotlin.collections.CollectionsKt.listOf(new FloatParam("delay", "Delay (frames)", 0.0F, 29.0F, 0.0F, 1.0F)), "",
              null, null, null, null, 536870784);
      // Shares the 0–29 range of the cache delay, so every value the index can take is also a
      // delay the cache entry can be set to.
      AssetRef cacheSelect = new AssetRef("cacheselect", "Cache Select", false, kotlin.collections.CollectionsKt.listOf(new FloatParam("index", "Cache Frame", 0.0F, 29.0F, 0.0F, 1.0F)),
              "", null, null, null, null, 536870720);
      // Takes the same index and extend parameters as the "switch" CHOP defined further down.
      AssetRef switchEffect = new AssetRef("switch", "Switch", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("index", "Index", 0.0F, 9.0F, 0.0F, 1.0F),
              new FloatParam("extend", "Extend", 0.0F, 2.0F, 0.0F, 1.0F)
      }), "", null, null, null, null, 536870592);
      // Shared empty parameter list
      List emptyParams = kotlin.collections.CollectionsKt.emptyList();
      // Shares the emptyParams value with the CHOP entries that take no parameters.
      AssetRef texture3d = new AssetRef("texture3d", "Texture 3D", false, emptyParams, "", null, null, null, null, 536346048);
      // The order of this list sets the order in which entries reach allEffects and so
      // effectsById. The last four entries are built inline instead of through locals. Note that
      // "fps" and "quality" only copy u_tex0 in their shader bodies.
      List effects = kotlin.collections.CollectionsKt.listOf(new AssetRef[]{camera, level, levelClassic, colorCorrection, hsv, hsvConvert, monochrome, channelMix, blur, edge, emboss, threshold, rgbShift, transform, flip, mirror, tile,
              chromaKey, displace, composite, constantColor, ramp, noise, feedback, feedbackClassic, cache, cacheSelect, switchEffect, texture3d, new AssetRef("timedelay", "Time Delay", false, kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("frames", "Frames", 2.0F, 32.0F, 32.0F, 1.0F),
                      new FloatParam("delay", "Delay", 0.0F, 31.0F, 0.0F, 1.0F),
                      new FloatParam("amount", "Depth", 0.0F, 1.0F, 1.0F),
                      new FloatParam("polarity", "Delay From", 0.0F, 1.0F, 0.0F, 1.0F)
              }), "", null, null, null, null, 536838080), new AssetRef("fps", "FPS", false,
              kotlin.collections.CollectionsKt.listOf(new FloatParam("fps", "FPS", 0.0F, 7.0F, 2.0F, 1.0F)),
              "\n            fragColor = texture(u_tex0, v_uv);\n            ", null, null, null, null, 536805312),
              new AssetRef("quality", "Quality", false,
                      kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                              new FloatParam("scale", "Resolution", 0.0F, 7.0F, 0.0F, 1.0F),
                              new FloatParam("bits", "Bit Depth", 0.0F, 3.0F, 0.0F, 1.0F),
                              new FloatParam("fps", "FPS", 0.0F, 7.0F, 0.0F, 1.0F)
                      }), "\n            fragColor = texture(u_tex0, v_uv);\n            ",
                      null, null, null, null, 536739776),
              new AssetRef("timemachine", "Time Machine", false,
                      kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                              new FloatParam("amount", "Depth", 0.0F, 1.0F, 1.0F),
                              new FloatParam("polarity", "Delay From", 0.0F, 1.0F, 0.0F, 1.0F)
                      }), "", null, null, null, null, 536330176)});

      // Index all effects by their id
      ArrayList allEffects = l_2.V0(EffectCatalog.effects, effects);
      // Computes a starting capacity from allEffects and 10, which the next line raises to at
      // least 16.
      int effectCapacity = x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allEffects, 10));
      // A LinkedHashMap keeps insertion order, so later iteration follows allEffects. If two
      // entries returned the same name, the later one would replace the value and keep the key in
      // its first position.
      LinkedHashMap effectMap = new LinkedHashMap(effectCapacity < 16 ? 16 : effectCapacity);
      int effectCount = allEffects.size();
      int effectIndex = 0;
      // Walks allEffects by index and stores each entry under its getName() value. Every element
      // must be an AssetRef, or the cast throws ClassCastException while the class loads.
      while (effectIndex < effectCount) {
         Object effect = allEffects.get(effectIndex);
         effectIndex++;
         effectMap.put(((AssetRef) effect).getName(), effect);
      }

      // Published only after the map is fully built. Because this happens inside the static
      // initializer, readers in other threads see the complete map once class initialization
      // finishes.
      effectsById = effectMap;
      // CHOP definitions pair a name, a label and parameter ranges with an evaluator built from an
      // integer. The integers are distinct within each evaluator type: OpEvaluator gets 26–29 and
      // NodeEvaluator gets 0–9.
      List chops = kotlin.collections.CollectionsKt.listOf(new ChopDef[]{new ChopDef("constant", "Constant (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
              new FloatParam("value", "Value", -2.0F, 2.0F, 1.0F),
              new FloatParam("type", "Type", 0.0F, 1.0F, 0.0F, 1.0F)
      }), new OpEvaluator(26)),
              new ChopDef("lfo", "Wave (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("rate", "Rate Hz", 0.0F, 5.0F, 1.0F),
                      new FloatParam("amp", "Amplitude", 0.0F, 3.2F, 1.0F),
                      new FloatParam("offset", "Offset", -3.2F, 3.2F, 0.0F),
                      new FloatParam("phase", "Phase", 0.0F, 1.0F, 0.0F),
                      new FloatParam("shape", "Type", 0.0F, 8.0F, 0.0F, 1.0F)
              }), new NodeEvaluator(5)),
              new ChopDef("noise", "Noise (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("rate", "Rate", 0.0F, 5.0F, 1.0F),
                      new FloatParam("amp", "Amplitude", 0.0F, 2.0F, 1.0F),
                      new FloatParam("offset", "Offset", -1.0F, 1.0F, 0.0F),
                      new FloatParam("seed", "Seed", 0.0F, 10.0F, 0.0F)
              }), new NodeEvaluator(6)),
              new ChopDef("audio", "Audio In (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("gain", "Gain", 0.0F, 4.0F, 1.0F),
                      new FloatParam("offset", "Offset", -1.0F, 1.0F, 0.0F),
                      new FloatParam("band", "0=level 1-8 band", 0.0F, 8.0F, 0.0F, 1.0F)
              }), new NodeEvaluator(7)),
              new ChopDef("math", "Math (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("mult", "Multiply", -3.0F, 3.0F, 1.0F),
                      new FloatParam("add", "Add", -2.0F, 2.0F, 0.0F)
              }), new NodeEvaluator(8)),
              new ChopDef("logic", "Logic (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F)), new NodeEvaluator(9)),
              new ChopDef("limit", "Limit (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("ltype", "Type", 1.0F, 2.0F, 1.0F, 1.0F),
                      new FloatParam("min", "Min", -2.0F, 2.0F, 0.0F),
                      new FloatParam("max", "Max", -2.0F, 2.0F, 1.0F)
              }), new OpEvaluator(27)),
              new ChopDef("lag", "Lag (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam("lag", "Lag sec", 0.001F, 1.0F, 0.1F)), new OpEvaluator(28)),
              new ChopDef("slope", "Slope (CHOP)", emptyParams, new OpEvaluator(29)),
              new ChopDef("spring", "Spring (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("tension", "Tension", 0.0F, 200.0F, 80.0F),
                      new FloatParam("damping", "Damping", 0.0F, 30.0F, 8.0F)
              }), new NodeEvaluator(0)),
              new ChopDef("merge", "Merge (CHOP)", emptyParams, new NodeEvaluator(1)),
              new ChopDef("select", "Select (CHOP)", emptyParams, new NodeEvaluator(2)),
              new ChopDef("null", "Null (CHOP)", emptyParams, new NodeEvaluator(3)),
              new ChopDef("switch", "Switch (CHOP)", kotlin.collections.CollectionsKt.listOf(new FloatParam[]{
                      new FloatParam("index", "Index", 0.0F, 9.0F, 0.0F, 1.0F),
                      new FloatParam("extend", "Extend", 0.0F, 2.0F, 0.0F, 1.0F)
              }), new NodeEvaluator(4))
      });

      // Index all CHOPs by their id
      ArrayList allChops = l_2.V0(ChopOrder.operators, chops);
      // Same capacity calculation as for the effects, applied to allChops.
      int chopCapacity = x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allChops, 10));
      // Also floored at 16, and order is preserved as for effectsById.
      LinkedHashMap chopMap = new LinkedHashMap(chopCapacity < 16 ? 16 : chopCapacity);
      int chopCount = allChops.size();
      int chopIndex = 0;
      // Each element is cast to ChopDef and keyed by getName(). A duplicate name would overwrite
      // the earlier value.
      while (chopIndex < chopCount) {
         Object chop = allChops.get(chopIndex);
         chopIndex++;
         chopMap.put(((ChopDef) chop).getName(), chop);
      }

      // Like effectsById, this map is assigned once, at the end of the static block.
      chopsById = chopMap;
   }

   /**
    * Returns the float[] that l_2.O0(params, 0) yields. When that is null, it returns a new
    * one-element array holding 0, so callers never receive null. A non-array result would throw
    * ClassCastException at the cast.
    */
   public static float[] firstFloats(List params) {
      float[] values = (float[]) l_2.O0(params, 0);
      // The fallback array is created fresh on each call, so writing into it cannot affect later
      // calls.
      return values == null ? new float[]{0.0F} : values;
   }
}
