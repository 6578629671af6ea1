/*
 * Callback that receives one flag saying whether something is busy.
 */
package app.ui2;

public interface BusyListener {
    void setBusy(boolean busy);
}
