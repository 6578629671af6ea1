/*
 * The editor screen as the row requests see it: once closed it takes no rows; openRow makes the
 * given row the open one.
 */
package editor;

public class EditorScreen {
    public boolean closed;
    public EditorRow openRow;

    public void openRow(EditorRow row) {
        this.openRow = row;
    }
}
