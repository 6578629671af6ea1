package androidx.camera.lifecycle;

import app.camera.s_2;

/**
 * Value key pairing a lifecycle owner's hash with a camera identifier. Two keys are equal only
 * when both fields are equal.
 */
public final class a_2 {
    public final int lifecycleOwnerHash;
    public final s_2 cameraIdentifier;

    public a_2(int lifecycleOwnerHash, s_2 cameraIdentifier) {
        this.lifecycleOwnerHash = lifecycleOwnerHash;
        // The identifier is rejected at construction, so equals and hashCode can dereference it
        // without a null check.
        if (cameraIdentifier == null) {
            throw new NullPointerException("Null cameraIdentifier");
        }
        this.cameraIdentifier = cameraIdentifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof a_2) {
            a_2 other = (a_2) obj;
            if (this.lifecycleOwnerHash != other.lifecycleOwnerHash || !this.cameraIdentifier.equals(other.cameraIdentifier)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes exactly the two fields equals compares, so equal keys always produce equal hashes.
        return ((this.lifecycleOwnerHash ^ 1000003) * 1000003) ^ this.cameraIdentifier.hashCode();
    }

    @Override
    public final String toString() {
        return "Key{lifecycleOwnerHash=" + this.lifecycleOwnerHash + ", cameraIdentifier=" + this.cameraIdentifier + "}";
    }
}
