/*
 * Result returned when no account is signed in, carrying the message.
 */
package app.pack;

public final class LoginRequired extends PackResult {
   public final String message;

   public LoginRequired(String message) {
      this.message = message;
   }
}
