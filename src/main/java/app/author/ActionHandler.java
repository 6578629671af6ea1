/*
 * Acts as a single callback whose behaviour is chosen by type. Types 0 and 1 both ask target for a
 * string for the given base and fetch it through PresetRepository.fetch with arg. Any other type
 * feeds each SaveResult into an ItemLoader to step through its items, with arg as the index just
 * handled.
 */
package app.author;

import app.core.IllegalStateError;
import kotlin.Unit;
import app.functional.ValueCallback2;
import app.gallery.ItemLoader;
import app.gallery.SaveResult;
import app.gallery.ThreeArgAction;
import app.gallery.ToastProgressUpdater;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHandler implements ValueCallback2 {
  public final int type;
  public final Object target;
  public final int arg;

  public ActionHandler(Object target, int arg, int type) {
    this.type = type;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public final Object invoke(Object value) {
    int type = this.type;
    int arg = this.arg;
    Object target = this.target;
    switch (type) {
      case 0:
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) target;
        String base = (String) value;
        Intrinsics.checkNotNullParameter(base, "base");
        PresetRepository repo = PresetRepository.INSTANCE;
        return PresetRepository.fetch(base, arg, (String) callback.invoke(base));
      case 1:
        callback = (kotlin.jvm.functions.Function1) target;
        base = (String) value;
        Intrinsics.checkNotNullParameter(base, "base");
        repo = PresetRepository.INSTANCE;
        return PresetRepository.fetch(base, arg, (String) callback.invoke(base));
      default:
        ItemLoader loader = (ItemLoader) target;
        SaveResult result = (SaveResult) value;
        Intrinsics.checkNotNullParameter(result, "r");
        // Results that arrive after done is set are ignored, so neither of the ending branches
        // below runs twice.
        boolean done = loader.done;
        ThreeArgAction endCallback = loader.endCallback;
        if (done) return Unit.INSTANCE;
        if ((Boolean) loader.canContinue.invoke()) loader.complete();
        else {
          int ordinal = result.ordinal();
          // Ordinals 0 and 1 count an item and advance, and ordinal 4 advances without counting.
          // Ordinals 2 and 3 end the run with TRUE or FALSE, and ordinal 3 also invokes
          // stopCondition first.
          if (ordinal == 0 || ordinal == 1) ++loader.total;
          else if (ordinal == 2) {
            loader.done = true;
            endCallback.invoke(loader.total, Boolean.TRUE, arg);
            return Unit.INSTANCE;
          } else if (ordinal == 3) {
            loader.done = true;
            loader.stopCondition.invoke();
            endCallback.invoke(loader.total, Boolean.FALSE, arg);
            return Unit.INSTANCE;
          } else if (ordinal != 4) throw new IllegalStateError();
          ToastProgressUpdater progress = loader.sink;
          // Advancing reports arg+1 against items.size() and loads that index. For example, arg 4
          // with 10 items shows 5 of 10.
          int index = arg + 1;
          progress.invoke(index, loader.items.size());
          loader.loadItem(index);
        }
        return Unit.INSTANCE;
    }
  }
}
