/*
 * Reacts to one step of a chain on a GalleryScreen, with the step chosen by kind at construction.
 * Kind 0 takes the ListConfig of a delete and drops the shots it names from the screen's list and tile cache.
 * It rebuilds the gallery if the shown list is stale, then hands the batch to the loader with a
 * kind 2 callback. Kind 2 starts PageLoadTask on a new thread with a kind 3 callback, while kinds 1
 * and 3 only call startLoad.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class GalleryActionCallback implements Function1 {
   public final int kind;
   public final GalleryScreen screen;

   public GalleryActionCallback(GalleryScreen screen, int kind) {
      this.kind = kind;
      this.screen = screen;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.kind) {
      case 0: {
         DeleteController loader = this.screen.loader;
         ListConfig batch = (ListConfig)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(batch, "batch");
         Object systemDeletes = batch.second;
         Collection shots = (Collection)batch.first;
         List removed = b6.l_2.V0(batch.items, shots);
         // The keys of every Shot in removed are gathered into a set, which drives both the
         // pruning of screen.shots and the tileCache removal below.
         Collection removedKeys = (Collection)(new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(removed, 10)));
         Iterator removedIterator = removed.iterator();

         while(removedIterator.hasNext()) {
            removedKeys.add(((Shot)removedIterator.next()).sourceKey());
         }

         Set keys = b6.l_2.l1((Iterable)removedKeys);
         Iterable current = (Iterable)this.screen.shots;
         Collection kept = (Collection)(new ArrayList());
         Iterator currentIterator = current.iterator();

         while(currentIterator.hasNext()) {
            Object shot = currentIterator.next();
            if (true ^ keys.contains(((Shot)shot).sourceKey())) {
               kept.add(shot);
            }
         }

         // The pruned list is stored before getFilteredShots is called, so the staleness check
         // below runs against the shots that remain.
         this.screen.shots = (List)kept;
         this.screen.tileCache.keySet().removeAll(keys);
         List shown = this.screen.shotsShown;
         MediaFilter shownFilter = this.screen.shownFilter;
         List filtered = this.screen.getFilteredShots();
         // Rebuild when nothing has been shown yet, when the filter changed since the last
         // showing, or when the shown list no longer equals the filtered one.
         if (shown == null || shownFilter != this.screen.filter || !shown.equals(filtered)) {
            this.screen.rebuildGallery();
         }

         if (true ^ ((Collection)systemDeletes).isEmpty()) {
            loader.requestSystemDelete((List)systemDeletes, new GalleryActionCallback(this.screen, 1));
         }

         if (batch.enabled) {
            this.screen.startLoad();
         }

         DeleteController.deleteBatchWithDefaults(loader, batch, this.screen.getContentTop(), new GalleryActionCallback(this.screen, 2), 24);
         return kotlin.Unit.INSTANCE;
      }
      case 1:
         ((Boolean)value).booleanValue();
         this.screen.startLoad();
         return kotlin.Unit.INSTANCE;
      case 2: {
         ListConfig back = (ListConfig)value;
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(back, "back");
         DeleteController loader = this.screen.loader;
         float contentTop = this.screen.getContentTop();
         GalleryActionCallback done = new GalleryActionCallback(this.screen, 3);
         // The confirming work runs on a new Thread rather than the calling one, and its kind 3
         // callback reloads the screen when handed an Integer.
         new Thread(new PageLoadTask(loader, back, contentTop, done)).start();
         return kotlin.Unit.INSTANCE;
      }
      default:
         ((Integer)value).intValue();
         this.screen.startLoad();
         return kotlin.Unit.INSTANCE;
      }
   }
}
