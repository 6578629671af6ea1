/*
 * Stateless CameraEvent singleton; compare against INSTANCE, as equality is identity.
 */
package app.author;

import app.holder.CameraEvent;

public final class RemoveState extends CameraEvent {
   public static final RemoveState INSTANCE = new RemoveState();
}
