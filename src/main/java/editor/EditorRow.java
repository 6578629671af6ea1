/*
 * One row of the editor screen, opened through EditorScreen.openRow.
 */
package editor;

public class EditorRow {
}
