/*
 * State that holds just the author name, used when a page has nothing to show.
 */
package app.author;

import app.holder.CameraEvent;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderItem extends CameraEvent {
  public final String name;

  public PlaceholderItem(String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    this.name = name;
  }
}
