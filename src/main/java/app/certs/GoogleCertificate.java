/*
 * Exposes certificate bytes over Binder under the
 * "com.google.android.gms.common.internal.ICertData" descriptor passed to c4.h_2. The stored hash
 * covers only the 25 bytes given to the constructor, while equals compares the full arrays from
 * getCertificateBytes. Equal certificates therefore always share a hash.
 */
package app.certs;

import android.os.Parcel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import q3.p_2;
import q3.r_2;
import wrapper.dynamic.ObjectWrapper;

public abstract class GoogleCertificate extends c4.h_2 implements p_2 {
    public final int hash;

    public GoogleCertificate(byte[] certBytes) {
        super("com.google.android.gms.common.internal.ICertData", 3);
        r_2.a(certBytes.length == 25);
        // Computed once; hashCode and transaction 2 both return this value without rereading the
        // bytes.
        this.hash = Arrays.hashCode(certBytes);
    }

    public static byte[] toIso88591Bytes(String str) {
        try {
            // Every Java platform must support ISO-8859-1, so the catch below is not expected to
            // run.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getCertificateBytes();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GoogleCertificate) {
            GoogleCertificate other = (GoogleCertificate) obj;
            // The cheap hash comparison runs first; the full byte comparison runs only when the
            // hashes match.
            if (other.hash == this.hash) {
                byte[] otherBytes = (byte[]) new ObjectWrapper(other.getCertificateBytes()).wrapped;
                return Arrays.equals(getCertificateBytes(), otherBytes);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean n(int code, Parcel data, Parcel reply) {
        // Code 1 replies with the bytes wrapped in an ObjectWrapper as a strong binder, and code 2 with the
        // hash; other codes return false.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            reply.writeNoException();
            reply.writeInt(this.hash);
            return true;
        }
        ObjectWrapper objectWrapper = new ObjectWrapper(getCertificateBytes());
        reply.writeNoException();
        int ignored = f4.a_2.a;
        reply.writeStrongBinder(objectWrapper);
        return true;
    }
}
