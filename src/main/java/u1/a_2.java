// androidx.credentials' FrameworkClassParsingException under its short name: a type string that maps to no known class.
package u1;

public final class a_2 extends Exception {
    public a_2() {
    }
}
