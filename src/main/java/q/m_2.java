/*
 * The opening toast's state as app.actions.CoverTask's default kind reads it: O is set while the
 * opening is already over, P once the toast was shown.
 */
package q;

public final class m_2 {
    public boolean O;
    public boolean P;
}
