/*
 * Bundles a system-log tag with a bracketed detail prefix and the lowest level enabled for that
 * tag. The level is found once, at construction, by probing the system log. The second constructor
 * stores all three values as given.
 */
package app.render;

import android.util.Log;

/**
 * Holds a log tag, a prefix built from optional details and the lowest log level that is enabled for the tag.
 */
public final class LogTag {
	/**
	 * The maximum length permitted for the tag string.
	 */
	private static final int maxLength = 23;

	/** The tag used by the system log. */
	public final String tag;

	/** The built message to use as a prefix to the log msg. */
	public final String msg;

	/**
	 * The lowest log level enabled for the tag, or one above Log.ASSERT when none is.
	 */
	public final int level;

	/**
	 * Checks the tag and builds a prefix of the details in brackets, separated by commas.
	 *
	 * @param tag The tag string.
	 * @param details Any optional message to be added to the tag.
	 * @throws IllegalArgumentException If the length of the tag is beyond {@value #maxLength}.
	 */
	public LogTag(String tag, String... details) {
		// With no details the prefix is empty; details "a" and "b" give "[a,b] ".
		if (details.length == 0) {
			msg = "";
		} else {
			final StringBuilder builder = new StringBuilder("[");
			for (final String detail : details) {
				// A comma is added only once something follows the bracket, so an empty first
				// detail leaves the length at 1 and "" then "x" gives "[x] ".
				if (builder.length() > 1) {
					builder.append(",");
				}
				builder.append(detail);
			}
			msg = builder.append("] ").toString();
		}
		this.tag = tag;

		// A tag of exactly 23 characters passes and 24 throws; tag and msg are assigned before
		// this check, but the exception still ends construction.
		if (!(tag.length() <= maxLength))
			throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", new Object[] {tag, maxLength}));

		// Log.VERBOSE=2, Log.DEBUG=3, Log.INFO=4, Log.WARN=5, Log.ERROR=6, Log.ASSERT=7
		int level = Log.VERBOSE;
		// Tries the levels from lowest to highest and stops at the first one Log.isLoggable
		// accepts; if none is enabled, the loop ends at ASSERT plus one, which is 8.
		while (level <= Log.ASSERT) {
			if (Log.isLoggable(this.tag, level)) {
				break;
			}
			level += 1;
		}
		this.level = level;
	}

	/**
	 * Creates a tag with a given level and prefix.
	 * @param key The tag.
	 * @param profile The log level.
	 * @param text The prefix.
	 */
	public LogTag(final String key, int profile, final String text) {
		// No length check and no probing; level and prefix are stored exactly as passed.
		tag = key;
		msg = text;
		level = profile;
	}
}
