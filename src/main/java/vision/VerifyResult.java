/*
 * Three-way verdict on a checked file: complete, short or bad.
 */
package vision;

public enum VerifyResult { COMPLETE, SHORT, BAD }
