/*
 * One choice of a list of options: the value it stands for (kind), its title and a hint line.
 */
package app.model;

public final class Option {
    public final Object kind;
    public final Object title;
    public final Object hint;

    public Option(Object kind, Object title, Object hint) {
        this.kind = kind;
        this.title = title;
        this.hint = hint;
    }
}
