/*
 * Enumerates the two edit tools, PENCIL and CREATE, as plain constants.
 */
package app.actions;

public enum EditTool {
    PENCIL,
    CREATE
}
