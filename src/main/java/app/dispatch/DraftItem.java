/*
 * The item SwitchRunnable 0 hands to a blocking PackInfo block; nothing of this version builds
 * that kind.
 */
package app.dispatch;

public final class DraftItem {
}
