package p6;

/** A shared boolean flag: the same box as runtime.BoolBox. */
public class BoolBox extends runtime.BoolBox {
}
