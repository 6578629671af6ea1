/*
 * Resolves a NodeDescriptor to related data through a shared id-keyed HashMap. Mode 0 expects
 * lists as map values and the default mode expects NodeDescriptors, so the caller must supply a
 * map whose value type matches the mode.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.functions.Function1;

// mode 0 — список из карты по id узла, иначе — узлы из карты по входным id узла.
public final class NodeLookup implements Function1 {
  public final int mode;
  public final HashMap nodesById;

  public NodeLookup(HashMap nodesById, int mode) {
    this.mode = mode;
    this.nodesById = nodesById;
  }

  @Override
  public final Object invoke(Object node) {
    int choice = mode;
    NodeDescriptor n = (NodeDescriptor) node;
    switch (choice) {
      case 0: {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(n, "it");
        List ns = (List) this.nodesById.get(n.id);
        // A missing id yields an empty list instead of null, so callers can iterate the result
        // without a check.
        return ns != null ? ns : kotlin.collections.CollectionsKt.emptyList();
      }
      default: {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(n, "m");
        ArrayList<String> ids = n.inputIds;
        ArrayList<NodeDescriptor> result = new ArrayList<>();
        // Keeps the order of inputIds and drops ids that have no entry; for example, ids [a, b]
        // with only b mapped gives [node b].
        for (String id : ids) {
          NodeDescriptor source = (NodeDescriptor) this.nodesById.get(id);
          if (source != null) {
            result.add(source);
          }
        }
        return result;
      }
    }
  }
}
