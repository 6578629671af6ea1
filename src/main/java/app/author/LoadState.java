/*
 * Lists three load states: FOREIGN, LOADING and NEEDS_NETWORK, with no extra state.
 */
package app.author;

public enum LoadState {
    FOREIGN,
    LOADING,
    NEEDS_NETWORK
}
