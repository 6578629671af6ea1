/*
 * Four named ways a resume can proceed: APPEND, REWRITE, RESTART or FAIL.
 */
package vision;

public enum ResumeMode {
    APPEND,
    REWRITE,
    RESTART,
    FAIL
}
