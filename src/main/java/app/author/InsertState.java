/*
 * Stateless CameraEvent singleton; compare against INSTANCE, as equality is identity.
 */
package app.author;

import app.holder.CameraEvent;

public final class InsertState extends CameraEvent {
   public static final InsertState INSTANCE = new InsertState();
}
