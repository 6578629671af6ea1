/*
 * Builds, once at class initialisation, a fixed catalogue of 26 signal operators. Each is a
 * ChopDef with an id, a display name, a list of FloatParam settings and a SignalOperator holding
 * an int code. The public list keeps the order of the defs array, which is not the order of the
 * codes. Two static helpers support reading values: finiteOrZero turns non-finite floats into 0,
 * and getFloatsAt falls back to a one-element array holding 0.
 */
package app.ui;

import java.util.List;

public abstract class OperatorCatalog {
   /**
    * Set only by the static block; every call to getOperators returns this same list instance.
    */
   public static final List operators;

   static {
      // The array length must equal the number of definitions below: an extra entry would throw
      // ArrayIndexOutOfBoundsException during class initialisation, and an unfilled slot would put
      // null into the list.
      ChopDef[] defs = new ChopDef[26];
      ChopDef def = new ChopDef(
         "info", "Info (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(0)
      );
      defs[0] = def;
      // Each FloatParam passes an id, a label, a minimum, a maximum, a default and a last number;
      // here value spans -2 to 2 with default 1.
      def = new ChopDef(
         "value",
         "Value (CHOP)",
         t2.h_2.D(
            new FloatParam[]{new FloatParam("value", "Value", -2.0F, 2.0F, 1.0F, 0.0F), new FloatParam("type", "Type", 0.0F, 1.0F, 0.0F, 1.0F)}
         ),
         new SignalOperator(2)
      );
      defs[1] = def;
      // The SignalOperator code is independent of the array slot: wave sits at index 2 but carries
      // code 9. Settings whose labels list numbered choices, such as shape here, pass 1.0 as the
      // last number.
      def = new ChopDef(
         "wave",
         "Wave (classic)",
         t2.h_2.D(
            new FloatParam[]{
               new FloatParam("rate", "Rate Hz", 0.0F, 5.0F, 1.0F, 0.0F),
               new FloatParam("amp", "Amplitude", 0.0F, 2.0F, 1.0F, 0.0F),
               new FloatParam("offset", "Offset", -2.0F, 2.0F, 0.0F, 0.0F),
               new FloatParam("phase", "Phase", 0.0F, 1.0F, 0.0F, 0.0F),
               new FloatParam("shape", "0sin 1tri 2sq 3saw", 0.0F, 3.0F, 0.0F, 1.0F)
            }
         ),
         new SignalOperator(9)
      );
      defs[2] = def;
      def = new ChopDef(
         "pulse",
         "Pulse (CHOP)",
         t2.h_2.D(
            new FloatParam[]{new FloatParam("rate", "Rate Hz", 0.0F, 10.0F, 1.0F, 0.0F), new FloatParam("width", "Width", 0.0F, 1.0F, 0.5F, 0.0F)}
         ),
         new SignalOperator(10)
      );
      defs[3] = def;
      def = new ChopDef(
         "beat",
         "Beat (CHOP)",
         i0.g_2.s(new FloatParam("bpm", "BPM", 1.0F, 300.0F, 120.0F, 0.0F)),
         new SignalOperator(12)
      );
      defs[4] = def;
      // The period minimum of 0.01 keeps it above zero.
      def = new ChopDef(
         "timer",
         "Timer (CHOP)",
         i0.g_2.s(new FloatParam("period", "Period sec", 0.01F, 10.0F, 1.0F, 0.0F)),
         new SignalOperator(13)
      );
      defs[5] = def;
      def = new ChopDef(
         "clock",
         "Clock (CHOP)",
         i0.g_2.s(new FloatParam("scale", "Scale", 0.0F, 10.0F, 1.0F, 0.0F)),
         new SignalOperator(14)
      );
      defs[6] = def;
      def = new ChopDef(
         "func",
         "Function (CHOP)",
         i0.g_2.s(new FloatParam("mode", "0sin 1cos 2tan 3abs 4flr 5sqrt", 0.0F, 5.0F, 0.0F, 1.0F)),
         new SignalOperator(15)
      );
      defs[7] = def;
      def = new ChopDef("abs", "Abs (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(16));
      defs[8] = def;
      def = new ChopDef(
         "quantize",
         "Quantize (CHOP)",
         t2.h_2.D(
            new FloatParam[]{
               new FloatParam("qval", "Quantize Value", 0.0F, 3.0F, 2.0F, 1.0F),
               new FloatParam("vstep", "Value Step", 1.0F, 10.0F, 1.0F, 1.0F),
               new FloatParam("voffset", "Value Offset", -10.0F, 10.0F, 0.0F, 1.0F)
            }
         ),
         new SignalOperator(17)
      );
      defs[9] = def;
      def = new ChopDef(
         "speed",
         "Speed (CHOP)",
         i0.g_2.s(new FloatParam("scale", "Scale", 0.0F, 5.0F, 1.0F, 0.0F)),
         new SignalOperator(11)
      );
      defs[10] = def;
      def = new ChopDef(
         "delay",
         "Delay (CHOP)",
         i0.g_2.s(new FloatParam("delay", "Delay sec", 0.0F, 2.0F, 0.5F, 0.0F)),
         new SignalOperator(18)
      );
      defs[11] = def;
      // Hold, Count and Trigger use the same threshold setting: -1 to 2, default 0.5.
      def = new ChopDef(
         "hold",
         "Hold (CHOP)",
         i0.g_2.s(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F, 0.0F)),
         new SignalOperator(19)
      );
      defs[12] = def;
      def = new ChopDef(
         "count",
         "Count (CHOP)",
         i0.g_2.s(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F, 0.0F)),
         new SignalOperator(20)
      );
      defs[13] = def;
      // Attack and release have a 0.001 minimum, so neither can be set to zero.
      def = new ChopDef(
         "envelope",
         "Envelope (CHOP)",
         t2.h_2.D(
            new FloatParam[]{new FloatParam("attack", "Attack sec", 0.001F, 2.0F, 0.05F, 0.0F), new FloatParam("release", "Release sec", 0.001F, 2.0F, 0.2F, 0.0F)}
         ),
         new SignalOperator(21)
      );
      defs[14] = def;
      // With the defaults, the input range 0..1 and the output range 0..1 are equal.
      def = new ChopDef(
         "fit",
         "Fit (CHOP)",
         t2.h_2.D(
            new FloatParam[]{
               new FloatParam("inMin", "In Min", -2.0F, 2.0F, 0.0F, 0.0F),
               new FloatParam("inMax", "In Max", -2.0F, 2.0F, 1.0F, 0.0F),
               new FloatParam("outMin", "Out Min", -2.0F, 2.0F, 0.0F, 0.0F),
               new FloatParam("outMax", "Out Max", -2.0F, 2.0F, 1.0F, 0.0F)
            }
         ),
         new SignalOperator(22)
      );
      defs[15] = def;
      // The on default (0.6) sits above the off default (0.4).
      def = new ChopDef(
         "gate",
         "Gate (CHOP)",
         t2.h_2.D(
            new FloatParam[]{new FloatParam("on", "On Above", -1.0F, 2.0F, 0.6F, 0.0F), new FloatParam("off", "Off Below", -1.0F, 2.0F, 0.4F, 0.0F)}
         ),
         new SignalOperator(23)
      );
      defs[16] = def;
      // Seed and Type pass 1.0 as the last number; the range defaults give 0 to 1.
      def = new ChopDef(
         "random",
         "Random (CHOP)",
         t2.h_2.D(
            new FloatParam[]{
               new FloatParam("frequency", "Frequency Hz", 0.1F, 20.0F, 1.0F, 0.0F),
               new FloatParam("seed", "Seed", 0.0F, 32.0F, 0.0F, 1.0F),
               new FloatParam("rangemin", "Range Min", -10.0F, 10.0F, 0.0F, 0.0F),
               new FloatParam("rangemax", "Range Max", -10.0F, 10.0F, 1.0F, 0.0F),
               new FloatParam("type", "Type", 0.0F, 1.0F, 0.0F, 1.0F)
            }
         ),
         new SignalOperator(24)
      );
      defs[17] = def;
      def = new ChopDef(
         "blend",
         "Blend (CHOP)",
         i0.g_2.s(new FloatParam("t", "Mix", 0.0F, 1.0F, 0.5F, 0.0F)),
         new SignalOperator(25)
      );
      defs[18] = def;
      // Min, Max, Add and Multiply take no settings and use codes 1, 3, 4 and 5.
      def = new ChopDef("min2", "Min (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(1));
      defs[19] = def;
      def = new ChopDef("max2", "Max (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(3));
      defs[20] = def;
      def = new ChopDef("add2", "Add (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(4));
      defs[21] = def;
      def = new ChopDef("mult2", "Multiply (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(5));
      defs[22] = def;
      def = new ChopDef(
         "trigger",
         "Trigger (CHOP)",
         i0.g_2.s(new FloatParam("threshold", "Threshold", -1.0F, 2.0F, 0.5F, 0.0F)),
         new SignalOperator(6)
      );
      defs[23] = def;
      def = new ChopDef(
         "smooth",
         "Smooth (CHOP)",
         i0.g_2.s(new FloatParam("time", "Smooth sec", 0.001F, 2.0F, 0.2F, 0.0F)),
         new SignalOperator(7)
      );
      defs[24] = def;
      def = new ChopDef("clamp01", "Clamp01 (CHOP)", kotlin.collections.CollectionsKt.emptyList(), new SignalOperator(8));
      defs[25] = def;
      // The list is built from the filled array, so a list index equals the array index.
      operators = t2.h_2.D(defs);
   }

   // NaN and infinities become zero.
   public static final float finiteOrZero(float value) {
      float result;
      // NaN fails every comparison and infinities exceed Float.MAX_VALUE, so both take the zero
      // branch: finiteOrZero(NaN) returns 0, while finiteOrZero(-3.5f) returns -3.5.
      if (Math.abs(value) <= Float.MAX_VALUE) {
         result = value;
      } else {
         result = 0.0F;
      }

      return result;
   }

   public OperatorCatalog() {
   }

   public static final List getOperators() {
      return operators;
   }

   public static final float[] getFloatsAt(List list, int index) {
      // A null result is replaced by {0.0f} below, so callers never receive null.
      float[] values = (float[]) t2.j_2.S(list, index);
      if (values == null) values = new float[]{0.0F};

      return values;
   }
}
