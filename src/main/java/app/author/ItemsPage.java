/*
 * One named page of items with the cursor for the following page; next is stored as given and may
 * be null.
 */
package app.author;

import app.holder.CameraEvent;

import java.util.List;

public final class ItemsPage extends CameraEvent {
   public final String name;
   public final List items;
   public final String next;

   public ItemsPage(String name, String next, List items) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      this.name = name;
      this.items = items;
      this.next = next;
   }
}
