/*
 * The certificates ShotGallery.hasTrustedSignature accepts. Play services' own certificate data is
 * not to be had here, so the list is empty: with checkAll nothing matches, and the first-entry
 * check (all[0]) has no entry. Nothing in this version calls hasTrustedSignature.
 */
package app.certs;

public final class TrustedCertificates {
    public static final GoogleCertificate[] all = new GoogleCertificate[0];

    private TrustedCertificates() {
    }
}
