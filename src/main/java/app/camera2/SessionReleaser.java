/*
 * Defines the two operations on a pending release: cancelling it or carrying it out.
 */
package app.camera2;

public interface SessionReleaser {

   void cancel();

   void release();
}
