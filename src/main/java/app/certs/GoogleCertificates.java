/*
 * Holds the application context that ShotGallery.getInstance hands over once, for the signature
 * checks; a second call only logs.
 */
package app.certs;

import android.content.Context;

public final class GoogleCertificates {
    public static Context context;

    private GoogleCertificates() {
    }
}
