/*
 * Maps one argument to a value, choosing the mapping by the int c fixed at construction, so one
 * class can serve as many small functions. Most kinds cast the argument to LayoutMetrics and
 * either return one of its rectangles or derive a new BoundsRect from one. Other kinds format a
 * Range, label a camera by its facing value, build a shader uniform line, log a message or filter
 * by type. Each cast throws ClassCastException when the argument has another type. Kinds 0, 2 and
 * 3, and the default, never read the argument.
 */
package androidx.camera.lifecycle;

import android.util.Log;
import android.util.Range;

import e0.b0_2;


import app.ui.BoundsRect;
import app.ui.FloatParam;
import app.ui.LayoutMetrics;
import app.ui.Translations;

import kotlin.jvm.functions.Function1;
import r3.s_2;

import y.e1_2;

/** Single-argument function whose behaviour is selected by {@link #c}. */
public final class i_2 implements Function1 {
    /**
     * Selects the branch in invoke; any value outside 0 to 27 falls to the default and yields
     * Boolean.TRUE.
     */
    public final int c;

    public i_2(int kind) {
        this.c = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.c) {
            case 0:
                // Returns the shared k_2 instance, whatever the argument is.
                return k_2.b;
            case 1: {
                e1_2 useCase = (e1_2) obj;
                return useCase.h;
            }
            case 2:
                return kotlin.Unit.INSTANCE;
            case 3:
                // Calls k3.d_2.c.a() afresh on every invocation and adds 65536, so the result is
                // never cached here.
                return k3.d_2.c.a() + 65536;
            case 4: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.attachButton;
            }
            case 5: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.bookmarkButton;
            }
            case 6: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.header;
            }
            case 7: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.captionAnchor;
            }
            case 8: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.preview;
            }
            case 9: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                // Example: an anchor with left 100 and width 400 gives x = 200 + 100 - 140 = 160,
                // so the box's centre at 300 matches the anchor's, and y sits 2 below bottom().
                BoundsRect bounds = layout.captionAnchor;
                // 280x40 box centred horizontally just below the anchor
                return new BoundsRect(bounds.width / 2.0f + bounds.left - 140.0f, bounds.bottom() + 2.0f, 280.0f, 40.0f);
            }
            case 10: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                BoundsRect bounds = layout.marker;
                // Pairs the marker's horizontal centre with markerY; for example, left 10 and
                // width 20 give a first value of 20.
                return new kotlin.Pair(Float.valueOf(bounds.width / 2.0f + bounds.left), layout.markerY);
            }
            case 11: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                // Example: a focus area at left 0, top 50, sized 400x300 has its centre at (200,
                // 200), so the square starts at (90, 90).
                BoundsRect bounds = layout.focusArea;
                // 220x220 square centred on the focus area
                return new BoundsRect(bounds.width / 2.0f + bounds.left - 110.0f, bounds.height / 2.0f + bounds.top - 110.0f, 220.0f, 220.0f);
            }
            case 12: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.footer;
            }
            case 13: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                // Kinds 13 and 14 return the same frame field.
                return layout.frame;
            }
            case 14: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.frame;
            }
            case 15: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.panel;
            }
            case 16: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                BoundsRect bounds = layout.button;
                // The box is always 39x39 whatever the button's size; only its top-left corner
                // follows the button, shifted 1.5 up and 1.5 left.
                return new BoundsRect(bounds.left - 1.5f, bounds.top - 1.5f, 39.0f, 39.0f);
            }
            case 17: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.toolbar;
            }
            case 18: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.swapButton;
            }
            case 19: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.overlay;
            }
            case 20: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.closeButton;
            }
            case 21: {
                LayoutMetrics layout = (LayoutMetrics) obj;
                return layout.settingsButton;
            }
            case 22: {
                Range range = (Range) obj;
                // Formats the range as lower-upper; for example, a range from 15 to 30 becomes
                // "15-30".
                return range.getLower() + "-" + range.getUpper();
            }
            case 23: {
                b0_2 info = (b0_2) obj;
                int facing = info.c();
                // Facing 0 maps to front, 1 to back, and any other value to other.
                return facing != 0 ? facing != 1 ? "other" : "back" : "front";
            }
            case 24: {
                b0_2 info = (b0_2) obj;
                int facing = info.c();
                // Uses the same 0, 1 and other split as kind 23, but passes each label through
                // Translations.translate.
                return facing != 0 ? facing != 1 ? Translations.translate("камера") : Translations.translate("основная") : Translations.translate("фронтальная");
            }
            case 25: {
                FloatParam floatParam = (FloatParam) obj;
                // Builds one declaration line per FloatParam, with u_ put before the parameter's
                // name.
                return androidx.activity.m_2.m("uniform float u_", floatParam.name, ";");
            }
            case 26: {
                String message = (String) obj;
                Log.i("QualaZa", message);
                // Logs at info level under the "QualaZa" tag, then returns the same value as case
                // 2.
                return kotlin.Unit.INSTANCE;
            }
            case 27: {
                w2.f_2 element = (w2.f_2) obj;
                // Returns the element only when it is an s_2 and null otherwise, so a non-matching
                // element gives null instead of throwing.
                return element instanceof s_2 ? (s_2) element : null;
            }
            default:
                return Boolean.TRUE;
        }
    }
}
