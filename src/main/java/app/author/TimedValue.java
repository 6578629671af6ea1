/*
 * Holds a string value with the owner and time it was set, all fixed when constructed.
 */
package app.author;

public final class TimedValue {
   public final String owner;
   public final String value;
   public final long at;

   public TimedValue(long at, String owner, String value) {
      this.owner = owner;
      this.value = value;
      this.at = at;
   }
}
