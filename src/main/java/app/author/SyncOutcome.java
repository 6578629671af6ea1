/*
 * Five outcomes in fixed order; moving one changes its ordinal.
 */
package app.author;

public enum SyncOutcome {
   DONE,
   NEWER,
   SKIP,
   SIGNED_OUT,
   LATER;
}
