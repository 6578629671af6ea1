/*
 * Immutable entry built by parseRecords. name is checked non-null, and owner may be null.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class OwnedRecord {
	public final String id;
	public final String name;
	public final long at;
	public final String owner;

	public OwnedRecord(long at, String id, String name, String owner) {
		Intrinsics.checkNotNullParameter(name, "name");
		this.id = id;
		this.name = name;
		this.at = at;
		this.owner = owner;
	}
}
