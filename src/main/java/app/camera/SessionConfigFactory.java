/*
 * Static wrappers around the camera2 configuration constructors. One builds an output
 * configuration from an image format and a size, and the other wraps a list of outputs into a
 * session configuration of the given type.
 */
package app.camera;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Size;

import java.util.List;

public abstract class SessionConfigFactory {
   public static OutputConfiguration createOutputConfiguration(int format, Size size) {
      return new OutputConfiguration(format, size);
   }

   public static SessionConfiguration createSessionConfiguration(List outputConfigurations, int sessionType) {
       return new SessionConfiguration(sessionType, outputConfigurations);
   }
}
