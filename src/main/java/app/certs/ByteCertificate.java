/*
 * Keeps the full certificate array as given and hashes only its first 25 bytes, which copyOfRange
 * zero-pads when the array is shorter.
 */
package app.certs;

import java.util.Arrays;

public final class ByteCertificate extends GoogleCertificate {
    public final byte[] certBytes;

    public ByteCertificate(byte[] certBytes) {
        super(Arrays.copyOfRange(certBytes, 0, 25));
        this.certBytes = certBytes;
    }

    @Override
    public final byte[] getCertificateBytes() {
        return this.certBytes;
    }
}
