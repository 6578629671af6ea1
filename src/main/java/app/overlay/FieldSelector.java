/*
 * A function object whose kind picks one of many mappings applied to its argument. Most kinds cast
 * the argument to TurnStyle and return one of its bounds-like fields, or a Bounds built from them.
 * Others take a String key and return UsageTracker.isSaved, take a Preset and report whether it is
 * pinned or known to PresetRepository, describe an EglConfigInfo pair, or narrow an e6.g_2 to
 * z6.s_2. The casts are unchecked, so an argument of the wrong type for its kind throws
 * ClassCastException. Kinds 3, 12, 18, 20, 22, 23 and 25 behave the same way, as do 9, 15, 19, 21,
 * 24 and 26, and also 16 and 17.
 */
package app.overlay;

import app.author.Preset;
import app.author.PresetRepository;
import app.author.UsageTracker;
import app.render.EglConfigInfo;
import app.rotation.Bounds;
import app.rotation.TurnStyle;
import kotlin.jvm.functions.Function1;

public final class FieldSelector implements Function1 {
  public final int kind;
  public FieldSelector(int kind) {
    this.kind = kind;
  }
  @Override
  public final Object invoke(Object o) {
    boolean result = true;
    switch(this.kind) {
      case 0: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.bounds;
      }
      case 1: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.textBounds;
      }
      case 2: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.pivot;
      }
      case 3: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 4: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.labelBounds;
      }
      case 5: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.arrowBounds;
      }
      case 6: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        // A 280×40 box centered below the label bounds, 2 units under their bottom. For example, a
        // label centerX of 500 and bottom of 300 gives Bounds(360, 302, 280, 40).
        return new Bounds(style.labelBounds.centerX() - 140f, style.labelBounds.bottom() + 2f, 280f, 40f);
      }
      case 7: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.fill;
      }
      case 8: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.caption;
      }
      case 9: {
        Preset preset = (Preset)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preset, "it");
        // The result is false only when the preset is neither pinned nor a known preset id.
        // Otherwise it stays true.
        if(!preset.pinned) {
          PresetRepository repository = PresetRepository.INSTANCE;
          if(!repository.isKnownPreset(preset.presetId)) {
            result = false;
          }
        }

        return result;
      }
      case 10: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return new kotlin.Pair(style.handle.centerX(), style.targetValue);
      }
      case 11: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        // A 220×220 square centered on the circle. For example, a center at (400, 600) gives
        // Bounds(290, 490, 220, 220).
        return new Bounds(style.circle.centerX() - 110f, style.circle.centerY() - 110f, 220f, 220f);
      }
      case 12: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 13: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        Bounds bounds = style.bounds;
        float centerX = bounds.centerX();
        Bounds circle = style.circle;
        // The free area lies on whichever side of the circle the bounds are on.
        boolean leftOfCircle = (centerX < circle.centerX()) ? true : false;
        // On the left side, the area runs from bounds.right + 8 to handle.left − 8. Otherwise it
        // runs from circle.left + 16 to bounds.left − 8. For example, bounds.right = 200 and
        // handle.left = 500 give left 208, right 492 and width 284.
        float left = leftOfCircle?bounds.right() + 8f:circle.left + 16f;
        float right = (leftOfCircle?style.handle:bounds).left - 8f;
        float top = style.thumb.bottom();
        float width = right - left;
        // Overlapping edges would make the width negative, so it is clamped to 0.
        if(width < 0f) {
          width = 0f;
        }

        float available = style.rail.top - 8f - top;
        // A negative height becomes 0. A NaN fails the comparison and passes through unchanged.
        // For example, rail.top = 300 and thumb bottom = 100 give a height of 192.
        float height = !(available < 0f) ? available : 0f;
        return new Bounds(left, top, width, height);
      }
      case 14: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.glow;
      }
      case 15: {
        Preset preset = (Preset)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preset, "it");
        if(!preset.pinned) {
          PresetRepository repository = PresetRepository.INSTANCE;
          if(!repository.isKnownPreset(preset.presetId)) {
            result = false;
          }
        }

        return result;
      }
      case 16: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.frame;
      }
      case 17: {
        TurnStyle style = (TurnStyle)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "r");
        return style.frame;
      }
      case 18: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 19: {
        Preset preset = (Preset)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preset, "it");
        if(!preset.pinned) {
          PresetRepository repository = PresetRepository.INSTANCE;
          if(!repository.isKnownPreset(preset.presetId)) {
            result = false;
          }
        }

        return result;
      }
      case 20: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 21: {
        Preset preset = (Preset)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preset, "it");
        if(!preset.pinned) {
          PresetRepository repository = PresetRepository.INSTANCE;
          if(!repository.isKnownPreset(preset.presetId)) {
            result = false;
          }
        }

        return result;
      }
      case 22: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 23: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 24: {
        Preset preset = (Preset)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preset, "it");
        if(!preset.pinned) {
          PresetRepository repository = PresetRepository.INSTANCE;
          if(!repository.isKnownPreset(preset.presetId)) {
            result = false;
          }
        }

        return result;
      }
      case 25: {
        String key = (String)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "it");
        return UsageTracker.isSaved(key);
      }
      case 26: {
        Preset preset = (Preset)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preset, "it");
        if(!preset.pinned) {
          PresetRepository repository = PresetRepository.INSTANCE;
          if(!repository.isKnownPreset(preset.presetId)) {
            result = false;
          }
        }

        return result;
      }
      case 27: {
        kotlin.Pair pair = (kotlin.Pair)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "it");
        return androidx.activity.m_2.A("[", ((EglConfigInfo)pair.getFirst()).describe(), "]");
      }
      default: {
        final e6.g_2 element = (e6.g_2)o;
        // Every kind outside 0–27, negative ones included, lands here. It returns the element only
        // if it is a z6.s_2, and null otherwise.
        return element instanceof z6.s_2?(z6.s_2)element:null;
      }
    }

  }
}
