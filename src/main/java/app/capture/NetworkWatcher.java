/*
 * Network callbacks that keep AggregateStage's stored network handle current.
 */
package app.capture;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
  @Override
  public final void onAvailable(Network network) {
    AggregateStage unused = AggregateStage.INSTANCE;
    // onNetworkChanged runs only when updateNetworkHandle reports true. It is skipped when the
    // call returns false.
    if (AggregateStage.updateNetworkHandle(network.getNetworkHandle())) {
      AggregateStage.onNetworkChanged();
    }
  }

  @Override
  public final void onLost(Network network) {
    AggregateStage unused = AggregateStage.INSTANCE;
    long handle = network.getNetworkHandle();
    // Only clear the stored handle when the lost network is the one in use.
    synchronized (AggregateStage.networkLock) {
      // Comparing under networkLock stops a late loss report from wiping a handle just set by
      // onAvailable.
      if (handle == AggregateStage.networkHandle) {
        AggregateStage.updateNetworkHandle(0L);
      }
    }
  }
}
