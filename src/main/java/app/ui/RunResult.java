/*
 * Holds the outcome of splitByResult: the keys whose action succeeded and the keys that failed,
 * with value equality over both lists.
 */
package app.ui;

import java.util.ArrayList;

public final class RunResult {
	public final ArrayList done;
	public final ArrayList failed;

	public RunResult(ArrayList done, ArrayList failed) {
		this.done = done;
		this.failed = failed;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			return other instanceof RunResult && this.done.equals(((RunResult) other).done) && this.failed.equals(((RunResult) other).failed);
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines both lists as done * 31 + failed, matching equals, so equal results hash the
		// same.
		return this.failed.hashCode() + (this.done.hashCode() * 31);
	}

	@Override
	public final String toString() {
		return "Run(done=" + this.done + ", failed=" + this.failed + ")";
	}
}
