package q3;

/** Play services' certificate data interface under its short name; its callers use it as a type. */
public interface p_2 {
}
