/*
 * Holds a camera state adapter fixed at construction and a graph of type v.b_2 that is assigned
 * later. Reading the graph through its getter before assignment throws instead of returning null.
 */
package app.camera;

public final class CameraGraphHolder {
   public final CameraStateAdapter cameraStateAdapter;
   public v.b_2 cameraGraph;

   public CameraGraphHolder(CameraStateAdapter cameraStateAdapter) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraStateAdapter, "cameraStateAdapter");
      this.cameraStateAdapter = cameraStateAdapter;
   }

   public final v.b_2 getCameraGraph() {
      v.b_2 graph = this.cameraGraph;
      if (graph == null) {
         // This intrinsic throws an uninitialized-property exception for "cameraGraph", so the
         // throw on the next line is never reached.
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraGraph");
         throw null;
      }

      return graph;
   }
}
