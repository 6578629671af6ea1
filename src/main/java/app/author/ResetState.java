/*
 * Stateless CameraEvent singleton; compare against INSTANCE, as equality is identity.
 */
package app.author;

import app.holder.CameraEvent;

public final class ResetState extends CameraEvent {
   public static final ResetState INSTANCE = new ResetState();
}
