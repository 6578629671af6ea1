/*
 * Holds one keyed result that is filled in later: value or failure is written, and ready counts
 * down from 1 so waiting threads can block until it arrives.
 */
package app.render;

import java.util.concurrent.CountDownLatch;

public final class LazyValue {
	public final String key;
	public volatile Object value;
	public volatile String failure;
	public final CountDownLatch ready = new CountDownLatch(1);

	public LazyValue(final String key) {
		this.key = key;
	}
}
