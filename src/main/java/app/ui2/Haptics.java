/*
 * Decides and plays haptic feedback. queryCapabilities probes the device vibrator into a
 * RenderOptions: SDK level, whether a vibrator exists, amplitude control, and per-name support
 * maps for predefined effects and primitives. performFeedback takes a WaveSpec and those options.
 * WINDOW specs go to the view's performHapticFeedback; every other kind goes to vibrate, which
 * builds a VibrationEffect suited to the SDK level and plays it with version-specific attributes.
 * performShutterHaptic chains these steps: it reads a stored preset id, resolves it against fresh
 * capabilities, then performs it as a long event.
 */
package app.ui2;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Haptics {

  public Haptics() {
  }

  /**
   * Names probed by predefinedSupport; each is turned into an id through predefinedEffectId, so a
   * name added here also needs a case there or it gets id 0.
   */
  public static final List predefinedEffectNames = b6.j_2.R(new String[]{"CLICK", "HEAVY_CLICK", "TICK", "DOUBLE_CLICK"});

  /**
   * Names probed by primitiveSupport, in this order; the LinkedHashMap result keeps the same
   * order.
   */
  public static final List primitiveEffectNames = b6.j_2.R(new String[]{"THUD", "LOW_TICK", "CLICK", "TICK", "QUICK_FALL", "SLOW_RISE", "QUICK_RISE", "SPIN"});

  /**
   * Each probe is gated by SDK level: amplitude control from 26, predefined support from 30,
   * primitive support from 31. Below those levels the map is emptyMap().
   */
  public static RenderOptions queryCapabilities(Context context) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    int sdkVersion = Build.VERSION.SDK_INT;
    try {
      Vibrator vibrator = getVibrator(context);
      // No vibrator service, or hardware without a vibrator, yields the two-argument options with
      // false and no support maps.
      if (vibrator == null || !vibrator.hasVibrator()) {
        return new RenderOptions(sdkVersion, false);
      }
      // hasAmplitudeControl only exists from API 26, so the SDK test must come first to
      // short-circuit it.
      boolean hasAmplitudeControl = sdkVersion >= 26 && vibrator.hasAmplitudeControl();
      Map predefined = sdkVersion >= 30 ? predefinedSupport(vibrator) : kotlin.collections.MapsKt.emptyMap();
      Map primitives = sdkVersion >= 31 ? primitiveSupport(vibrator) : kotlin.collections.MapsKt.emptyMap();
      return new RenderOptions(sdkVersion, true, hasAmplitudeControl, predefined, primitives);
    } catch (RuntimeException error) {
      // A probe that throws still reports a vibrator (true) but drops amplitude and support
      // details.
      return new RenderOptions(sdkVersion, true);
    }
  }

  /**
   * shortPulse is played in place of an ENVELOPE preset the device can't render; longPulse backs
   * up a WINDOW effect on long events. The two differ only in 32 versus 50.
   */
  public static final WaveSpec shortPulse = new WaveSpec(0, WaveKind.PULSE, "", null, null, 32L, 88);

  public static final WaveSpec longPulse = new WaveSpec(0, WaveKind.PULSE, "", null, null, 50L, 88);

  public static void performFeedback(Context context, WaveSpec spec, View view, RenderOptions options, boolean isLongEvent) {
    boolean enabled = options.enabled;
    try {
      // WINDOW specs go through the view's haptic feedback; the long pulse is the fallback.
      if (spec.kind == WaveKind.WINDOW) {
        boolean deliveredOnWindow = false;
        if (view != null) {
          try {
            String effectId = spec.label;
            int feedbackConstant;
            // Labels other than the three listed fall back to constant 0.
            switch (effectId) {
              case "VIRTUAL_KEY": {
                feedbackConstant = 1;
                break;
              }
              case "CONTEXT_CLICK": {
                feedbackConstant = 6;
                break;
              }
              case "KEYBOARD_TAP": {
                feedbackConstant = 3;
                break;
              }
              default:
                feedbackConstant = 0;
            }
            deliveredOnWindow = view.performHapticFeedback(feedbackConstant, 3);
          } catch (RuntimeException error) {
            deliveredOnWindow = false;
          }
        }
        // Example: a null view, isLongEvent true and options enabled means nothing reached the
        // window, so longPulse plays. A short event with the same inputs stays silent.
        if (!deliveredOnWindow && isLongEvent && enabled) {
          vibrate(context, longPulse);
        }
      } else if (enabled) {
        // The short pulse stands in for a stored envelope preset that the device can't play.
        WaveSpec resolved = HapticPresets.findById(spec.index);
        // The lookup uses spec.index. The short pulse substitutes only when that stored preset is
        // an ENVELOPE that isSupported rejects. Otherwise spec plays only if isSupported accepts
        // spec itself.
        boolean usedShortPulse = resolved != null && enabled && !HapticPresets.isSupported(resolved, options) && resolved.kind == WaveKind.ENVELOPE;
        if (usedShortPulse || HapticPresets.isSupported(spec, options)) {
          vibrate(context, usedShortPulse ? shortPulse : spec);
        }
      }
    } catch (RuntimeException error) {
    }
  }

  public static void vibrate(Context context, WaveSpec spec) {
    Vibrator vibrator = getVibrator(context);
    if (vibrator == null) {
      return;
    }
    // Without VibrationEffect, only PULSE specs can play, as a plain vibration of spec.delay
    // milliseconds; all other kinds do nothing.
    if (Build.VERSION.SDK_INT < 26) {
      // No VibrationEffect API below 26, so only pulses can be played.
      if (spec.kind != WaveKind.PULSE) {
        return;
      }
      vibrator.vibrate(spec.delay);
      return;
    }
    VibrationEffect effect;
    switch (spec.kind) {
      case ENVELOPE: {
        // Timings come from each tag's first and amplitudes from each tag's second, so both arrays have one
        // entry per tag, in tag order.
        int envelopeCount = spec.tags.size();
        long[] timings = new long[envelopeCount];
        for (int i = 0; i < envelopeCount; i++) {
          kotlin.Pair tag = (kotlin.Pair) spec.tags.get(i);
          timings[i] = ((Number) tag.getFirst()).longValue();
        }
        int amplitudeCount = spec.tags.size();
        int[] amplitudes = new int[amplitudeCount];
        for (int i = 0; i < amplitudeCount; i++) {
          kotlin.Pair tag = (kotlin.Pair) spec.tags.get(i);
          amplitudes[i] = ((Number) tag.getSecond()).intValue();
        }
        effect = ViewHelpers.createWaveform(timings, amplitudes);
        break;
      }
      case PULSE: {
        // A negative alpha is passed as -1, the platform's default amplitude.
        effect = VibrationEffect.createOneShot(spec.delay, spec.alpha >= 0 ? spec.alpha : -1);
        break;
      }
      case EFFECT: {
        // Predefined effects need API 29; on older levels the effect stays null and nothing plays.
        effect = Build.VERSION.SDK_INT >= 29 ? VibrationEffect.createPredefined(predefinedEffectId(spec.label)) : null;
        break;
      }
      case PRIMITIVE: {
        if (Build.VERSION.SDK_INT >= 31) {
          // A composition holding the single primitive named by spec.label; it needs API 31.
          VibrationEffect.Composition composition = o1.b_2.h(VibrationEffect.startComposition(), primitiveEffectId(spec.label));
          effect = composition.compose();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(effect, "compose(...)");
        } else {
          effect = null;
        }
        break;
      }
      case WINDOW: {
        // WINDOW feedback is not a vibration; performFeedback sends it to the view instead.
        effect = null;
        break;
      }
      default: {
        throw new a6.b_2();
      }
    }
    // A null effect means the kind can't play on this SDK level, so the call returns quietly.
    if (effect == null) {
      return;
    }
    // Attributes depend on the version: VibrationAttributes from 33; AudioAttributes with usage 11
    // and content type 4 on 31 and 32; no attributes on other levels.
    if (Build.VERSION.SDK_INT >= 33) {
      VibrationAttributes attributes = androidx.activity.r_2.d();
      vibrator.vibrate(effect, attributes);
    } else if (Build.VERSION.SDK_INT != 31 && Build.VERSION.SDK_INT != 32) {
      vibrator.vibrate(effect);
    } else {
      AudioAttributes.Builder builder = new AudioAttributes.Builder();
      AudioAttributes.Builder usage = builder.setUsage(11);
      AudioAttributes.Builder contentType = usage.setContentType(4);
      AudioAttributes audio = contentType.build();
      vibrator.vibrate(effect, audio);
    }
  }

  /** The light tick of a control passing an item: the short pulse, as a short event. */
  public static void tick(Context context, View view) {
    performFeedback(context, shortPulse, view, queryCapabilities(context), false);
  }

  public static void performShutterHaptic(Context context, View view) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    RenderOptions options = queryCapabilities(context);
    // The preference "shutterHaptic" in the "qualaza" file reads -1 when unset. resolveEffectId
    // maps that id against the capabilities before the preset is looked up.
    int effectId = HapticPresets.resolveEffectId(context.getSharedPreferences("qualaza", 0).getInt("shutterHaptic", -1), options);
    WaveSpec wave = HapticPresets.findById(effectId);
    if (wave == null) {
      return;
    }
    // Passing true for isLongEvent lets a failed WINDOW effect fall back to longPulse.
    performFeedback(context, wave, view, options, true);
  }

  /**
   * From API 31 this uses the VibratorManager's default vibrator, below that the legacy service.
   * It returns null when the service is missing or of another type.
   */
  public static Vibrator getVibrator(Context context) {
    if (Build.VERSION.SDK_INT >= 31) {
      Object vibratorManager = context.getSystemService("vibrator_manager");
      VibratorManager manager = vibratorManager instanceof VibratorManager ? (VibratorManager) vibratorManager : null;
      return manager != null ? manager.getDefaultVibrator() : null;
    } else {
      Object vibrator = context.getSystemService("vibrator");
      Vibrator vibratorService = vibrator instanceof Vibrator ? (Vibrator) vibrator : null;
      return vibratorService;
    }
  }

  public static LinkedHashMap primitiveSupport(Vibrator vibrator) {
    Iterable effectNames = primitiveEffectNames;
    // Capacity is derived from the name count and raised to at least 16.
    int mapCapacity = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(effectNames, 10));
    if (mapCapacity < 16) {
      mapCapacity = 16;
    }
    LinkedHashMap result = new LinkedHashMap(mapCapacity);
    for (Object name : effectNames) {
      int effectIdValue = primitiveEffectId((String) name);
      Boolean supported = null;
      try {
        // Each primitive is asked about on its own, so one failure affects only its own entry.
        supported = vibrator.arePrimitivesSupported(new int[]{effectIdValue})[0];
      } catch (RuntimeException exception) {
        // support stays unknown
      }
      // Values are true, false, or null when the query threw, so callers must treat null as
      // unknown.
      result.put(name, supported);
    }
    return result;
  }

  public static LinkedHashMap predefinedSupport(Vibrator vibrator) {
    Iterable effectNames = predefinedEffectNames;
    int mapCapacity = b6.x_2.H0(kotlin.collections.CollectionsKt.collectionSizeOrDefault(effectNames, 10));
    if (mapCapacity < 16) {
      mapCapacity = 16;
    }
    LinkedHashMap result = new LinkedHashMap(mapCapacity);
    for (Object name : effectNames) {
      int effectIdValue = predefinedEffectId((String) name);
      Boolean supported;
      int supportState = vibrator.areAllEffectsSupported(new int[]{effectIdValue});
      // State 1 maps to true, 2 to false, and any other state to null (unknown).
      switch (supportState) {
        case 1: {
          supported = true;
          break;
        }
        case 2: {
          supported = false;
          break;
        }
        default: {
          supported = null;
        }
      }
      result.put(name, supported);
    }
    return result;
  }

  public static int primitiveEffectId(String effectName) {
    switch (effectName) {
      case "THUD": {
        return 2;
      }

      case "LOW_TICK": {
        return 8;
      }

      case "CLICK": {
        return 1;
      }

      case "TICK": {
        return 7;
      }

      case "QUICK_FALL": {
        return 6;
      }

      case "SLOW_RISE": {
        return 5;
      }

      case "QUICK_RISE": {
        return 4;
      }

      case "SPIN": {
        return 3;
      }

      default: {
        // Unknown names map to 1, the same id as CLICK.
        return 1;
      }
    }
  }

  public static int predefinedEffectId(String effectName) {
    switch (effectName) {
      case "DOUBLE_CLICK": {
        return 1;
      }

      case "TICK": {
        return 2;
      }

      case "HEAVY_CLICK": {
        return 5;
      }

      default: {
        // CLICK has no case of its own and gets 0 through this default, as unknown names do.
        return 0;
      }
    }
  }
}
