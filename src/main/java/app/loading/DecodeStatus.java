/*
 * Why a decoder gave no bitmap: INCOMPLETE (the source's data is cut short, so no other decoder is
 * tried) or OTHER.
 */
package app.loading;

public enum DecodeStatus {
    INCOMPLETE,
    OTHER
}
