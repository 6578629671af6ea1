/*
 * The CHOP operators whose values OpEvaluator computes (codes 0 to 25), in the order the catalog
 * lists them, and the two helpers those operators share: reading one input channel and keeping a
 * result finite. EffectCatalog2 puts these before its own CHOPs in chopsById.
 */
package effects;

import app.ui.FloatParam;

import java.util.List;

public abstract class ChopOrder {
   public static final List operators;

   static {
      ChopDef[] defs = new ChopDef[26];
      // Each entry pairs a short id and a title with its parameters and an OpEvaluator code.
      // Codes 0 to 25 each appear exactly once and do not follow the array index, so reordering
      // entries leaves every id on its own code.
      ChopDef def = new ChopDef(
         "info", "Info (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(0)
      );
      defs[0] = def;
      // In every FloatParam here, the third number lies between the first two (value defaults to 1
      // within -2..2). Keep that true when editing ranges.
      def = new ChopDef(
         "value",
         "Value (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{new FloatParam("value", "Value", -2.0F, 2.0F, 1.0F, 0.0F), new FloatParam("type", "Type", 0.0F, 1.0F, 0.0F, 1.0F)}
         ),
         new OpEvaluator(2)
      );
      defs[1] = def;
      def = new ChopDef(
         "wave",
         "Wave (classic)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{
               new FloatParam("rate", "Rate Hz", 0.0F, 5.0F, 1.0F, 0.0F),
               new FloatParam("amp", "Amplitude", 0.0F, 2.0F, 1.0F, 0.0F),
               new FloatParam("offset", "Offset", -2.0F, 2.0F, 0.0F, 0.0F),
               new FloatParam("phase", "Phase", 0.0F, 1.0F, 0.0F, 0.0F),
               new FloatParam("shape", "0sin 1tri 2sq 3saw", 0.0F, 3.0F, 0.0F, 1.0F)
            }
         ),
         new OpEvaluator(9)
      );
      defs[2] = def;
      def = new ChopDef(
         "pulse",
         "Pulse (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{new FloatParam("rate", "Rate Hz", 0.0F, 10.0F, 1.0F, 0.0F), new FloatParam("width", "Width", 0.0F, 1.0F, 0.5F, 0.0F)}
         ),
         new OpEvaluator(10)
      );
      defs[3] = def;
      def = new ChopDef(
         "beat",
         "Beat (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("bpm", "BPM", 1.0F, 300.0F, 120.0F, 0.0F)),
         new OpEvaluator(12)
      );
      defs[4] = def;
      def = new ChopDef(
         "timer",
         "Timer (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("period", "Period sec", 0.01F, 10.0F, 1.0F, 0.0F)),
         new OpEvaluator(13)
      );
      defs[5] = def;
      def = new ChopDef(
         "clock",
         "Clock (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("scale", "Scale", 0.0F, 10.0F, 1.0F, 0.0F)),
         new OpEvaluator(14)
      );
      defs[6] = def;
      def = new ChopDef(
         "func",
         "Function (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("mode", "0sin 1cos 2tan 3abs 4flr 5sqrt", 0.0F, 5.0F, 0.0F, 1.0F)),
         new OpEvaluator(15)
      );
      defs[7] = def;
      def = new ChopDef("abs", "Abs (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(16));
      defs[8] = def;
      def = new ChopDef(
         "quantize",
         "Quantize (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{
               new FloatParam("qval", "Quantize Value", 0.0F, 3.0F, 2.0F, 1.0F),
               new FloatParam("vstep", "Value Step", 1.0F, 10.0F, 1.0F, 1.0F),
               new FloatParam("voffset", "Value Offset", -10.0F, 10.0F, 0.0F, 1.0F)
            }
         ),
         new OpEvaluator(17)
      );
      defs[9] = def;
      def = new ChopDef(
         "speed",
         "Speed (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("scale", "Scale", 0.0F, 5.0F, 1.0F, 0.0F)),
         new OpEvaluator(11)
      );
      defs[10] = def;
      def = new ChopDef(
         "delay",
         "Delay (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("delay", "Delay sec", 0.0F, 2.0F, 0.5F, 0.0F)),
         new OpEvaluator(18)
      );
      defs[11] = def;
      // Hold, Count and Trigger share the same threshold range (-1..2) and default (0.5).
      def = new ChopDef(
         "hold",
         "Hold (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F, 0.0F)),
         new OpEvaluator(19)
      );
      defs[12] = def;
      def = new ChopDef(
         "count",
         "Count (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F, 0.0F)),
         new OpEvaluator(20)
      );
      defs[13] = def;
      def = new ChopDef(
         "envelope",
         "Envelope (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{new FloatParam("attack", "Attack sec", 0.001F, 2.0F, 0.05F, 0.0F), new FloatParam("release", "Release sec", 0.001F, 2.0F, 0.2F, 0.0F)}
         ),
         new OpEvaluator(21)
      );
      defs[14] = def;
      def = new ChopDef(
         "fit",
         "Fit (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{
               new FloatParam("inMin", "In Min", -2.0F, 2.0F, 0.0F, 0.0F),
               new FloatParam("inMax", "In Max", -2.0F, 2.0F, 1.0F, 0.0F),
               new FloatParam("outMin", "Out Min", -2.0F, 2.0F, 0.0F, 0.0F),
               new FloatParam("outMax", "Out Max", -2.0F, 2.0F, 1.0F, 0.0F)
            }
         ),
         new OpEvaluator(22)
      );
      defs[15] = def;
      // The defaults keep On Above (0.6) higher than Off Below (0.4).
      def = new ChopDef(
         "gate",
         "Gate (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{new FloatParam("on", "On Above", -1.0F, 2.0F, 0.6F, 0.0F), new FloatParam("off", "Off Below", -1.0F, 2.0F, 0.4F, 0.0F)}
         ),
         new OpEvaluator(23)
      );
      defs[16] = def;
      def = new ChopDef(
         "random",
         "Random (CHOP)",
         kotlin.collections.CollectionsKt.listOf(
            new FloatParam[]{
               new FloatParam("frequency", "Frequency Hz", 0.1F, 20.0F, 1.0F, 0.0F),
               new FloatParam("seed", "Seed", 0.0F, 32.0F, 0.0F, 1.0F),
               new FloatParam("rangemin", "Range Min", -10.0F, 10.0F, 0.0F, 0.0F),
               new FloatParam("rangemax", "Range Max", -10.0F, 10.0F, 1.0F, 0.0F),
               new FloatParam("type", "Type", 0.0F, 1.0F, 0.0F, 1.0F)
            }
         ),
         new OpEvaluator(24)
      );
      defs[17] = def;
      def = new ChopDef(
         "blend",
         "Blend (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("t", "Mix", 0.0F, 1.0F, 0.5F, 0.0F)),
         new OpEvaluator(25)
      );
      defs[18] = def;
      def = new ChopDef("min2", "Min (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(1));
      defs[19] = def;
      def = new ChopDef("max2", "Max (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(3));
      defs[20] = def;
      def = new ChopDef("add2", "Add (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(4));
      defs[21] = def;
      def = new ChopDef("mult2", "Multiply (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(5));
      defs[22] = def;
      def = new ChopDef(
         "trigger",
         "Trigger (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F, 0.0F)),
         new OpEvaluator(6)
      );
      defs[23] = def;
      def = new ChopDef(
         "smooth",
         "Smooth (CHOP)",
         kotlin.collections.CollectionsKt.listOf(new FloatParam("time", "Smooth sec", 0.001F, 2.0F, 0.2F, 0.0F)),
         new OpEvaluator(7)
      );
      defs[24] = def;
      def = new ChopDef("clamp01", "Clamp01 (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new OpEvaluator(8));
      defs[25] = def;
      // Built from the filled array, so the list order matches defs index by index.
      operators = kotlin.collections.CollectionsKt.listOf(defs);
   }

   // NaN and infinities become zero.
   public static final float sanitize(float value) {
      return Math.abs(value) <= Float.MAX_VALUE ? value : 0.0F;
   }

   // A missing channel reads as one zero, so callers can always read index 0.
   public static final float[] channel(List inputs, int index) {
      float[] values = (float[]) b6.l_2.O0(inputs, index);
      return values != null ? values : new float[]{0.0F};
   }
}
