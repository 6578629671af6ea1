/*
 * Immutable account snapshot with value-style equals, hashCode and toString over all seven fields.
 * copy builds a changed instance where mask bits decide which flags keep their old value.
 */
package app.ui3;

import app.main.MiscUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Учётная запись пользователя после входа.
 */
public final class Account {

	public final String token;
	public final String id;
	public final String email, name, terms;

	public final boolean hasPassword;
	public final boolean google;
	// The user the account belongs to; a session swap compares it between the old and the fresh account.
	public String owner;

	public Account(String token, String id, String email, String name, String terms, boolean hasPassword, boolean google) {
		this.token = token;
		this.id = id;
		this.email = email;
		this.name = name;
		this.terms = terms;
		this.hasPassword = hasPassword;
		this.google = google;
	}

	// Копия с hasPassword = true и новым google; биты mask оставляют прежние значения.
	public static Account copy(Account account, boolean google, int mask) {
		String token = account.token;
		String id = account.id;
		String email = account.email;
		String name = account.name;
		String terms = account.terms;
		boolean hasPassword = (mask & 0x20) != 0 ? account.hasPassword : true;
		boolean googleLinked = (mask & 0x40) != 0 ? account.google : google;
		return new Account(token, id, email, name, terms, hasPassword, googleLinked);
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Account)) {
			return false;
		}
		Account other = (Account) o;
		// Text fields are compared null-aware, so two null values count as equal.
		if (!Intrinsics.areEqual(token, other.token)) {
			return false;
		}
		if (!Intrinsics.areEqual(id, other.id)) {
			return false;
		}
		if (!Intrinsics.areEqual(email, other.email)) {
			return false;
		}
		if (!Intrinsics.areEqual(name, other.name)) {
			return false;
		}
		if (!Intrinsics.areEqual(terms, other.terms)) {
			return false;
		}
		if (hasPassword != other.hasPassword) {
			return false;
		}
		return google == other.google;
	}

	@Override
	public final int hashCode() {
		// token must be non-null, because its hashCode is called directly, unlike the null-aware
		// checks in equals.
		int result = token.hashCode() * 31;
		result = androidx.activity.m_2.e(id, result, 31);
		result = androidx.activity.m_2.e(email, result, 31);
		result = androidx.activity.m_2.e(name, result, 31);
		result = androidx.activity.m_2.d(androidx.activity.m_2.e(terms, result, 31), 31, hasPassword);
		return Boolean.hashCode(google) + result;
	}

	@Override
	public final String toString() {
		StringBuilder builder = MiscUtilsKt.concat5("Account(token=", token, ", id=", id, ", email=");
		MiscUtilsKt.appendStrings(builder, email, ", name=", name, ", terms=");
		// hasPassword is printed under the label password.
		return builder.append(terms).append(", password=").append(hasPassword).append(", google=").append(google).append(")").toString();
	}
}
