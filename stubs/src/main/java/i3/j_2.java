// The options of a Play services API client under their short name: none are set (see c4.d_2).
package i3;

public final class j_2 {
}
