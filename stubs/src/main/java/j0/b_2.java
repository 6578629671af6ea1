// Stand-in for CameraX: its ListenableFuture type under a short name.
package j0;

import com.google.common.util.concurrent.ListenableFuture;

public interface b_2<V> extends ListenableFuture<V> {
}
