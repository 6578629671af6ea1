/*
 * A function object over a TurnLayout, chosen by kind. Kind 0 sets keep-screen-on, and kind 1
 * removes a posted Runnable. The other kinds first map the TurnStyle's circle or frame into turn
 * space with toTurnSpace and combine it with the view's editor bounds.
 */
package app.overlay;

import app.rotation.Bounds;
import app.rotation.TurnStyle;
import kotlin.jvm.functions.Function1;
import screen.TurnLayout;

public final class ViewMapper implements Function1 {
  public final TurnLayout view;
  public final int kind;
  public ViewMapper(TurnLayout view, int kind) {
    this.kind = kind;
    this.view = view;
  }
  @Override
  public final Object invoke(Object f) {
    switch(this.kind) {
      case 0:
        // Unboxing means a null argument throws NullPointerException here.
        this.view.setKeepScreenOn((Boolean)f);
        return kotlin.Unit.INSTANCE;
      case 1:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "it");
        this.view.removeCallbacks(((Runnable)f));
        return kotlin.Unit.INSTANCE;
      case 2: {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "r");
        Bounds circle = this.view.toTurnSpace(((TurnStyle)f).circle);
        Bounds editor = this.view.viewBounds().editorBounds;
        return new kotlin.Pair(circle, editor);
      }
      case 3: {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "r");
        Bounds circle = this.view.toTurnSpace(((TurnStyle)f).circle);
        Bounds editor = this.view.viewBounds().editorBounds;
        // Union of the circle and the editor bounds.
        float left = Math.min(circle.left, editor.left);
        float top = Math.min(circle.top, editor.top);
        float right = Math.max(circle.right(), editor.right());
        float bottom = Math.max(circle.bottom(), editor.bottom());
        return new Bounds(left, top, right - left, bottom - top);
      }
      default:
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "r");
        return this.view.toTurnSpace(((TurnStyle)f).frame);
    }
  }
}
