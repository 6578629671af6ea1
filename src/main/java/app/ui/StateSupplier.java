/*
 * Reads a VisionRenderer value chosen by mode at call time, so each invoke sees the renderer's
 * current state rather than a value captured at construction.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

// Возвращает поля рендерера по номеру; mode 2 вызывает bindQuad.
public final class StateSupplier implements Function0 {
  public final int mode;
  public final VisionRenderer owner;

  public StateSupplier(VisionRenderer owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
      case 0: return owner.sourceWidth;
      case 1: return owner.cameraProgram;
      // The only mode with a side effect; it returns Unit rather than a renderer value.
      case 2: owner.bindQuad(); return kotlin.Unit.INSTANCE;
      case 3: return owner.layout.width;
      case 4: return owner.layout.height;
      case 5: return owner.stabScaleX;
      case 6: return owner.stabScaleY;
      // Modes 7 and 9 repeat mode 3, and modes 8 and 10 repeat mode 4; any mode not listed returns
      // sourceHeight.
      case 7: case 9: return owner.layout.width;
      case 8: case 10: return owner.layout.height;
      default: return owner.sourceHeight;
    }
  }
}
