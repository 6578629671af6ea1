/*
 * Relays the state callbacks of a camera extension session to the callback held by a DragEvent.
 * Each relay passes the same ChildSnapshot, which is shared by all callbacks, and the outcome then
 * goes to an optional ApiRequest under the config's id. The pending SessionReleaser sits in an
 * atomic holder, and whichever callback comes first swaps it out and cancels it, so cancel runs at
 * most once. onClosed and onConfigureFailed also dispose the DragEvent, while onConfigured leaves
 * it in use. Each method keeps the same order: notify the listener, cancel the releaser, dispose
 * where it applies, then report to the request.
 */
package app.camera2;

import android.hardware.camera2.CameraExtensionSession;

import app.concurrent.AtomicHolder;
import app.render.ApiRequest;
import app.state.StateHolder;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionSessionCallback extends CameraExtensionSession.StateCallback {

   public final CameraConfig config;
   public final DragEvent dragEvent;
   public final CameraErrorListener cameraErrorListener;
   public final ApiRequest apiRequest;
   public final StateHolder stateHolder;
   public final AtomicHolder releaser;
   /**
    * Filled lazily by getSnapshot and never reset, so every callback receives the same wrapper.
    */
   public final AtomicHolder snapshot;

   public ExtensionSessionCallback(CameraConfig config, DragEvent dragEvent, SessionReleaser releaser, CameraErrorListener cameraErrorListener, ApiRequest apiRequest, StateHolder stateHolder) {
      this.config = config;
      this.dragEvent = dragEvent;
      this.cameraErrorListener = cameraErrorListener;
      this.apiRequest = apiRequest;
      this.stateHolder = stateHolder;
      this.releaser = AppUtils.boxObject(releaser);
      this.snapshot = AppUtils.boxObject((Object) null);
   }

   public final ChildSnapshot getSnapshot(CameraExtensionSession session, CameraErrorListener errorListener) {
      ChildSnapshot existing = (ChildSnapshot) this.snapshot.value;
      if (existing != null) {
         return existing;
      }

      ChildSnapshot created = new ChildSnapshot(this.config, session, errorListener, this.stateHolder);
      // Compare-and-set from null lets only one snapshot be published; a thread that loses
      // discards the one it built.
      if (this.snapshot.compareAndSet((Object) null, created)) {
         return created;
      }

      // Another thread stored its snapshot first
      Object stored = this.snapshot.value;
      // Not null here, because the failed set means another thread already stored a value.
      Intrinsics.checkNotNull(stored);
      return (ChildSnapshot) stored;
   }

   public final void onClosed(CameraExtensionSession session) {
      Intrinsics.checkNotNullParameter(session, "session");
      this.getSnapshot(session, this.cameraErrorListener);
      ChildSnapshot current = this.getSnapshot(session, this.cameraErrorListener);
      DragEvent events = this.dragEvent;
      events.getClass();
      events.callback.onClosed(current);
      AtomicHolder holder = this.releaser;
      holder.getClass();
      // getAndSet to null hands the releaser to only one caller; later callbacks get null and skip
      // cancel.
      Object previous = AtomicHolder.UPDATER.getAndSet(holder, (Object) null);
      SessionReleaser pending = (SessionReleaser) previous;
      if (pending != null) {
         pending.cancel();
      }

      // Disposal happens only on the closing and failure callbacks, after the releaser is
      // cancelled.
      this.dragEvent.dispose();
      ApiRequest request = this.apiRequest;
      // The request is optional; without one, the outcome goes only to the listener.
      if (request != null) {
         request.onClosed(this.config.id);
      }

   }

   public final void onConfigureFailed(CameraExtensionSession session) {
      Intrinsics.checkNotNullParameter(session, "session");
      ChildSnapshot current = this.getSnapshot(session, this.cameraErrorListener);
      DragEvent events = this.dragEvent;
      events.getClass();
      events.callback.onConfigureFailed(current);
      AtomicHolder holder = this.releaser;
      holder.getClass();
      Object previous = AtomicHolder.UPDATER.getAndSet(holder, (Object) null);
      SessionReleaser pending = (SessionReleaser) previous;
      if (pending != null) {
         pending.cancel();
      }

      this.dragEvent.dispose();
      ApiRequest request = this.apiRequest;
      if (request != null) {
         request.onConfigureFailed(this.config.id);
      }

   }

   public final void onConfigured(CameraExtensionSession session) {
      Intrinsics.checkNotNullParameter(session, "session");
      ChildSnapshot current = this.getSnapshot(session, this.cameraErrorListener);
      DragEvent events = this.dragEvent;
      events.getClass();
      events.callback.onConfigured(current);
      AtomicHolder holder = this.releaser;
      holder.getClass();
      Object previous = AtomicHolder.UPDATER.getAndSet(holder, (Object) null);
      SessionReleaser pending = (SessionReleaser) previous;
      if (pending != null) {
         pending.cancel();
      }

      // No dispose here: the configured session stays live, so the DragEvent is kept.
      ApiRequest request = this.apiRequest;
      if (request != null) {
         request.onConfigured(this.config.id);
      }

   }
}
