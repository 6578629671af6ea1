/*
 * How the answer to a pack open request is treated: DROP (stale: the loading page closes), HOLD
 * (the activity is being recreated), AGAIN (the account changed meanwhile: ask again) and SHOW.
 */
package app.media;

public enum ReviewAnswer {
    DROP,
    HOLD,
    AGAIN,
    SHOW
}
