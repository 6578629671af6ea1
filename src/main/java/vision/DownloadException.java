/*
 * Checked exception that wraps an IOException and also keeps it in the public cause field.
 */
package vision;

import java.io.IOException;

public final class DownloadException extends Exception {
   public final IOException cause;

   public DownloadException(IOException cause) {
      super(cause);
      this.cause = cause;
   }
}
