// Stand-in for CameraX: its camera repository's release state under a short name; owners are the cameras still releasing (read under lock), completer finishes future when the last is gone.
package cameracore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.Set;

public final class DeferrableHolder {
    public final Object lock = new Object();
    public final Set<Owner> owners = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> completer;
    public ListenableFuture<Void> future;
}
