/*
 * Value object that pairs an AuthMode purpose with an email address, with equality, hashing and
 * text output based on both fields.
 */
package app.ui3;

import app.media3.AppUtilsKt;

import java.util.Objects;

public final class EmailCode extends AppUtilsKt {
    public final AuthMode purpose;
    public final String email;

    public EmailCode(AuthMode purpose, String email) {
        this.purpose = purpose;
        this.email = email;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmailCode)) return false;
        EmailCode other = (EmailCode) o;
        if (purpose != other.purpose) return false;
        return Objects.equals(email, other.email);
    }

    @Override
    public final int hashCode() {
        // The hash combines the same two fields that equals compares, so equal codes hash alike.
        return email.hashCode() + purpose.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Code(purpose=" + purpose + ", email=" + email + ")";
    }
}
